/*
 * Runs on the thread that owns app.handler and turns worker replies and dialog choices into
 * updates on the feast wheel screen. Message 4768 carries a completed RewardRequest: its items are
 * stored, the count drops, and the wheel is stopped at the first item. running is set so that the
 * animation listener either shows the result or chains the remaining draws. Message 4784 carries a
 * PurchaseRequest reply that replaces the count or offers a refill. Codes 5, 4, 3, 1 and 2 start a
 * purchase, stop at a given reward, open the refill screen, reset the wheel, and start one more
 * draw.
 */
package com.game.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import java.text.SimpleDateFormat;

import sqw.max.net.PurchaseRequest;
import sqw.max.net.RewardRequest;
import com.game.app.model.RewardItem;

final class FeastTurnTableHandler extends Handler {
	final FeastTurnTableApp app;

	FeastTurnTableHandler(FeastTurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4768:
			final RewardRequest rewardRequest = (RewardRequest) msg.obj;
			if (rewardRequest.isSuccess()) {
				app.items = rewardRequest.getRewardItems();
				// One item means a single draw: the count shown drops by one and the item gets its
				// value and a timestamp.
				if (app.items.size() == 1) {
					app.leaveTimeText.setText(String.valueOf(--app.count));
					final RewardItem item = app.items.get(0);
					item.value = app.rewardValues.get(item.id);
					item.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
							.format(System.currentTimeMillis());
					// running is true once stopAtReward returns, so when this spin lands the listener
					// shows the single result.
					app.running = false;
					FeastTurnTableApp.stopAtReward(app, item.id, item.count);
					app.running = true;
				} else if (app.items.size() > 1) {
					app.leaveTimeText.setText(String.valueOf(--app.count));
					app.running = false;
					app.times = 0;
					final RewardItem item = app.items.get(app.times);
					item.value = app.rewardValues.get(item.id);
					item.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
							.format(System.currentTimeMillis());
					FeastTurnTableApp.stopAtReward(app, item.id, item.count);
				} else {
					// A successful reply with no items is handled like a failure: the wheel is
					// reset and the error text is shown.
					app.resetRotation();
					DialogUtil.showMessage(app, rewardRequest.getErrorMessage());
				}
			} else {
				app.resetRotation();
				DialogUtil.showMessage(app, rewardRequest.getErrorMessage());
			}
			break;

		case 4784:
			// The progress dialog opened for message 5 is closed before the reply is read.
			FeastTurnTableApp.markFinished(app);
			DialogUtil.dismissDialog(app.loadingDialog);
			PurchaseRequest purchaseRequest = (PurchaseRequest) msg.obj;
			if (purchaseRequest.isSuccess()) {
				if (purchaseRequest.getResultType() == 0) {
					app.count = purchaseRequest.getCount();
					app.leaveTimeText.setText(String.valueOf(app.count));
					// Only a positive count brings the start button back; otherwise the buy button
					// stays visible.
					if (app.count > 0) {
						app.resetRotation();
						app.startButton.setVisibility(View.VISIBLE);
						app.findViewById(R.id.btn_buy).setVisibility(View.GONE);
					}
				} else if (purchaseRequest.getResultType() == 1) {
					// message 3 opens the refill screen
					DialogUtil.showConfirmDialog(app, app.handler, "提示",
							purchaseRequest.getMessage(), "充值", "返回",
							3,
							Dialog.BUTTON_NEGATIVE);
				}
			} else {
				DialogUtil.showMessage(app, purchaseRequest.getErrorMessage());
			}
			break;

		case 5:
			app.loadingDialog = DialogUtil.showProgressDialog(app, "正在提交请求...");
			// arg1 is the index chosen in the buy dialog: 0 buys one draw and 1 buys ten, matching
			// the order of the two options.
			switch (msg.arg1) {
			case 0:
				PurchaseRequest purchaseRequest1 = new PurchaseRequest(
						app.handler, 1, "1");
				new Thread(purchaseRequest1).start();
				break;

			case 1:
				PurchaseRequest purchaseRequest10 = new PurchaseRequest(
						app.handler, 10, "1");
				new Thread(purchaseRequest10).start();
				break;
			}
			break;

		case 4:
			// arg1 is taken as the reward id and obj's text as its count.
			FeastTurnTableApp.stopAtReward(app, msg.arg1, msg.obj.toString());
			break;

		case 3:
			final Bundle bundle2 = new Bundle();
			bundle2.putBoolean("CHARGE_SELF", true);
			ActivityNavigator.switchActivity(app, HBFillListApp.class, bundle2);
			break;
		case 1:
			app.resetRotation();
			break;
		case 2:
			RewardRequest secondRequest = new RewardRequest(app.handler, 1, "1");
			new Thread(secondRequest).start();
			break;
		default:
			break;
		}
	}
}
