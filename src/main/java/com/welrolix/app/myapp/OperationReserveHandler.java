/*
 * Receives the reserve screen's network replies on the main thread and updates that activity.
 * Message 4576 carries a pay-items result that fills the screen, 102 closes the error dialog and
 * the activity, and 4592 carries a balance result that opens the result screen. The pay-items step
 * fills payNames, descriptions and the pay-mode views that OperationTagClickListener later reads,
 * so it has to come before a pay option can be picked.
 */
package com.welrolix.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.BalanceRequest;
import sqw.max.net.PayItemsRequest2;

/**
 * OperationReserveActivity.java中的{@link Handler}实现
 * @see OperationReserveActivity
 */
final class OperationReserveHandler extends Handler {
	final OperationReserveActivity activity;

	OperationReserveHandler(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		// 获取开通业务项
		case 4576: {
			// 取消加载数据对话框
			OperationReserveActivity.setAutoPayEnabled(activity);
			DialogUtil.dismissDialog(activity.loadDialog);
			PayItemsRequest2 request = (PayItemsRequest2) message.obj;
			if (request.isSuccess()) {
				// 显示自动补缴布局
				activity.autoPayLayout.setVisibility(View.VISIBLE);
				activity.mealLayout.setVisibility(View.VISIBLE);
				// 显示“确定”按钮
				activity.payButton.setVisibility(View.VISIBLE);
				TextView tipsTextView = (TextView) activity
						.findViewById(R.id.tv_tips);
				tipsTextView.setVisibility(View.VISIBLE);
				// payCodes and payNames come from static fields of PayItemsRequest2, not from this
				// request instance.
				activity.payCodes = PayItemsRequest2.selectedFlags;
				activity.payNames = PayItemsRequest2.values;
				// 展示申请业务项子标题的list
				activity.titles = request.labels;
				// Titles are copied into an array because the info list takes an array; a null
				// title list leaves the info list untouched.
				if (activity.titles != null) {
					activity.titleCount = activity.titles.size();
					activity.titleArray = new String[activity.titleCount];
					for (int i = 0; i < activity.titles.size(); i++) {
						activity.titleArray[i] = activity.titles.get(i);
					}

					activity.infoList.reset();
					activity.infoList.setTextColor(activity.getResources()
							.getColor(R.color.text_warm_prompt));
					// 初始化页面
					activity.infoList.setItems(activity.titleArray);
					activity.infoList.refresh();
				}
				// 给选择框赋值
				activity.descriptions = request.itemNames;
				// The item names become the pay-mode choices added to mealLayout, and
				// OperationTagClickListener matches taps against this same list.
				if (activity.descriptions != null) {
					OperationReserveActivity.addPayModeViews(activity, activity.descriptions,
							activity.mealLayout);
				}
			} else {
				// The error dialog is kept in progressDialog, which case 102 dismisses before
				// finishing the activity.
				activity.progressDialog = DialogUtil.showDialog(activity,
						activity.handler, null, request.getErrorMessage(),
						null, null, 102, -1);
			}
		}

			break;
		case 102:
			activity.progressDialog.dismiss();
			activity.finish();
			break;

		case 4592:
			BalanceRequest busines = (BalanceRequest) message.obj;

			int errorCode = busines.getErrorCode();

				// Error code -11 is let through like a success; only a failure with any other code
				// shows the message dialog and stops here.
				if (!busines.isSuccess() && errorCode != -11) {
					new MessageDialog(activity, busines.getErrorMessage());
					return;
				}
			
			String detail = busines.getSubDetail();
			String balance = busines.getBalance();
			// buildUrl's result is passed on to the result screen as the title.
			String title = busines.buildUrl();
			String des = busines.getDescription();
			int rsCode = busines.getCount();

			Bundle bundle = new Bundle();
			bundle.putString("TITLE", title);
			bundle.putString("BANLANCE", balance);
			bundle.putString("DETAIL", detail);
			bundle.putString("DES", des);
			bundle.putInt("RSCODE", rsCode);
			ActivityNavigator.switchActivity(activity,
					OpenningBussineeResult.class, bundle);
			break;
		default:
			break;
		}
	}

}
