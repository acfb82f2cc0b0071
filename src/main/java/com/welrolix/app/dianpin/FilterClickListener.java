/*
 * Handles taps on filter-bar tabs. It records the tapped tab as currentTab, whose label the region
 * and category listeners later update, and toggles the popup that matches the tab's type.
 */
package com.welrolix.app.dianpin;

import android.view.View;

import com.game.app.model.FilterTab;
import com.welrolix.app.view.FilterTabCallback;

final class FilterClickListener implements FilterTabCallback {
    
    final CityFavorActivity activity;
    
    FilterClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onTabClick(View v) {
        // Taps are ignored until both popups exist, and a tab type other than region or category
        // does nothing.
        if ((this.activity.regionPopup != null) && (this.activity.categoryPopup != null)) {
            this.activity.currentTab = (FilterTab) v.getTag();
            if (this.activity.currentTab.type.equals("region")) {
                if (this.activity.regionPopup.isShowing()) {
                    this.activity.regionPopup.dismiss();
                } else {
                    this.activity.regionPopup.showAsDropDown(this.activity.filterBar, 0, -4);
                }
            } else if (this.activity.currentTab.type.equals("category")) {
                if (this.activity.categoryPopup.isShowing()) {
                    this.activity.categoryPopup.dismiss();
                } else {
                    // The category popup opens half the screen width to the right, for example 360
                    // px on a 720 px screen. Both popups sit 4 px up.
                    this.activity.categoryPopup.showAsDropDown(this.activity.filterBar,
                            this.activity.screenWidth / 2, -4);
                }
            }
        }
    }
    
}
