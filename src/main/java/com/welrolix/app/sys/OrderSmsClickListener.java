/*
 * Order button of the OrderSms screen, checked in three steps. A device id of "0" shows an upgrade
 * prompt that leads to the fill list when dismissed. A null or empty item list shows a network
 * toast. Otherwise a BalanceRequest for the item at currentIndex runs on a new thread with reply
 * code 4864.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.widget.Toast;

import com.game.app.model.OrderItem;
import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest;

final class OrderSmsClickListener implements View.OnClickListener {

    final OrderSmsActivity activity;

    OrderSmsClickListener(final OrderSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String deviceId1 =  AppConfig.getDeviceId();
        if (deviceId1.equals("0")) {
            activity.pendingDialog = DialogUtil.showDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
            activity.pendingDialog.setOnDismissListener(new OrderSmsChargeDismissListener(this));
        } else if (activity.itemList == null || activity.itemList.size() == 0) {
            Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
        } else {	
            // Unlike the other two order buttons, the type is activity.selectedType, so the check
            // box state at click time goes into the request.
            Thread thread = new Thread(new BalanceRequest(activity.handler, ((OrderItem) activity.itemList
                    .get(activity.currentIndex)).value, 4864, activity.selectedType));
            thread.start();
        }
    }
}
