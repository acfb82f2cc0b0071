/*
 * Retry action for a failed paged load. It removes the retry layout from the wall's container and
 * calls loadWall again with the wall's own context and container.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.LinearLayout;

final class RefreshClickListener implements View.OnClickListener {
    final AppWallHandler handler;
    private final LinearLayout layout;

    RefreshClickListener(AppWallHandler handler, LinearLayout layout1) {
        this.handler = handler;
        this.layout = layout1;
    }

    @Override
    public final void onClick(View view) {
        handler.wall.container.removeView(this.layout);
        handler.wall.loadWall(handler.wall.context, (LinearLayout) handler.wall.container);

    }
}
