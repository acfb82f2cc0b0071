/*
 * Click handler that only dismisses CityFavorActivity's cityDialog. It saves nothing and leaves
 * the current city as it is.
 */
package com.welrolix.app.dianpin;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    
    final CityFavorActivity activity;
    
    DismissClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.cityDialog.dismiss();
    }
    
}
