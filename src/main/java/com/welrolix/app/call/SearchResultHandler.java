/*
 * Shows or hides the panel's search results on the handler's thread once a background search
 * finishes.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SearchResultHandler extends Handler {
	final SearchTextWatcher watcher;
	
	SearchResultHandler(SearchTextWatcher searchtextwatcher) {
		watcher = searchtextwatcher;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The message content is ignored and the current numberInput text decides, so a result
		// that arrives after the text changed is judged against the newer text.
		String content = watcher.panel.numberInput.getText().toString();
		if (!"".equals(content)) {
			watcher.panel.showSearchResults();
		} else {
			watcher.panel.hideSearchResults();
		}
		watcher.panel.searchAdapter.setContacts(watcher.panel.searchResults);
		watcher.panel.searchAdapter.notifyDataSetChanged();

		if (!"".equals(content)
				&& watcher.panel.searchAdapter != null
				&& watcher.panel.searchAdapter.getCount() != 0) {
			watcher.panel.noResultView.setVisibility(View.GONE);
		} else {
			watcher.panel.noResultView.setVisibility(View.VISIBLE);
		}
	}
}
