/*
 * Hides the letter tip on HBChooseContactApp. ContactSearchListener posts it with a one-second
 * delay and cancels any earlier pending run.
 */
package com.welrolix.app.call;

import android.view.View;

final class HideTipRunnable
        implements Runnable {
    final HBChooseContactApp activity;

    private HideTipRunnable(HBChooseContactApp hbchoosecontactapp) {
        super();
        this.activity = hbchoosecontactapp;
    }

    HideTipRunnable(HBChooseContactApp hbchoosecontactapp, byte byte0) {
        this(hbchoosecontactapp);
    }

    @Override
    public final void run() {
        activity.letterTip.setVisibility(View.GONE);
    }
}
