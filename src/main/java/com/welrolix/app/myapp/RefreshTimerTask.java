/*
 * Starts the profile's arrow animation when its timer fires, reading profile.arrowAnimation at run
 * time.
 */
package com.welrolix.app.myapp;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final Profile profile;

    RefreshTimerTask(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void run() {
        profile.arrowAnimation.start();
    }
}
