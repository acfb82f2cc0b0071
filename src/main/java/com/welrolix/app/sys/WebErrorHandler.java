/*
 * Acts on the response code carried in message.what. A code of 200 or 500 loads the web view's url
 * into contentWebView; any other code shows a network toast and finishes the activity.
 */
package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 错误信息处理器
 */
final class WebErrorHandler extends Handler {
    final HBInnerWebView webView;
    
    WebErrorHandler(HBInnerWebView webView) {
    	this.webView = webView;
    }

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
        case 200:
        case 500:
        	webView.contentWebView.loadUrl(this.webView.url);
            break;
        default:// 其他情况弹出，“网络不给力”
        	Toast.makeText(this.webView, "亲，您的网络不给力啊!", Toast.LENGTH_SHORT).show();
        	this.webView.finish();
        }
    }
}
