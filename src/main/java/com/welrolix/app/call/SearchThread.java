/*
 * Runs one contact search for the captured text off the calling thread, then signals searchHandler
 * to display the results.
 */
package com.welrolix.app.call;

final class SearchThread extends Thread {
	final SearchWatcherRef request;
	private final String text;

	SearchThread(SearchWatcherRef searchwatcherref, String s) {
		request = searchwatcherref;
		text = s;
	}

	@Override
	public final void run() {
		request.watcher.panel.searchContacts(text);
		request.watcher.searchHandler.sendEmptyMessage(0);
	}
}
