/*
 * Send button for MaxInviteFriend. With contacts selected, it starts an OrderRequest on a new
 * thread, opens the SMS app addressed to the selected phones with the prepared body, and closes
 * the screen.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sqw.max.MaxApplication;
import sqw.max.net.OrderRequest;
import com.welrolix.app.dialog.MessageDialog;

final class InviteSendClickListener
        implements android.view.View.OnClickListener {
    final MaxInviteFriend friend;

    InviteSendClickListener(MaxInviteFriend maxinvitefriend) {
        super();
        this.friend = maxinvitefriend;
    }

    @Override
    public final void onClick(View view) {
        if (friend.selectedContacts.size() != 0) {
            String s = friend.getSelectedPhones();
            new Thread(new OrderRequest(friend.context, friend.handler)).start();
            // The result of getSelectedPhones is appended straight after "smsto:" with no further
            // formatting.
            android.net.Uri uri = Uri.parse((new StringBuilder("smsto:")).append(s).toString());
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("sms_body", friend.smsBody);
            friend.startActivity(intent);
            friend.finish();
            return;
        } else {
            // An empty selection only shows a message, built on the application context.
            new MessageDialog(MaxApplication.getInstance(), "请选择联系人！");
            return;
        }
    }
}
