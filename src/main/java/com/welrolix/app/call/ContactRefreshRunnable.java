/*
 * Reloads the contact shown on MaxContactDetail by its first number, then posts message 52 so the
 * handler rebuilds the views.
 */
package com.welrolix.app.call;

import android.content.Intent;

import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import sqw.max.db.util.HandbbRecordUtil;

final class ContactRefreshRunnable
        implements Runnable {
    final MaxContactDetail detail;

    ContactRefreshRunnable(MaxContactDetail maxcontactdetail) {
        super();
        this.detail = maxcontactdetail;
    }

    @Override
    public final void run() {
        String s = (String) detail.group.keys.get(0);
        detail.group = ContactManager.getInstance(detail.context).getContactByPhone(s);
        // On a match, isStranger is cleared, the stored record name is updated, and the new name
        // is broadcast with its phone.
        if (detail.group != null) {
            detail.isStranger = false;
            HandbbRecordUtil.updateName(detail.context, s, detail.group.appName);
            Intent intent = new Intent(
                    "sqw_update_record_action"
                    );
            intent.putExtra("PHONE", s);
            intent.putExtra("NAME", detail.group.appName);
            detail.sendBroadcast(intent);
        } else {
            // With no match, a placeholder group holds just the number and uses it as the name
            // too, so later code can still read keys.get(0).
            detail.isStranger = true;
            detail.group = new CallGroup();
            detail.group.keys.add(s);
            detail.group.appName = s;
        }
        // Posting the message makes the view rebuild run on the handler's thread, whatever thread
        // runs this.
        detail.handler.sendEmptyMessage(52);
    }
}
