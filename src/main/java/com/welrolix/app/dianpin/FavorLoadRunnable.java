/*
 * Runnable that FavorHandler starts on a new thread. It calls the activity's loadInitialData off
 * the UI thread.
 */
package com.welrolix.app.dianpin;

final class FavorLoadRunnable implements Runnable {
    
    final FavorHandler handler;
    
    FavorLoadRunnable(final FavorHandler favorHandler) {
        super();
        this.handler = favorHandler;
    }
    
    @Override
    public final void run() {
        this.handler.activity.loadInitialData();
    }
    
}
