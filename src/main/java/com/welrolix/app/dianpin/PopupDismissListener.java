/*
 * Popup dismiss listener for CityFavorActivity. It calls filterBar.resetTabs whenever the popup it
 * is attached to closes, however it was closed.
 */
package com.welrolix.app.dianpin;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    
    final CityFavorActivity activity;
    
    PopupDismissListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onDismiss() {
        this.activity.filterBar.resetTabs();
    }
    
}
