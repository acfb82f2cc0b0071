package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

/**
 * An ExpandableListView whose top group's header stays pinned above it (from the context, when it
 * is a PinnedHeaderListener) and that asks for the next page when scrolled to its end. Pull
 * gestures are not built; the only caller turns them off.
 */
public class PinnedHeaderExpandableListView extends FrameLayout implements AbsListView.OnScrollListener {

	/** Asked for more when the list reaches its end. */
	public interface OnRefreshListener {
		void onPullUpToRefresh();
	}

	private final ExpandableListView list;
	private View header;
	private OnRefreshListener refreshListener;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean loading;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new ExpandableListView(context);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		list.setOnScrollListener(this);
	}

	public ExpandableListView getRefreshableView() {
		return list;
	}

	public void setPullRefreshEnabled(boolean enabled) {
	}

	public void setPullLoadEnabled(boolean enabled) {
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** The page asked for has arrived (or failed); scrolling may ask again. */
	public void onPullUpRefreshComplete() {
		loading = false;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int group = ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(firstVisibleItem));
		if (getContext() instanceof PinnedHeaderListener && totalItemCount > 0 && group >= 0) {
			PinnedHeaderListener pinned = (PinnedHeaderListener) getContext();
			if (header == null) {
				header = pinned.getHeaderView();
				addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			pinned.bindGroupHeader(group);
		}
		if (scrollLoadEnabled && hasMoreData && !loading && refreshListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			refreshListener.onPullUpToRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
