/*
 * Filters the panel's contact list as the search text changes; the results come back later through
 * uiHandler.
 */
package com.welrolix.app.call;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrolix.app.adapter.FilterableContacts;

/** 输入框内容变化监听器 */
final class DialTextWatcher implements TextWatcher {
	final MaxVoipDialPanel panel;
	
	DialTextWatcher(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			// The filter adapter is built once, on the first non-empty text, with contactList,
			// uiHandler and code 4102; later edits only swap in the current contactList.
			if (panel.filterAdapter == null) {
				panel.filterAdapter = new FilterableContacts(panel.contactList, panel.uiHandler, 
						4102);
			} else {
				panel.filterAdapter.setContacts(panel.contactList);
			}
			panel.filterAdapter.getFilter().filter(s);
		} else {
			// Empty text skips filtering and reattaches the full list.
			panel.contactAdapter.setItems(panel.contactList);
			panel.contactAdapter.notifyDataSetChanged();
			panel.contactsListView.setAdapter(panel.contactAdapter);
			panel.refreshContactsView();
		}
	}

}
