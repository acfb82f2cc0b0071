/*
 * Handles the no-network dialog from CallLauncher.startCall. On message 1 it dismisses that dialog
 * and opens the system wireless settings from the stored context, which must be an Activity.
 */
package com.welrolix.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolix.app.util.DialogUtil;

final class NetworkSettingsHandler
        extends Handler {

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                DialogUtil.dismiss(CallLauncher.progressDialog);
                ((Activity) CallLauncher.context).startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
                break;
            default:
                break;
        }
    }
}
