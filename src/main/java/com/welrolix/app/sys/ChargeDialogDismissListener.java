/*
 * When the upgrade prompt from JF2SmsOrderClickListener is dismissed, opens HBFillListApp with
 * CHARGE_SELF set to true and finishes the owner's activity.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;
import android.os.Bundle;

import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class ChargeDialogDismissListener implements DialogInterface.OnDismissListener {

    final JF2SmsOrderClickListener owner;

    ChargeDialogDismissListener(final JF2SmsOrderClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHARGE_SELF", true);
        ActivityNavigator.switchActivity(owner.activity, HBFillListApp.class, bundle);
        // Finishing the owner means Back from the fill list does not return to the order screen.
        owner.activity.finish();
    }
}
