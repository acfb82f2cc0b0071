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

/**
 * Handles the kinship plan list (5056) and the exchange result (5072) as JF2SmsHandler does.
 */
final class JF2KinshipHandler extends Handler {
	final JF2KinshipActivity activity;

	JF2KinshipHandler(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5056:
			PayItemsRequest request = (PayItemsRequest) msg.obj;
			activity.closeLoadingDialog();
			DialogUtil.dismiss(activity.loadingDialog);
			activity.dataList = request.labels;
			activity.itemList = request.payItems;
			if (request.hasData() && activity.itemList != null && activity.dataList != null) {
				activity.userPointsText.setText(Html.fromHtml("您当前的积分     <font color=\"#ff0000\">" + request.points + "</font>"));
				activity.textList.setItems(activity.dataList);
				activity.textList.refresh();
				activity.adapter = new TabViewAdapter(activity, activity.itemList);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnItemClickListener(activity.itemClickListener);
			} else {
				activity.pendingDialog = DialogUtil.showMessage(activity, request.getErrorMessage());
				activity.pendingDialog.setOnDismissListener(new JF2KinshipCloseClickListener(activity));
			}
			break;
		case 5072:
			BalanceRequest order = (BalanceRequest) msg.obj;
			if (order.getResultCode() == 0) {
				Bundle bundle = new Bundle();
				bundle.putString("TITLE", order.buildUrl());
				bundle.putString("BANLANCE", order.getBalance());
				bundle.putString("DETAIL", order.getSubDetail());
				bundle.putString("DES", order.getDescription());
				bundle.putInt("ERRORCODE", order.getCount());
				ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
			} else {
				activity.pendingDialog = DialogUtil.showMessage(activity, order.getErrorMessage());
			}
			break;
		}
	}
}
