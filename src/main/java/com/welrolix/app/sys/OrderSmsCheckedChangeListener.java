/*
 * Keeps OrderSmsActivity.selectedType in step with a compound button: "1" when checked, "0" when
 * unchecked. OrderSmsClickListener sends this value as the type of its BalanceRequest.
 */
package com.welrolix.app.sys;

import android.widget.CompoundButton;

final class OrderSmsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final OrderSmsActivity activity;

    OrderSmsCheckedChangeListener(final OrderSmsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            activity.selectedType = "1";
        } else {
            activity.selectedType = "0";
        }
    }
}
