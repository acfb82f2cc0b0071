/*
 * Closes the daily sign-in activity it was built with, by calling finish on it when the clicked
 * view is pressed.
 */
package com.welrolix.app.sys;

import android.view.View;

/**
 * 每日签到方法点击事件 finish()
 *
 */
final class FinishClickListener implements View.OnClickListener {
	final HBEveryDaySignActivity activity;

    FinishClickListener(HBEveryDaySignActivity everyDaySignActivity) {
        activity = everyDaySignActivity;
    }

    @Override
    public final void onClick(View paramView) {
    	activity.finish();
    }
}
