/*
 * Click handler that makes the located city the current city, saves it under the key "city" in
 * cityPrefs and closes the city dialog.
 */
package com.welrolix.app.dianpin;

import android.content.SharedPreferences;
import android.view.View;

final class CitySaveClickListener implements View.OnClickListener {
    
    final CityFavorActivity activity;
    
    CitySaveClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.city = this.activity.locatedCity;
        SharedPreferences.Editor editor = this.activity.cityPrefs.edit();
        editor.putString("city", this.activity.city);
        // commit writes synchronously, so the saved city is stored before the dialog closes.
        editor.commit();
        this.activity.cityDialog.dismiss();
    }
    
}
