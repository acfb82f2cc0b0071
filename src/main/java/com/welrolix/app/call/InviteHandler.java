/*
 * Receives the label share request result for InviteFriendApp. On success it stores the labels and
 * share text and fills the label group with the labels split on ";". On failure it shows the error
 * and closes the activity when that dialog is dismissed.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.util.DialogUtil;

import sqw.max.net.LabelShareRequest;

final class InviteHandler
        extends Handler {
    final InviteFriendApp activity;

    InviteHandler(InviteFriendApp invitefriendapp) {
        super();
        this.activity = invitefriendapp;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 4640) {
                LabelShareRequest mLabelShareRequest = (LabelShareRequest)message.obj;
                // The request is marked finished and the loading dialog is closed on both
                // outcomes.
                activity.onRequestFinished();
                DialogUtil.dismiss(activity.loadingDialog);
                if(mLabelShareRequest.isSuccess()){
                    activity.labels = mLabelShareRequest.labelStr;
                    activity.shareText = mLabelShareRequest.shareStr;
                    if (activity.labels != null) {
                        // For example, "a;b" gives the two items "a" and "b".
                        String as[] = activity.labels.split(";");
                        activity.labelGroup.setItems(as);
                        activity.labelGroup.refresh();
                    }
                } else {
                    // 错误处理
                    activity.errorDialog = DialogUtil.showMessage(activity, mLabelShareRequest.getErrorMessage());
                    activity.errorDialog.setOnDismissListener(new InviteDismissFinishListener(this));
                }
        }
    }
}
