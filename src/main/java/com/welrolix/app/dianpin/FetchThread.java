/*
 * Background worker that fetches coupons for CityFavorActivity and reports through its handler.
 * With refresh set, it fetches with sortMode and posts message 1: arg1 2 for sortMode 2, and arg1
 * 1 for any other mode. Without refresh, it fetches with mode 1 and posts message 2, which updates
 * the existing adapter.
 */
package com.welrolix.app.dianpin;

import android.os.Message;

import java.util.HashMap;

final class FetchThread extends Thread {
    
    final CityFavorActivity activity;
    private boolean refresh;
    HashMap params;
    int sortMode;
    
    public FetchThread(final CityFavorActivity activity, HashMap params, int sortMode,
            boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
        this.params = params;
        this.sortMode = sortMode;
    }
    
    @Override
    public final void run() {
        if (this.refresh) {
            this.activity.fetchCoupons(this.params, this.sortMode);
            final Message msg = this.activity.handler.obtainMessage();
            if (this.sortMode == 2) {
                msg.what = 1;
                msg.arg1 = 2;
                this.activity.handler.sendMessage(msg);
            } else {
                // Regions and categories for the current city are loaded before message 1 is sent,
                // so setupFilters finds them ready.
                this.activity.loadRegions(this.activity.city);
                this.activity.loadCategories();
                msg.what = 1;
                msg.arg1 = 1;
                this.activity.handler.sendMessage(msg);
            }
        } else {
            this.activity.fetchCoupons(this.params, 1);
            this.activity.handler.sendEmptyMessage(2);
        }
    }
    
}
