/*
 * Queries the SMS address groups into HBMessageApp.messages, then posts 109 so MessageHandler puts
 * them into the list.
 */
package com.welrolix.app.call;

import java.util.ArrayList;

import sqw.max.db.util.SmsStore;

final class LoadMessagesRunnable
        implements Runnable {
    final HBMessageApp activity;

    LoadMessagesRunnable(HBMessageApp hbmessageapp) {
        super();
        this.activity = hbmessageapp;
    }

    @Override
    public final void run() {
        activity.messages = (ArrayList) SmsStore.queryAddressGroups(activity);
        activity.handler.sendEmptyMessage(109);
    }
}
