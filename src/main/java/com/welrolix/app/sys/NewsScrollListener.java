/*
 * Switches image loading with the list's scroll state. Touch scrolling and flinging pause loading
 * through the activity, and coming to rest asks the activity to load images for the visible rows;
 * onScroll is left empty.
 */
package com.welrolix.app.sys;

import android.widget.AbsListView;

final class NewsScrollListener implements AbsListView.OnScrollListener {
	NewsScrollListener(HBNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE: {// 停止的时候
			activity.loadVisibleImages();
			break;
		}
		case SCROLL_STATE_TOUCH_SCROLL: {// 开始触摸的时候
			activity.pauseImageLoading();
			break;
		}
		case SCROLL_STATE_FLING: {
			activity.pauseImageLoading();
			break;
		}
		}
	}

	private final HBNewsActivity activity;
}
