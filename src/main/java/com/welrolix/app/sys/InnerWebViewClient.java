/*
 * Runs page loading inside HBInnerWebView. When a page finishes, the progress indicator and
 * loading text are hidden. Each URL the page follows is loaded by this client itself. For http
 * URLs the response code is fetched on a new thread first, and the load goes on or stops back on
 * the UI thread.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrolix.app.R;

/**
 * 执行完毕。
 */
final class InnerWebViewClient extends WebViewClient {
    final HBInnerWebView webView;
    
    InnerWebViewClient(HBInnerWebView webView) {
    	this.webView = webView;
    }
	
	@Override
	public final void onPageFinished(android.webkit.WebView webView, String url) {
        this.webView.findViewById(R.id.progress).setVisibility(View.GONE);
        this.webView.findViewById(R.id.inner_text).setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(android.webkit.WebView webView, int i, String s, String s1) {
    }

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Other schemes, https included, skip the status check and load at once.
        if (url.startsWith("http://")) {
            // The status check goes over the network, so it runs off the UI thread, and the page
            // loads (or stops on a 404) back on it.
            new Thread() {
                @Override
                public void run() {
                    // Only a 404 stops the load; any other code returned loads the URL.
                    final boolean missing = HBInnerWebView.getResponseCode(url) == 404;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (missing)
                                webView.stopLoading();
                            else
                                webView.loadUrl(url);
                        }
                    });
                }
            }.start();
            // Returning true tells the WebView that this client has handled the URL, so the
            // WebView does not load it a second time.
            return true;
        }
        webView.loadUrl(url);
        return true;
    }
}
