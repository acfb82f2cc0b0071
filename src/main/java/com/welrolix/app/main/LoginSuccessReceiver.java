/*
 * Broadcast receiver that starts a MenuListRequest with argument "2" on a new thread, with its
 * result going to the main screen's handler.
 */
package com.welrolix.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sqw.max.net.MenuListRequest;

final class LoginSuccessReceiver extends BroadcastReceiver
{

    final MaxAppScreen mainScreen;

    LoginSuccessReceiver(MaxAppScreen maxappscreen)
    {
        super();
        mainScreen = maxappscreen;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Null intents and any action other than login_success_action are ignored.
        if(intent == null || !intent.getAction().equals("login_success_action"))
        {
            return;
        } else
        {
            MenuListRequest menulistrequest = new MenuListRequest(mainScreen.handler, "2");
            Thread thread = new Thread(menulistrequest);
            thread.start();
            return;
        }
    }
}
