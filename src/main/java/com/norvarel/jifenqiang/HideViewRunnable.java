/*
 * Hides JiFenQiangActivity's noticeView with GONE, so it no longer takes up layout space. It
 * touches a view, so it must run on the UI thread.
 */
package com.norvarel.jifenqiang;

import android.view.View;

final class HideViewRunnable implements Runnable {
	
	final JiFenQiangActivity activity;
	
	HideViewRunnable(JiFenQiangActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.noticeView.setVisibility(View.GONE);
	}
}
