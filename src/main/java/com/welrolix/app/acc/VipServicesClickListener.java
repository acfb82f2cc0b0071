/*
 * Closes the VIP screen. When it was launched from the main screen and the current activity is
 * missing or has no fragment tagged "more", it opens HBMainScreen first.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.MaxApplication;

final class VipServicesClickListener implements android.view.View.OnClickListener {
    final VIPServices services;

    VipServicesClickListener(VIPServices vipservices) {
        services = vipservices;
    }

    @Override
    public final void onClick(View view) {
        if(services.launchedFromMain == true && (MaxApplication.getInstance().getCurrentActivity() == null || MaxApplication.getInstance().getCurrentActivity().getSupportFragmentManager().findFragmentByTag("more") == null))
            ActivityNavigator.switchActivity(services, HBMainScreen.class, null);
        // finish runs whether or not the main screen was opened.
        services.finish();
    }
}
