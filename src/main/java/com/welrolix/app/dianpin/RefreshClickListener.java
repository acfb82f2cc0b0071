/*
 * Click handler that replaces locationText with whatever the activity's locationHelper reports,
 * looked up on the UI thread.
 */
package com.welrolix.app.dianpin;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    
    final CityFavorActivity activity;
    
    RefreshClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.locationText.setText(this.activity.locationHelper.getLocationText());
    }
    
}
