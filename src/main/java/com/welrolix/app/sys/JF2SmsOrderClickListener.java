/*
 * Order button of the JF2Sms screen, checked in three steps. A device id of "0" shows an upgrade
 * prompt that opens the fill list when dismissed. A null or empty item list shows a network toast.
 * Otherwise a BalanceRequest runs on a new thread.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.widget.Toast;

import com.game.app.model.OrderItem;
import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest;

final class JF2SmsOrderClickListener implements View.OnClickListener {

    final JF2SmsActivity activity;

    JF2SmsOrderClickListener(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String deviceId = AppConfig.getDeviceId();
        if (deviceId.equals("0")) {
            activity.pendingDialog = DialogUtil.showDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
            activity.pendingDialog.setOnDismissListener(new ChargeDialogDismissListener(this));
        } else if (activity.itemList == null || activity.itemList.size() == 0) {
            Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
        } else {
            // The request carries the value of the item at currentIndex, reply code 4944 and type
            // "0"; its reply goes to refreshHandler, not handler.
            Thread thread = new Thread(new BalanceRequest(activity.refreshHandler, ((OrderItem) activity.itemList
                    .get(activity.currentIndex)).value, 4944, "0"));
            thread.start();
        }
    }
}
