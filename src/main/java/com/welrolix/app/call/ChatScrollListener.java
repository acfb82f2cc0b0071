/*
 * Hides the soft keyboard whenever the chat list's scroll state changes; scroll position itself is
 * ignored.
 */
package com.welrolix.app.call;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
	final HBChatAPP host;
	ChatScrollListener(HBChatAPP toset) {
		host = toset;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		host.hideKeyboard();
	}
}
