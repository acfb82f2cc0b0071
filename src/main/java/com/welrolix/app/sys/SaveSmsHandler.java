/*
 * Fills the SMS-savings screen from a CallSummaryRequest passed as a message. It updates the
 * message count, switches between the empty view and the content view, and shows two amounts
 * derived from the count.
 */
package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolix.app.R;

import sqw.max.net.CallSummaryRequest;

final class SaveSmsHandler extends Handler {
	SaveSmsHandler(HBSaveSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4608: {
			CallSummaryRequest callReq = (CallSummaryRequest) msg.obj;
			if (!callReq.isHttpOk()) {
				Toast.makeText(this.activity, "亲，您的网络不给力啊!", Toast.LENGTH_SHORT).show();
			}
			// When the request has no count, smsCount keeps its previous value.
			if (callReq.getMsgCount() != null) {
				this.activity.smsCount = Integer.parseInt(callReq
						.getMsgCount());
			}
			// A count of zero or less shows the empty view.
			if (this.activity.smsCount > 0) {
				this.activity.emptyView.setVisibility(View.INVISIBLE);
				this.activity.contentView.setVisibility(View.VISIBLE);
			} else {
				this.activity.emptyView.setVisibility(View.VISIBLE);
				this.activity.contentView.setVisibility(View.INVISIBLE);
			}
			// This amount is rounded to two decimals: 50 messages give 50 * 0.1 * 0.3 = 1.5. The
			// saved value below rounds 50 * 0.1 to one decimal, giving 5.0.
			this.activity.moneyView
					.setText(new StringBuilder(String.valueOf((double) Math
							.round(this.activity.smsCount * 0.1 * 0.3 * 100) / 100))
							.toString());
			this.activity.countView = (TextView) this.activity
					.findViewById(R.id.save_sms_length);
			this.activity.countView.setText(Html
					.fromHtml("省钱王已发送短信<font color=#4EBF28>"
							+ this.activity.smsCount + "</font>条"));
			this.activity.savedView
					.setText(Html
							.fromHtml("<font color=#1379ae>"
									+ (Math
											.round(this.activity.smsCount * 0.1 * 10) / 10.0)
									+ "</font>"));
			break;
		}
		}
	}

	private final HBSaveSmsActivity activity;
}
