/*
 * Holds the watcher through which SearchThread reaches the panel and searchHandler.
 */
package com.welrolix.app.call;

final class SearchWatcherRef {
	final SearchTextWatcher watcher;
	
	SearchWatcherRef(SearchTextWatcher searchtextwatcher) {
		watcher = searchtextwatcher;
	}
}
