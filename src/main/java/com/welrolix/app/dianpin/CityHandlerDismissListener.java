/*
 * Dismiss listener that CityHandler attaches after loading gives up. Closing the message dialog
 * finishes the CityActivity the handler serves.
 */
package com.welrolix.app.dianpin;

import android.content.DialogInterface;

final class CityHandlerDismissListener implements DialogInterface.OnDismissListener {
    
    final CityHandler handler;
    
    CityHandlerDismissListener(final CityHandler cityHandler) {
        super();
        this.handler = cityHandler;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        handler.activity.finish();
    }
    
}
