/*
 * Dismiss listener that FavorHandler attaches to its network-failure dialog. When the dialog
 * closes, the CityFavorActivity the handler serves is finished.
 */
package com.welrolix.app.dianpin;

import android.content.DialogInterface;

final class FavorHandlerDismissListener implements DialogInterface.OnDismissListener {
    
    final FavorHandler handler;
    
    FavorHandlerDismissListener(final FavorHandler favorHandler) {
        super();
        this.handler = favorHandler;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.handler.activity.finish();
    }
    
}
