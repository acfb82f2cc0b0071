/*
 * Starts a background name-and-number search on every edit of the dialed number, and resizes the
 * number's text.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/** 文本框内容变化监听器 */
final class SearchTextWatcher implements TextWatcher {
	final MaxVoipDialPanel panel;
	/**
	 * Bound to the constructing thread's looper, which is where SearchThread's completion message
	 * is handled.
	 */
	final Handler searchHandler = new SearchResultHandler(this);

	SearchTextWatcher(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String content = panel.numberInput.getText().toString();
		panel.searchAdapter.setKeyword(content);

		// 在后台线程中搜索号码和名称
		SearchWatcherRef myRef = new SearchWatcherRef(this);
		SearchThread searchThread = new SearchThread(myRef, content);
		searchThread.start();

		int textLen = content.length();
		// Up to 15 characters use size 24 and exactly 16 use 18; longer text keeps the last size
		// set, for example 18 after typing past 16.
		if (textLen <= 15) {
			panel.numberInput.setTextSize(24);
		} else if (textLen == 16) {
			panel.numberInput.setTextSize(18);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}
