package com.welrolix.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.R;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

/**
 * Answers the delete confirm dialog: 101 confirms, 102 cancels.
 */
final class DialogHandler extends Handler {
    final MessageAdapter2 owner;

    DialogHandler(MessageAdapter2 adapter) {
        this.owner = adapter;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                owner.dialog.dismiss();

                // selectedView is the row saved by the last long press; the message comes from its
                // body view's tag.
                SmsMessage smsMessage = (SmsMessage) owner.selectedView.findViewById(R.id.messageBodyTv).getTag();
                // Deletes every stored message with the same address and date; the rest runs only
                // if at least one row was removed. The conversation list reads the same table.
                if (SmsStore.deleteByColumns(
                        new String[]{"address", "date"},
                        new String[]{smsMessage.getAddress(), smsMessage.getDate()})
                        > 0) {
                    owner.messages.remove(smsMessage);
                    owner.refresh();

                    // refresh has already sent what=1, so it reaches the outer handler twice.
                    owner.handler.sendEmptyMessage(1);
                }
                break;
            case 102:
                owner.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
