/*
 * Handles a click on a region entry. It closes the region popup and, only when the region is new,
 * updates the tab label and reloads coupons.
 */
package com.welrolix.app.dianpin;

import android.view.View;
import android.widget.TextView;

import com.welrolix.app.view.ViewClickCallback;

final class CitySelectListener implements ViewClickCallback {
    
    final CityFavorActivity activity;
    
    CitySelectListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onViewClick(View v) {
        if (this.activity.regionPopup.isShowing()) {
            this.activity.regionPopup.dismiss();
        }
        // v must be a TextView or the cast throws. Its text is both the value compared and the new
        // region, so clicking the current region changes nothing.
        if (!this.activity.region.equals(((TextView) v).getText().toString())) {
            this.activity.region = ((TextView) v).getText().toString();
            this.activity.currentTab.label.setText(this.activity.region);
            this.activity.refreshCoupons();
        }
    }
    
}
