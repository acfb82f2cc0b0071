/*
 * Reloads the SMS address groups into the HBMessageApp held by the receiver, then posts 109 so
 * MessageHandler refreshes the list.
 */
package com.welrolix.app.call;

import java.util.ArrayList;

import sqw.max.db.util.SmsStore;

final class ReceiverLoadRunnable
        implements Runnable {
    final HBMessageApp.myReceiver receiver;

    ReceiverLoadRunnable(HBMessageApp.myReceiver myreceiver) {
        super();
        this.receiver = myreceiver;
    }

    @Override
    public final void run() {
        receiver.messageApp.messages = (ArrayList) SmsStore.queryAddressGroups(receiver.messageApp);
        receiver.messageApp.handler.sendEmptyMessage(109);
    }
}
