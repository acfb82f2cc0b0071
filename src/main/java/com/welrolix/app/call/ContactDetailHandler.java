/*
 * Handler for MaxContactDetail that runs invite results, record deletion and view rebuilds on its
 * looper's thread. Code 4640 carries an InviteRequest. Code 4 follows the delete-all confirmation.
 * Code 52 is posted by ContactRefreshRunnable after the contact group is reloaded.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import sqw.max.db.util.HandbbRecordUtil;
import sqw.max.db.util.SmsStore;
import sqw.max.request.InviteRequest;
import sqw.max.request.model.InviteResult;

final class ContactDetailHandler
        extends Handler {
    final MaxContactDetail detail;
    private ArrayList records;

    ContactDetailHandler(MaxContactDetail maxcontactdetail) {
        super();
        this.detail = maxcontactdetail;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = 0;
        switch (message.what) {
            default:
                return;
            case 4640:
                // The loading dialog is dismissed before the success check, so it closes on both
                // paths.
                DialogUtil.dismiss(detail.loadingDialog);
                InviteRequest request = (InviteRequest) message.obj;
                if (request.isSuccess()) {
                    String s = "";
                    records = request.getContacts();
                    for (; i < records.size(); i++) {
                        InviteResult result = (InviteResult) records.get(i);
                        // Phones with status 1 are joined with ";"; for example, "111" and "222"
                        // give "111;222".
                        s = result.getStatus() == 1 ? s + (s.length() > 0 ? ";" : "") + result.getPhone() : s;
                    }
                    String content = request.getContent();
                    // No SMS is sent when the server gives no content. When content exists but no
                    // phone has status 1, s stays empty.
                    if (content != null && !content.equals("")) {
                        SmsStore.sendSms(content, s, detail.context);
                    }
                    return;
                }
                // On failure the request's own error message is shown.
                DialogUtil.showDialog(detail.context, null, detail.context.getResources().getString(R.string.dialog_title), request.getErrorMessage(), detail.context.getResources().getString(R.string.button_ok), detail.context.getResources().getString(R.string.button_back), 0, 0);
                return;

            case 4:
                // 删除通话记录后
                detail.recordContainer.removeAllViews();
                // Records are deleted by the contact's first number only.
                HandbbRecordUtil.deleteByPhone(detail.context, (String) detail.group.keys.get(0));
                if (detail.records != null) {
                    detail.records.clear();
                    // The title is reset only when the records list exists.
                    detail.recordTitle.setText("通话记录");
                }
                return;
            case 52:
                detail.phoneContainer.removeAllViews();
                detail.recordContainer.removeAllViews();
                // A fresh map is set before the views are rebuilt, which drops the holders of the
                // removed views.
                detail.holders = new HashMap<Integer,ContactViewHolder>();
                detail.showPhones();
                detail.showRecords();
                // showContact receives the group that ContactRefreshRunnable assigned; for a
                // stranger that is a placeholder group.
                detail.showContact(detail.group);

                return;
        }
    }
}
