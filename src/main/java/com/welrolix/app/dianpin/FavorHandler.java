/*
 * Runs on the UI thread and drives CityFavorActivity through numbered messages for loading,
 * finished fetches, filtered refreshes, the city dialog, location requests and network failure.
 * Message 6 starts a FetchThread, which posts message 1 with the same arg1 when it is done, and
 * this handler then builds the list adapter. arg1 2 means the sorted list and arg1 1 the
 * filterable coupon list.
 */
package com.welrolix.app.dianpin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.util.DialogUtil;

import java.util.HashMap;

final class FavorHandler extends Handler {
    
    final CityFavorActivity activity;
    
    FavorHandler(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message 0 runs loadInitialData on a new thread so that the work stays off the UI
                // thread.
                new Thread(new FavorLoadRunnable(this)).start();
                break;
            case 1:
                if (msg.arg1 == 2) {
                    this.activity.sortedAdapter = new FavorAdapter(
                            this.activity,
                            this.activity.sortedCoupons,
                            this.activity.sortedListView);
                    this.activity.sortedListView.setAdapter(this.activity.sortedAdapter);
                    this.activity.sortedLoadingView.setVisibility(View.GONE);
                } else if (msg.arg1 == 1) {
                    // The filter bar becomes clickable and the filters are set up only after the
                    // first coupon load, when regions and categories have been loaded.
                    this.activity.filterBar.setClickable(true);
                    this.activity.setupFilters();
                    this.activity.couponAdapter = new FavorAdapter(
                            this.activity,
                            this.activity.coupons,
                            this.activity.couponListView);
                    this.activity.couponListView.setAdapter(this.activity.couponAdapter);
                    this.activity.couponStatusView.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Message 2 follows a filtered refetch and reuses couponAdapter, so an earlier
                // message 1 with arg1 1 must have created it. An empty result leaves the adapter
                // unchanged and only shows the status text.
                if (this.activity.coupons.size() == 0) {
                    this.activity.couponStatusView
                            .setText("没有您所检索的优惠券\n请重试其他条件");
                    this.activity.couponStatusView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.couponAdapter.setItems(this.activity.coupons);
                    this.activity.couponAdapter.notifyDataSetChanged();
                    this.activity.couponStatusView.setVisibility(View.GONE);
                    this.activity.sortedLoadingView.setVisibility(View.GONE);
                }
                break;
            case 3:
                this.activity.showCityDialog();
                break;
            case 4:
                this.activity.requestLocation();
                break;
            case 6:
                if (msg.arg1 == 2) {
                    // Each request builds a fresh params map holding the current city, and the
                    // sorted request also adds sort "2". Both requests pass refresh true, so
                    // FetchThread replies with message 1.
                    this.activity.params = new HashMap();
                    this.activity.params.put("city", this.activity.city);
                    this.activity.params.put("sort", "2");
                    this.activity.couponStatusView.setVisibility(View.VISIBLE);
                    new FetchThread(this.activity, this.activity.params, 2, true)
                            .start();
                } else if (msg.arg1 == 1) {
                    this.activity.params = new HashMap();
                    this.activity.params.put("city", this.activity.city);
                    new FetchThread(this.activity, this.activity.params, 1, true)
                            .start();
                }
                break;
            case 7:
                // Message 7 reports a network failure. Dismissing the dialog finishes the activity
                // through FavorHandlerDismissListener.
                this.activity.dialog = DialogUtil.showMessage(this.activity,
                        "亲，你网络不给力，请稍后再试！");
                this.activity.dialog.setOnDismissListener(new FavorHandlerDismissListener(this));
                break;
            default:
                break;
        }
    }
    
}
