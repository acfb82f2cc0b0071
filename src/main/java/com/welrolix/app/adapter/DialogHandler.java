package com.welrolix.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.R;

import java.util.List;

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
                // if at least one row was removed.
                if (SmsStore.deleteByColumns(
                        new String[]{"address", "date"},
                        new String[]{smsMessage.getAddress(), smsMessage.getDate()})
                        > 0) {
                    // The last message of the query for this address is saved through
                    // SmsStore; if none remain, its entries there are deleted.
                    List messages = SmsStore.queryByColumns(
                            new String[]{"address"},
                            new String[]{smsMessage.getAddress()});
                    if (messages.size() > 0) {
                        SmsStore.insertMessage((SmsMessage) messages.get(messages.size() - 1));
                    } else {
                        SmsStore.deleteByColumns(new String[]{"address"}, new String[]{smsMessage.getAddress()});
                    }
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
