/*
 * Reacts to scroll-state changes in the panel's lists, not to scroll positions, since onScroll is
 * empty.
 */
package com.welrolix.app.call;

import android.view.View;
import android.widget.AbsListView;

import com.welrolix.app.R;

import sqw.max.MaxApplication;

/** 联系人ListView滚动监听器 */
final class ContactsScrollListener implements AbsListView.OnScrollListener {
	final MaxVoipDialPanel panel;
	
	ContactsScrollListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			                   int visibleItemCount, int totalItemCount) {}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll state change on any list first hides the dial keypad if it is showing;
		// dialKeyboard is static, so every panel reads this one shared view.
		if (MaxVoipDialPanel.dialKeyboard.getVisibility() == View.VISIBLE) {
			MaxApplication.getInstance().getCallTab().dialPanel.hide();
		}
		
		switch (view.getId()) {
		case R.id.contactsListView:
			panel.onContactsScrolled();
			break;

		default:
			break;
		}
	}
}
