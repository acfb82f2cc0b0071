/*
 * Main message handler for HBMessageApp. Code 109 shows messages already loaded by
 * LoadMessagesRunnable or ReceiverLoadRunnable, while 261 queries and shows them itself. Codes 106
 * and 107 close the first-use tip dialog, and 107 also stores first_use_sms as false.
 */
package com.welrolix.app.call;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import sqw.max.db.util.SmsStore;

final class MessageHandler
        extends Handler {
    final HBMessageApp activity;

    MessageHandler(HBMessageApp hbmessageapp) {
        super();
        this.activity = hbmessageapp;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 109:
                activity.messageAdapter.setMessages(activity.messages);
                activity.messageAdapter.notifyDataSetChanged();
                // An adapter with no rows swaps the list for the empty view; otherwise the list is
                // shown and the empty view hidden.
                if (activity.messageAdapter == null || activity.messageAdapter.getCount() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.messageListView.setVisibility(View.GONE);
                    return;
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.messageListView.setVisibility(View.VISIBLE);
                    return;
                }
            case 261:
                // Unlike 109, this case queries SmsStore on the handler's own thread.
                activity.messages = (ArrayList) SmsStore.queryAddressGroups(activity);
                activity.messageAdapter.setMessages(activity.messages);
                activity.messageAdapter.notifyDataSetChanged();
                if (activity.messageAdapter == null || activity.messageAdapter.getCount() == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.messageListView.setVisibility(View.GONE);
                    return;
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.messageListView.setVisibility(View.VISIBLE);
                    return;
                }
            case 106:
                // Code 106 closes the tip and continues through onTipConfirmed without writing the
                // preference.
                activity.tipDialog.dismiss();
                activity.onTipConfirmed();
                return;
            case 107:
                activity.tipDialog.dismiss();
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("first_use_sms", false);
                // commit writes synchronously, on this handler's thread.
                editor.commit();
                return;
            default:
                return;
        }
    }
}
