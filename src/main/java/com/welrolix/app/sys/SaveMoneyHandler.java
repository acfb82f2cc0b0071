/*
 * Fills the call-savings screen from a CallSummaryRequest delivered as a message on the handler's
 * thread. It derives whole minutes and shows them, then shows a saved amount and an earned amount.
 * These amounts are based on callMinutes when the activity's talkLength is zero, and on talkLength
 * otherwise.
 */
package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolix.app.R;

import sqw.max.net.CallSummaryRequest;

final class SaveMoneyHandler extends Handler {
	SaveMoneyHandler(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only messages whose what is 4608 are handled; others are ignored.
		switch (msg.what) {
		case 4608: {
			CallSummaryRequest callReq = (CallSummaryRequest) msg.obj;
			// A failed request only shows a toast; the screen is still filled from whatever the
			// request and the activity hold.
			if (!callReq.isHttpOk()) {
				Toast.makeText(this.activity, "亲，您的网络不给力啊!", Toast.LENGTH_SHORT).show();
			}
			// The text is parsed as a long and divided by 60 with integer division, so "250" gives
			// 4. When it is null, callMinutes keeps its previous value.
			if (callReq.buildUrl() != null) {
				this.activity.callMinutes = (Long.parseLong(callReq
						.buildUrl())) / 60;
			}
			this.activity.callLengthView = (TextView) this.activity
					.findViewById(R.id.save_call_length);
			this.activity.callLengthView.setText(Html
					.fromHtml(HBSaveMoneyActivity.formatCallLength(this.activity.callMinutes)));
			if (this.activity.talkLength == 0) {
				this.activity.tipTitle.setText("您使用省钱王\n拨打电话已节省");
				this.activity.tipDetail.setText("如果您使用手机拨打\n普通电话将花费");
				// Both amounts are rounded to one decimal: 4 minutes give 4 * 0.3 = 1.2 saved and
				// 4 * 0.75 * 0.3, about 0.9, earned.
				this.activity.saveMoneyView
						.setText(Html
								.fromHtml("<font color=#1379ae>"
										+ (Math
												.round(this.activity.callMinutes * 0.3 * 10) / 10.0)
										+ "</font>"));
				this.activity.earnView
						.setText(Html
								.fromHtml("<font color=#4EBF28>"
										+ (Math
												.round(this.activity.callMinutes * 0.75 * 0.3 * 10) / 10.0)
										+ "</font>"));
			} else {
				this.activity.tipTitle.setText("如果你的电话全部\n使用省钱王可节省");
				this.activity.tipDetail.setText("你使用手机拨打\n普通电话已花费");
				this.activity.saveMoneyView
						.setText(Html
								.fromHtml("<font color=#1379ae>"
										+ (Math
												.round(this.activity.talkLength * 0.3 * 10) / 10.0)
										+ "</font>"));
				this.activity.earnView
						.setText(Html
								.fromHtml("<font color=#4EBF28>"
										+ (Math
												.round(this.activity.talkLength * 0.75 * 0.3 * 10) / 10.0)
										+ "</font>"));
			}
			break;
		}
		}
	}

	private final HBSaveMoneyActivity activity;
}
