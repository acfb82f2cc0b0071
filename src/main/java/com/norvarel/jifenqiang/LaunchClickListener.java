/*
 * On click, passes the Activity this listener was built with to JiFenQiangSDK.launchActivity.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.view.View;

final class LaunchClickListener implements View.OnClickListener {
    private final Activity activity;

    LaunchClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        JiFenQiangSDK.launchActivity(activity);
    }
}
