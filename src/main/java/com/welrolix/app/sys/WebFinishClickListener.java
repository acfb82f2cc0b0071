/*
 * Finishes the HBInnerWebView activity it holds whenever the clicked view is pressed.
 */
package com.welrolix.app.sys;

import android.view.View;

/**
 * 结束响应
 */
final class WebFinishClickListener implements View.OnClickListener {
    final HBInnerWebView webView;

    WebFinishClickListener(HBInnerWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View paramView) {
        this.webView.finish();
    }
}
