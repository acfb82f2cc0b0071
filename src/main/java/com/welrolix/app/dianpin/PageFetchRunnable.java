/*
 * Runnable that gets the status code of DianpinWebView's url off the UI thread. It stores the code
 * in statusCode and sends it as the message code to the handler.
 */
package com.welrolix.app.dianpin;

final class PageFetchRunnable implements Runnable {
    
    final DianpinWebView webView;
    
    PageFetchRunnable(final DianpinWebView outerClass) {
        super();
        this.webView = outerClass;
    }
    
    @Override
    public final void run() {
        android.os.Message msg = new android.os.Message();
        webView.statusCode = DianpinWebView.getResponseCode(webView.url);
        msg.what = this.webView.statusCode;
        this.webView.handler.sendMessage(msg);
    }
    
}
