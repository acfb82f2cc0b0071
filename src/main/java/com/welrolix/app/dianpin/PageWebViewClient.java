/*
 * WebViewClient for DianpinWebView that hides the loading view when a page finishes and keeps
 * every followed link inside the same view.
 */
package com.welrolix.app.dianpin;

final class PageWebViewClient extends android.webkit.WebViewClient {
    
    final DianpinWebView webView;
    
    PageWebViewClient(final DianpinWebView outerClass) {
        super();
        this.webView = outerClass;
    }
    
    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        // The loading view is removed once any page finishes.
        this.webView.loadingView.setVisibility(android.view.View.GONE);
    }
    
    @Override
    public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        // errors are ignored
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // Returning true means this method handles every navigation itself. An http link stops
        // when the earlier check gave 0x194 (404); every other link, https included, loads here.
        if (url.startsWith("http://") && (webView.statusCode == 0x194)) {
            view.stopLoading();
        } else {
            view.loadUrl(url);
        }
        return true;
    }
    
}
