/*
 * Relays a deletion from a download item view to the handler that was passed to that view. Message
 * 16 is turned into a new message 12852 on the view's callback handler, but only when the view's
 * status is 2.
 */
package com.norvarel.jifenqiang;

import android.os.Handler;
import android.os.Message;

final class DownloadItemHandler extends Handler {

    final DownloadItemView itemView;

    DownloadItemHandler(DownloadItemView itemView) {
        super();
        this.itemView = itemView;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 16:
                if (itemView.status == 2) {
                    Message message2 = new Message();
                    message2.what = 12852;
                    itemView.callbackHandler.sendMessage(message2);
                }


                break;
        }
    }
}
