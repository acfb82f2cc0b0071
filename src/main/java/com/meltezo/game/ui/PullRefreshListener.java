package com.meltezo.game.ui;

import com.meltezo.game.ui.view.PinnedHeaderExpandableListView;

/** Loads the next page when the must-play list is scrolled to its end. */
final class PullRefreshListener implements PinnedHeaderExpandableListView.OnRefreshListener {
	private final MustPlayActivity activity;

	PullRefreshListener(MustPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUpToRefresh() {
		activity.loadPage();
	}
}
