/*
 * Handles a click on the charge button of the inner web view. The "type" string in the bundle it
 * was given decides whether the recharge list or the VIP services screen opens.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.acc.VIPServices;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

/**
 * 自定义充值按钮监听器。
 * <br />作用：充值
 */
final class ChargeClickListener implements View.OnClickListener {
	final HBInnerWebView webView;

    private final Bundle arguments;

    ChargeClickListener(HBInnerWebView webView, Bundle bundle) {
    	this.webView = webView;
    	this.arguments = bundle;
    }

    // 类型1跳转充值，类型2跳转VIP服务
    @Override
    public final void onClick(View paramView) {
        // The bundle must carry a "type" string, since equals is called on it directly. Any value
        // other than "1" or "2" does nothing.
        if (arguments.getString("type").equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
            ActivityNavigator.switchActivity(webView, HBFillListApp.class, bundle);
        } else {
            if (arguments.getString("type").equals("2"))
                ActivityNavigator.switchActivity(webView, VIPServices.class, null);
        }
    }
}
