/*
 * Click handler that closes the CityFavorActivity it was built with by calling finish on it. It
 * keeps no other state.
 */
package com.welrolix.app.dianpin;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    final CityFavorActivity activity;
    
    BackClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
    
}
