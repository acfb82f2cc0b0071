/*
 * Acts on the status code that PageFetchRunnable sends for DianpinWebView's url. It either loads
 * the page, shows an error dialog or closes the screen.
 */
package com.welrolix.app.dianpin;

import com.welrolix.app.util.DialogUtil;

final class WebViewHandler extends android.os.Handler {
    
    final DianpinWebView webView;
    
    WebViewHandler(final com.welrolix.app.dianpin.DianpinWebView outerClass) {
        super();
        webView = outerClass;
    }
    
    @Override
    public final void handleMessage(android.os.Message msg) {
        // 0xc8 (200) and 0x1f4 (500) both load the page. 0x194 (404) shows a dialog whose
        // dismissal finishes the screen, and any other code shows a toast and finishes at once.
        if ((msg.what != 0xc8) && (msg.what != 0x1f4)) {
            if (msg.what == 0x194) {
                webView.dialog = DialogUtil.showMessage(webView, "服务器未响应，请稍后再试！");
                webView.dialog.setOnDismissListener(new HandlerDismissListener(this));
            } else {
                android.widget.Toast.makeText(webView, "亲，您的网络不给力啊!", android.widget.Toast.LENGTH_SHORT).show();
                webView.finish();
            }
        } else {
            webView.browser.loadUrl(webView.url);
        }
    }
    
}
