/*
 * When run, gets the response code for the web view's url and sends it to the web view's handler
 * as the what of a new message.
 */
package com.welrolix.app.sys;

import android.os.Message;

/**
 * 状态检查。
 */
final class StatusCheckRunnable implements Runnable {
    final HBInnerWebView webView;

    StatusCheckRunnable(HBInnerWebView paramActivityScanCard) {
    	this.webView = paramActivityScanCard;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = HBInnerWebView.getResponseCode(this.webView.url);
        this.webView.handler.sendMessage(message);
    }
}
