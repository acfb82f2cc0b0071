/*
 * Retry action for a failed unpaged list load. It removes the retry layout and calls
 * loadWallCached, which reuses the wall's spinner and label views.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.LinearLayout;

final class ReloadClickListener implements View.OnClickListener {
    final AppWallHandler handler;
    private final LinearLayout layout;

    ReloadClickListener(AppWallHandler handler, LinearLayout layout) {
        this.handler = handler;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        handler.wall.container.removeView(this.layout);
        handler.wall.loadWallCached(handler.wall.context, (LinearLayout) handler.wall.container);
    }
}
