/*
 * Handles the order button on the VIP screen: it shows a loading dialog, stores it in
 * services.loadingDialog, and opens OrderVipshipActivity. VipServicesHandler dismisses the dialog
 * held in that field when it handles code 5776.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.sys.OrderVipshipActivity;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

final class OrderVipshipClickListener implements android.view.View.OnClickListener {
    final VIPServices services;

    OrderVipshipClickListener(VIPServices vipservices) {
        services = vipservices;
    }

    @Override
    public final void onClick(View view) {
        services.loadingDialog = DialogUtil.showLoading(services, "\u8BF7\u7A0D\u7B49...");
        ActivityNavigator.switchActivity(services, OrderVipshipActivity.class, null);
    }
}
