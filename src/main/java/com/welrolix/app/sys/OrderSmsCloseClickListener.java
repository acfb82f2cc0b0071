/*
 * Click listener whose only action is finishing OrderSmsActivity, closing the screen with no other
 * state change.
 */
package com.welrolix.app.sys;

import android.view.View;

final class OrderSmsCloseClickListener implements View.OnClickListener {

    final OrderSmsActivity activity;

    OrderSmsCloseClickListener(final OrderSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
