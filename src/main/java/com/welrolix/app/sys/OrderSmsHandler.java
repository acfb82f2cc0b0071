/*
 * Handles the OrderSms screen's replies: code 4848 carries the pay items and code 4864 carries the
 * result of an order. A pay-item reply closes the loading dialog, then either fills the label
 * strip and item list, or shows the error in a dialog whose dismissal finishes the activity. An
 * order reply with code 0 or -11 opens OpenningBussineeResult with its fields in a Bundle. Other
 * codes show a long toast.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.adapter.TabViewAdapter;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.BalanceRequest;
import sqw.max.net.PayItemsRequest;

final class OrderSmsHandler extends Handler {
    final OrderSmsActivity activity;

    OrderSmsHandler(final OrderSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4848:
                activity.closeLoadingDialog();
                DialogUtil.dismiss(activity.loadingDialog);
                PayItemsRequest payItemsRequest = ((PayItemsRequest) msg.obj);
                if (payItemsRequest.hasData()) {
                    activity.dataList = payItemsRequest.labels;
                    activity.itemList = payItemsRequest.payItems;
                    // Either null list counts as a failure, because the label strip, the adapter
                    // and later item clicks all read both lists.
                    if ((activity.itemList == null) || (activity.dataList == null)) {
                        activity.pendingDialog = DialogUtil.showMessage(activity, payItemsRequest.getErrorMessage());
                        activity.pendingDialog.setOnDismissListener(new OrderSmsFirstDismissListener(this));
                        return;
                    } else {
                        activity.textList.setItems(activity.dataList);
                        activity.textList.refresh();
                        activity.adapter = new TabViewAdapter(activity, activity.itemList);
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnItemClickListener(activity.itemClickListener);
                    }
                    // This break sits inside the success branch and the else branch returns, so
                    // case 4848 cannot fall through into 4864.
                    break;
                } else {
                    activity.pendingDialog = DialogUtil.showMessage(activity, payItemsRequest.getErrorMessage());
                    activity.pendingDialog.setOnDismissListener(new OrderSmsSecondDismissListener(this));
                    return;
                }
            case 4864:
           	 	BalanceRequest sBalanceRequest = (BalanceRequest) msg.obj;
           	 	int r = sBalanceRequest.getResultCode();
                // Code -11 is treated like 0 and opens the result screen rather than a toast.
                if (r == 0 || r == -11) {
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
               	 	// Here getCount() is stored under RSCODE, while JF2SmsHandler and
               	 	// OrderKinshipHandler store it under ERRORCODE.
               	 	bundle.putInt("RSCODE", errorCode);
               	 	ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
                } else {
                    Toast.makeText(activity, sBalanceRequest.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
