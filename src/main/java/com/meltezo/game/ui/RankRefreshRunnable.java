package com.meltezo.game.ui;

/** The rank list's delayed redraw. */
final class RankRefreshRunnable implements Runnable {
	private final RankActivity rankActivity;

	RankRefreshRunnable(RankActivity rankActivity) {
		this.rankActivity = rankActivity;
	}

	@Override
	public void run() {
		rankActivity.getRankListView().onResume();
	}
}
