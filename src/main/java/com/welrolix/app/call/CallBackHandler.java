/*
 * Runs on the callback screen's UI handler and reacts to four message codes: the server's callback
 * result (4480), slider position updates (4097), and the confirm (1) and cancel (2) choices of the
 * low-balance recharge dialog. A successful result marks the screen as waiting for the incoming
 * callback, stores a call record and restarts a 40-second timeout. Any other result either offers
 * a recharge or shows the server message and closes the screen.
 */
package com.welrolix.app.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.welrolix.app.R;
import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.HandbbRecordUtil;
import sqw.max.net.ServerResponse;

final class CallBackHandler extends Handler {
	final HBCallBackView host;
	CallBackHandler(HBCallBackView toset) {
		host = toset;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4480:
			{
				ServerResponse result = (ServerResponse) msg.obj;
				int oprStatus = msg.arg1;
				// arg1 holds the operation status. A value of 0 means the callback was accepted,
				// -2 brings up the recharge prompt, and any other value shows the server's
				// message, releases resources and finishes.
				if (oprStatus == 0) {
					host.statusText.setText("正在回拨您的手机，请稍侯");
					// Setting incoming lets the phone-state listener treat the next ringing call
					// as this callback.
					host.incoming = true;
					if(host.useContactName){
						HandbbRecordUtil.addRecord(host.phoneNumber, host.contactName, result.getData());
					}else{						
						HandbbRecordUtil.addRecord(host.context, host.phoneNumber, result.getData());
					}
					// Removing the timeout before posting it keeps only one pending timeout, so a
					// repeated success restarts the 40-second countdown instead of queueing a
					// second one.
					host.uiHandler.removeCallbacks(host.timeoutRunnable);
					host.uiHandler.postDelayed(host.timeoutRunnable, 40000);
					
				} else if(oprStatus == -2){
					// The dialog is given this handler together with codes 1 and 2, which match
					// the confirm and cancel cases below.
					host.dialog = DialogUtil.showConfirmDialog(host.context, host.uiHandler,
							"提示",
							"亲，您的VIP账户余额不足喔，立即充值优惠多，充得多送更多，是否马上充值？",
							"确定", "取消", 1, 2);
				}else {
					new MessageDialog(host.context, result.getMessage());
					host.releaseResources();
					host.finish();
				}
			}
			break;
		case 4097:
			if(!host.stopped){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.slider.getLayoutParams();
				lp.leftMargin = msg.arg1;
				host.slider.setLayoutParams(lp);
				
				// Highlights the middle button while the slider is within 10 of the track's
				// centre. For example, with sliderWidth 200 the positions 90 to 110 highlight it.
				if(msg.arg1 >= host.sliderWidth / 2 - 10 && msg.arg1 <= host.sliderWidth / 2 + 10){
					host.middleButton.setBackgroundResource(R.drawable.call_middle_phone_sel);
				}else{
					host.middleButton.setBackgroundResource(R.drawable.call_middle_phone);
				}
			}
			
			break;

		case 1: //用户确定充值
			DialogUtil.dismissDialog(host.dialog);
			// A non-empty nickname counts as a registered user, who goes straight to recharge and
			// this screen finishes. Without a nickname the registration screen opens and this
			// screen stays.
			if (AppConfig.getNickname() != null && !"".equals(AppConfig.getNickname())) {
				Bundle bundleCharge = new Bundle();
				bundleCharge.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(host.context, HBFillListApp.class, bundleCharge);
				host.finish();
			}else {
				ActivityNavigator.switchActivity(host.context, UserRegisterApp.class, null);
			}
			break;
		case 2: //用户取消充值
			DialogUtil.dismissDialog(host.dialog);
			host.finish();
			break;
		}
	}
}
