/*
 * Handles the network detection screen's title bar: the back item finishes the activity, and the
 * right button clears the output and starts a new detection run on a new thread.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.R;

final class DetectionNetworkClickListener implements android.view.View.OnClickListener {
    final DetectionNetworkActivity activity;

    DetectionNetworkClickListener(DetectionNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
        case R.id.title_bar_left_layout:
            activity.finish();
            break;

        case R.id.btn_right_txt:
            // Clearing address2 and connectivityManager sends the task back to its first stage,
            // because its run loop picks the stage from whether these fields are null.
            activity.analysisText.setText("");
            activity.address1 = null;
            activity.address2 = null;
            activity.networkInfo = null;
            activity.connectivityManager = null;
            (new Thread(activity.secondTask)).start();
            break;

        default:
            break;
        }
    }
}
