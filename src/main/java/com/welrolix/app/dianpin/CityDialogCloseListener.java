/*
 * Click handler that only dismisses the activity's cityDialog. It changes neither city nor the
 * stored preference.
 */
package com.welrolix.app.dianpin;

import android.view.View;

final class CityDialogCloseListener implements View.OnClickListener {
    
    final CityFavorActivity activity;
    
    CityDialogCloseListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.cityDialog.dismiss();
    }
    
}
