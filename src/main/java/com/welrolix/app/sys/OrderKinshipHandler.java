/*
 * Handles the OrderKinship screen's replies: code 4816 carries the pay items and code 4832 carries
 * the result of an order sent by OrderKinshipClickListener. A pay-item reply closes the loading
 * dialog and logs the labels. It then either fills the label strip and item list, or shows the
 * error in a dialog whose dismissal finishes the activity. An order reply with result code 0 or
 * -11 passes its fields in a Bundle to OpenningBussineeResult. Other codes show the error in a
 * long toast and keep the screen open.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.adapter.TabViewAdapter;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.BalanceRequest;
import sqw.max.net.PayItemsRequest;

final class OrderKinshipHandler extends Handler {
    final OrderKinshipActivity activity;

    OrderKinshipHandler(final OrderKinshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4816:
                Log.i("OrderKinshipActivity", ("msg.what() =====" + msg.what));
                PayItemsRequest payItemsRequest = (PayItemsRequest) msg.obj;
                activity.closeLoadingDialog();
                DialogUtil.dismiss(activity.loadingDialog);
                if (payItemsRequest.hasData()) {
                    activity.dataList = payItemsRequest.labels;
                    activity.itemList = payItemsRequest.payItems;
                    // The label list is appended to a fixed marker string and written to the log;
                    // this changes no state.
                    String i = "(((((((<><><>----|||----<><><>))))))))==";
                    String messageToastForDebug = String.valueOf(i) + String.valueOf(activity.dataList);
                    Log.i("OrderKinshipActivity", messageToastForDebug);
                    // Labels and items must both be non-null before the views are built, since the
                    // label strip, the adapter and later item clicks all read them.
                    if (activity.itemList != null && activity.dataList != null) {
                        activity.textList.setItems(activity.dataList);
                        activity.textList.refresh();
                        activity.adapter = new TabViewAdapter(activity, activity.itemList);
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnItemClickListener(activity.itemClickListener);
                    } else {
                        String s = payItemsRequest.getErrorMessage();
                        activity.pendingDialog = DialogUtil.showMessage(activity, s);
                        activity.pendingDialog.setOnDismissListener(new OrderKinshipFirstDismissListener(this));
                        // Returns rather than breaks; the attached listener finishes the activity
                        // once the user closes the error dialog.
                        return;
                    }
                } else {
                    String s = payItemsRequest.getErrorMessage();
                    activity.pendingDialog = DialogUtil.showMessage(activity, s);
                    activity.pendingDialog.setOnDismissListener(new OrderKinshipSecondDismissListener(this));
                    return;
                }
                break;
            case 4832:
                Log.i("OrderKinshipActivity", "msg.what() == CMD_ORDERKINSHIP");
                BalanceRequest sBalanceRequest = (BalanceRequest) msg.obj;
                int r = sBalanceRequest.getResultCode();
                // Both 0 and -11 open the result screen, so a reply with code -11 shows
                // OpenningBussineeResult rather than a toast; JF2SmsHandler accepts only 0.
                if (r == 0 || r == -11) {

                    String detail = sBalanceRequest.getSubDetail();
                    String banLance = sBalanceRequest.getBalance();
                    String title = sBalanceRequest.buildUrl();
                    String des = sBalanceRequest.getDescription();
                    // getCount() is stored under ERRORCODE, as in JF2SmsHandler; OrderSmsHandler
                    // stores it under RSCODE.
                    int errorCode = sBalanceRequest.getCount();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", title);
                    bundle.putString("BANLANCE", banLance);
                    bundle.putString("DETAIL", detail);
                    bundle.putString("DES", des);
                    bundle.putInt("ERRORCODE", errorCode);
                    ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
                } else {
                    // The toast has no dismiss hook, so the user stays on the list and can order
                    // again.
                    Toast.makeText(activity, sBalanceRequest.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
