/*
 * Receives each progress message from the detection task and appends the text stored under the
 * "txt" key to analysisText, so the output grows stage by stage.
 */
package com.welrolix.app.acc;

import android.os.Handler;
import android.os.Message;

final class DetectionNetworkHandler extends Handler {
    final DetectionNetworkActivity activity;

    public DetectionNetworkHandler(DetectionNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        msg.getData().getString("txt");
        activity.analysisText.append(msg.getData().getString("txt"));
    }
}
