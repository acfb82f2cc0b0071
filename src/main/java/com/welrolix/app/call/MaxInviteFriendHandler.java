/*
 * Handler for MaxInviteFriend. After the base Handler processing, it only tells message code 6
 * apart from the rest.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;

final class MaxInviteFriendHandler
        extends Handler {
    final MaxInviteFriend friend;

    MaxInviteFriendHandler(MaxInviteFriend maxinvitefriend) {
        super();
        this.friend = maxinvitefriend;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 6:
                Object obj = message.obj;
                break;
            default:
                break;
        }

    }
}
