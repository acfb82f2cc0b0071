/*
 * Filters the contact chooser as the search text changes. Non-empty text goes through a lazily
 * created FilterableContacts, and empty text restores the full list.
 */
package com.welrolix.app.call;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.welrolix.app.adapter.FilterableContacts;

final class ContactSearchWatcher implements TextWatcher {
	final HBChooseContactApp host;
	ContactSearchWatcher(HBChooseContactApp toset) {
		host = toset;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.length()>0){
			// The filter object is built on the first non-empty input and then reused; its results
			// reach the screen through the screen's handler.
			if(host.filterable == null){
				host.filterable = new FilterableContacts(
						host.contacts, host.handler, 45);
			}
			host.filterable.getFilter().filter(s);
		}else{
			// Clearing the search rebinds the full contact list and shows the empty view only when
			// that list has no rows.
			host.contactAdapter.setContacts(host.contacts);
			host.contactAdapter.notifyDataSetChanged();
			if(host.contactAdapter.getCount()==0){
				host.emptyView.setVisibility(TextView.VISIBLE);
			}else{
				host.emptyView.setVisibility(TextView.GONE);
			}
		}
	}
}
