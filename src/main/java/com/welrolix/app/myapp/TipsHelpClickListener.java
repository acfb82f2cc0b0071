/*
 * Closes the tips help activity when its title bar's left area is tapped; taps on any other view
 * it is attached to do nothing.
 */
package com.welrolix.app.myapp;

import android.view.View;

import com.welrolix.app.R;

/**
 * TipsHelpActivity.java中的{@link View.OnClickListener}实现
 *
 * @see TipsHelpActivity
 */
final class TipsHelpClickListener implements View.OnClickListener {
    final TipsHelpActivity activity;

    TipsHelpClickListener(TipsHelpActivity tipshelpactivity) {
        activity = tipshelpactivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_left_layout:
            activity.finish();
            break;
        default:
            break;
        }
    }
}
