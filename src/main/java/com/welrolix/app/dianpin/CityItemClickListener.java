/*
 * Item click handler for the category popup. It stores the picked category, reloads coupons,
 * labels the current filter tab and closes the popup.
 */
package com.welrolix.app.dianpin;

import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    
    final CityFavorActivity activity;
    
    CityItemClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.category = (String) this.activity.categories.get(position);
        // There is no check for an unchanged value, so picking the current category again still
        // reloads coupons.
        this.activity.refreshCoupons();
        this.activity.currentTab.label.setText(this.activity.category);
        if (this.activity.categoryPopup.isShowing()) {
            this.activity.categoryPopup.dismiss();
        }
    }
    
}
