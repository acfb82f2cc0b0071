/*
 * Click handler that opens CityActivity for a result. Request code 1 lets the activity tell this
 * city-pick result apart from others when it comes back.
 */
package com.welrolix.app.dianpin;

import android.content.Intent;
import android.view.View;

final class CityPickClickListener implements View.OnClickListener {
    
    final CityFavorActivity activity;
    
    CityPickClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, CityActivity.class);
        this.activity.startActivityForResult(intent, 1);
    }
    
}
