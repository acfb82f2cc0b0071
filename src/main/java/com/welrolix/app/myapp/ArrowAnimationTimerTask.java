/*
 * Restarts the profile's drop-down arrow animation when the timer fires, reaching the profile
 * through the menu dismiss listener and its parent click listener.
 */
package com.welrolix.app.myapp;

import java.util.TimerTask;

final class ArrowAnimationTimerTask extends TimerTask {
    final MenuDismissListener parent;

    ArrowAnimationTimerTask(MenuDismissListener menudismisslistener) {
        parent = menudismisslistener;
    }

    @Override
    public final void run() {
        parent.parent.profile.arrowAnimation.start();
    }
}
