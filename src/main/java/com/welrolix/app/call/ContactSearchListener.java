/*
 * Side-index handler for HBChooseContactApp. It shows the chosen letter as a tip for one second
 * and scrolls the list to the position findPosition returns.
 */
package com.welrolix.app.call;

import android.view.View;

final class ContactSearchListener
        implements SideIndexListener {
    final HBChooseContactApp activity;

    ContactSearchListener(HBChooseContactApp hbchoosecontactapp) {
        super();
        this.activity = hbchoosecontactapp;
    }

    @Override
    public final void onLetterSelected(String s) {
        activity.onIndexSelected();
        activity.letterTip.setVisibility(View.VISIBLE);
        activity.letterTip.setText(s);
        // Removing the pending hide first restarts the one-second timer for each new letter.
        activity.handler.removeCallbacks(activity.hideTipRunnable);
        activity.handler.postDelayed(activity.hideTipRunnable, 1000L);
        // 按首字母搜索并定位到列表中指定位置
        int i = activity.contactAdapter.findPosition(s.toLowerCase());
        // A result of -1 means no match, and the list stays where it is.
        if (i != -1) {
            activity.listView.setSelection(i);
            return;
        }
    }
}
