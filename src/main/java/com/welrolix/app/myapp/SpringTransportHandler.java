/*
 * Handles the transport screen's messages on the main thread: 4097 puts a non-empty number from
 * msg.obj into the phone field, and 4098 opens the fill-list screen in charge-self mode.
 */
package com.welrolix.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class SpringTransportHandler extends Handler {
    final SpringTransportApp app;

    SpringTransportHandler(SpringTransportApp springtransportapp) {
        app = springtransportapp;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 4097:
            // msg.obj must not be null, since toString is called on it before the check; an empty
            // string leaves the field as it was.
            String phone = msg.obj.toString();
            if (phone != null && !"".equals(phone))
                app.phoneText.setText(phone);
            break;
        case 4098:
        	Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
        	ActivityNavigator.switchActivity(app, HBFillListApp.class,bundle);
        	break;
        default:
            break;
        }
    }
}
