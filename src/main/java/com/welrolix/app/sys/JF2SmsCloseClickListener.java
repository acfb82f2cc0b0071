/*
 * Click listener whose only action is to finish JF2SmsActivity; it holds no other state.
 */
package com.welrolix.app.sys;

import android.view.View;

final class JF2SmsCloseClickListener implements View.OnClickListener {

    final JF2SmsActivity activity;

    JF2SmsCloseClickListener(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
