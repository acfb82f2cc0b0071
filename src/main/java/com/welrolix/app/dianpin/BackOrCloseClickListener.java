/*
 * Back-button handler for DianpinWebView. It steps back one page in the embedded browser's history
 * when it can, and otherwise finishes the activity.
 */
package com.welrolix.app.dianpin;

import android.view.View;

final class BackOrCloseClickListener implements android.view.View.OnClickListener {

	final DianpinWebView webView;

	BackOrCloseClickListener(final DianpinWebView outerClass) {
		super();
		this.webView = outerClass;
	}

	@Override
	public final void onClick(final View v) {
		if (this.webView.browser.canGoBack()) {
			this.webView.browser.goBack();
		} else {
			this.webView.finish();
		}
	}

}
