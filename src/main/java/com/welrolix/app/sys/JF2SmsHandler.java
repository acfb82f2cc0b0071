/*
 * Handles the JF2Sms points screen's two replies: the pay-item list (4928) and the result of an
 * order (4944). A pay-item reply closes the loading dialog. It then either fills the label strip,
 * the points text and the item list, or shows the error in a dialog whose dismissal finishes the
 * activity. An order reply with result code 0 puts its fields into a Bundle for
 * OpenningBussineeResult. Any other code shows the error in a dialog and keeps the screen open.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.adapter.TabViewAdapter;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.BalanceRequest;
import sqw.max.net.PayItemsRequest;

final class JF2SmsHandler extends Handler {
    final JF2SmsActivity activity;

    JF2SmsHandler(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4928: // '\u1340'
                PayItemsRequest payItemsRequest = (PayItemsRequest) msg.obj;
                activity.closeLoadingDialog();
                // The loading dialog is dismissed before the reply is inspected, so it closes on
                // success and on both error paths.
                DialogUtil.dismiss(activity.loadingDialog);
                if (payItemsRequest.hasData()) {
                    activity.dataList = payItemsRequest.labels;
                    activity.itemList = payItemsRequest.payItems;
                    // hasData() alone is not enough: labels and payItems must both be non-null,
                    // because the label strip, the adapter and later item clicks all read them.
                    if (activity.itemList != null && activity.dataList != null) {
                        // The points value is wrapped in a red font tag and rendered by
                        // Html.fromHtml, so points 350 show as the prefix text followed by a red
                        // 350.
                        String s = "您当前的积分     " + "<font color=\"#ff0000\">" + payItemsRequest.points + "</font>";
                        activity.userPointsText.setText(Html.fromHtml(s));
                        activity.textList.setItems(activity.dataList);
                        activity.textList.refresh();
                        activity.adapter = new TabViewAdapter(activity, activity.itemList);
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnItemClickListener(activity.itemClickListener);
                    } else {
                        String s = payItemsRequest.getErrorMessage();
                        activity.pendingDialog = DialogUtil.showMessage(activity, s);
                        activity.pendingDialog.setOnDismissListener(new JF2SmsFirstDismissListener(this));
                        // Both error paths return instead of breaking; the attached listener
                        // finishes the activity when the user closes the dialog.
                        return;
                    }
                } else {
                    String s = payItemsRequest.getErrorMessage();
                    activity.pendingDialog = DialogUtil.showMessage(activity, s);
                    activity.pendingDialog.setOnDismissListener(new JF2SmsSecondDismissListener(this));
                    return;
                }
                break;
            case 4944: // '\u1350'
                BalanceRequest sBalanceRequest = (BalanceRequest) msg.obj;
                int balanceResult = sBalanceRequest.getResultCode();
                // Only code 0 opens the result screen here; the OrderKinship and OrderSms handlers
                // also accept -11.
                if (balanceResult == 0) {
                    String detail = sBalanceRequest.getSubDetail();
                    String banLance = sBalanceRequest.getBalance();
                    String title = sBalanceRequest.buildUrl();
                    String des = sBalanceRequest.getDescription();
                    int errorCode = sBalanceRequest.getCount();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", title);
                    bundle.putString("BANLANCE", banLance);
                    bundle.putString("DETAIL", detail);
                    bundle.putString("DES", des);
                    // getCount() is stored under ERRORCODE, the same key OrderKinshipHandler uses.
                    bundle.putInt("ERRORCODE", errorCode);
                    ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
                } else {
                    // This failure dialog gets no dismiss listener, so the user stays on the list
                    // and can order again.
                    activity.pendingDialog = DialogUtil.showMessage(activity, sBalanceRequest.getErrorMessage());
                }
                break;
        }
    }
}
