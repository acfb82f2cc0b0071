/*
 * Click listener whose only action is finishing OrderKinshipActivity, closing the screen with no
 * other state change.
 */
package com.welrolix.app.sys;

import android.view.View;

final class OrderKinshipCloseClickListener implements View.OnClickListener {

    final OrderKinshipActivity activity;

    OrderKinshipCloseClickListener(final OrderKinshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
