/*
 * Click handler for HBMessageApp. The right title button opens HBChooseContactApp with ISMULTSMS
 * set to true, and the left area closes the screen; other ids do nothing.
 */
package com.welrolix.app.call;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.tools.ActivityNavigator;

final class MessageClickListener
        implements android.view.View.OnClickListener {
    final HBMessageApp activity;

    MessageClickListener(HBMessageApp hbmessageapp) {
        super();
        this.activity = hbmessageapp;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_layout:
                Bundle bundle = new Bundle();
                bundle.putBoolean("ISMULTSMS", true);
                ActivityNavigator.switchActivity(activity,
                        HBChooseContactApp.class, bundle);
                return;
            case R.id.title_bar_left_layout:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
