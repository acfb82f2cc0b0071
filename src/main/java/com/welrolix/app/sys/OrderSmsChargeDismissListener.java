/*
 * When the upgrade prompt from OrderSmsClickListener is dismissed, opens HBFillListApp with
 * CHARGE_SELF true and finishes the OrderSms activity, so Back does not return to it.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;
import android.os.Bundle;

import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class OrderSmsChargeDismissListener implements DialogInterface.OnDismissListener {

    final OrderSmsClickListener owner;

    OrderSmsChargeDismissListener(final OrderSmsClickListener listener) {

        owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHARGE_SELF", true);
        ActivityNavigator.switchActivity(owner.activity, HBFillListApp.class, bundle);
        owner.activity.finish();
    }
}
