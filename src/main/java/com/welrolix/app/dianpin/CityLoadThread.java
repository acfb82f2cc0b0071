/*
 * Background thread that calls CityActivity.loadCities off the UI thread. It hands loadCities the
 * handler through which results can reach the UI thread.
 */
package com.welrolix.app.dianpin;

import android.os.Handler;

final class CityLoadThread extends Thread {
    
    final CityActivity activity;
    Handler handler;
    
    public CityLoadThread(final com.welrolix.app.dianpin.CityActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        this.activity.loadCities(this.handler);
    }
    
}
