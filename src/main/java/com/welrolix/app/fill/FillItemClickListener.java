package com.welrolix.app.fill;

import android.view.View;
import android.widget.AdapterView;

import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.PaymentRequest;

final class FillItemClickListener implements AdapterView.OnItemClickListener {
	final HBFillListApp activity;

	FillItemClickListener(HBFillListApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.progressDialog = DialogUtil.showProgressDialog(activity, "正在生成订单,请稍候...");
		new Thread(new PaymentRequest(activity.handler, "话费充值", activity.amounts[position].replace("元", ""),
				AppConfig.getAccountId())).start();
	}
}
