/*
 * Dismiss listener that WebViewHandler attaches to its server-error dialog. Closing the dialog
 * finishes the DianpinWebView the handler belongs to.
 */
package com.welrolix.app.dianpin;

final class HandlerDismissListener implements android.content.DialogInterface.OnDismissListener {
    
    final com.welrolix.app.dianpin.WebViewHandler handler;
    
    HandlerDismissListener(final WebViewHandler webViewHandler) {
        super();
        this.handler = webViewHandler;
    }
    
    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
        handler.webView.finish();
    }
    
}
