/*
 * Runs when the profile's drop-down menu closes: it swaps the arrow button's image back to the
 * animated drawable, keeps that drawable as the profile's arrowAnimation, and starts it 500 ms
 * later through a one-shot Timer.
 */
package com.welrolix.app.myapp;

import android.graphics.drawable.AnimationDrawable;
import android.widget.PopupWindow;

import com.welrolix.app.R;

import java.util.Timer;

final class MenuDismissListener implements PopupWindow.OnDismissListener {
    final ProfileClickListener parent;

    MenuDismissListener(ProfileClickListener profileClickListener) {
        parent = profileClickListener;
    }

    @Override
    public final void onDismiss() {
        parent.profile.arrowButton.setImageResource(R.anim.anim_drop_down_menu_arrow);
        parent.profile.arrowAnimation = (AnimationDrawable)parent.profile.
                                        arrowButton.getDrawable();
        new Timer().schedule(new ArrowAnimationTimerTask(this), 500);
    }
}
