/*
 * Forwards each download the page starts to HBInnerWebView.access$800 with only its URL. The user
 * agent, disposition, MIME type and length are dropped.
 */
package com.welrolix.app.sys;

import android.webkit.DownloadListener;

/**
 * 下载监听器
 */
final class InnerWebDownloadListener implements DownloadListener {
	final HBInnerWebView webView;
	
    private InnerWebDownloadListener(HBInnerWebView webView) {
    	this.webView = webView;
    }

    InnerWebDownloadListener(HBInnerWebView webView, byte unused) {
        this(webView);
    }

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
        HBInnerWebView.access$800(this.webView, url);
    }
}
