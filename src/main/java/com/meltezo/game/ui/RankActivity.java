/*
 * Hosts the ranking page as a layout view: it inflates its layout, hides the RankListView behind a
 * visible WaitingView, and hands both to the list's own onCreate the first time onCreate runs.
 * Each show or resume calls refresh, which always resumes the list and, after setChange(true),
 * also posts RankRefreshRunnable 250 ms later.
 */
package com.meltezo.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.ui.view.RankListView;
import com.meltezo.game.ui.view.WaitingView;

/**
 * 排行榜.
 */
public class RankActivity extends BaseLinearLayout implements View.OnClickListener {
	
	private Context context;

	/**
	 * 排行榜列表.
	 */
	RankListView rankListView;
	
	
	/**
	 * 等待加载界面.
	 */
	private WaitingView waitingView;
	
	/**
	 * 是否需要延迟刷新
	 */
	private boolean changed = false;
	
	private boolean viewsBound;
	
	public RankActivity(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "soxan_00_main_rank"), this, true);
		if (!viewsBound) {
			bindViews();
		}
	}

	/**
	 * Neither inflates nor binds, so rankListView stays null for instances built this way.
	 */
	public RankActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void bindViews() {
		viewsBound = true;

		rankListView = (RankListView) findViewById(ResourceUtil.getResourceId(context, "id", "rank_list_view"));
		rankListView.setVisibility(View.GONE);
		waitingView = (WaitingView) findViewById(ResourceUtil
		.getResourceId(context, "id", "waiting_rank"));

		waitingView.setVisibility(View.VISIBLE);
	}

	public RankListView getRankListView() {
		return rankListView;
	}

	public boolean isChange() {
		return changed;
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onCreate(Intent intent) {
		// The initialized flag lives on the list, so its setup runs once even if onCreate is
		// called again.
		if (rankListView.initialized == false) {
			rankListView.onCreate(waitingView, rankListView);
			rankListView.initialized = true;
		}
		rankListView.onResume();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onShow(Intent intent) {
		refresh();
	}
	
	@Override
	public void onDestroy() {
		viewsBound = false;
	}
	
	@Override
	public void onEnter() {
	}
	
	/**
	 * 排行版刷新
	 */
	public void refresh() {
		if (rankListView != null) {
			// The flag is cleared before posting, so one change yields one delayed refresh.
			if (changed) {
				changed = false;
				new Handler().postDelayed(new RankRefreshRunnable(this), 250L);
			}
			rankListView.onResume();
		}
	}
	
	public void setChange(boolean change) {
		this.changed = change;
	}
}
