/*
 * Handles the end of each wheel spin for FeastTurnTableApp, using state that the handler and the
 * click listener share. When running is true, the spin was a single draw or the last of a batch:
 * spinning is cleared and the result is shown. When running is false, more draws in the batch
 * remain: the current message is shown, app.times advances, and the wheel is sent on to the next
 * item. The handler therefore has to set running before the spin lands.
 */
package com.game.app;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.dialog.MessageDialog;

import java.text.SimpleDateFormat;

import com.game.app.model.RewardItem;

final class FeastTurnTableAnimationListener implements
		Animation.AnimationListener {
	final FeastTurnTableApp app;

	FeastTurnTableAnimationListener(FeastTurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Only an animation with fill-after set ends on a result; any other animation ends without
		// effect here.
		if (!animation.getFillAfter()) {
			return;
		}
		// A missing or empty message means no reward is pending, for example after
		// clearWinningReward has already run.
		if ((app.winningReward == null) || (app.winningReward.message == null) || "".equals(app.winningReward.message)) {
			return;
		}
		
		// A reward of type 7 adds one to the remaining count shown.
		if (app.winningReward.type == 7) {
			app.leaveTimeText.setText(String.valueOf(++app.count));
		}
		
		if (app.running) {
			app.spinning = false;
			if (app.ready) {
				DialogUtil.showAlertDialog(app, "提示", app.winningReward.message,
						"我知道了", Dialog.BUTTON_NEGATIVE);
			} else {
				// times is reset so the next batch starts again at item 0.
				app.times = 0;
				DialogUtil.showResultListDialog(app, "多次抽奖结果", app.items, 1);
			}
			// With no draws left, the start button is swapped for the buy button.
			if (app.count <= 0) {
				app.startButton.setVisibility(View.GONE);
				app.findViewById(R.id.btn_buy).setVisibility(View.VISIBLE);
			}
			FeastTurnTableApp.clearWinningReward(app);
		} else {
			// multiple draws: spin on to the next item of the result list
			app.times++;
			// Example: with three items, times reaches 2 here, so running turns true and the
			// landing on the third item takes the first branch.
			if (app.times == (app.items.size() - 1)) {
				app.running = true;
			}
			new MessageDialog(app, app.winningReward.message);
			FeastTurnTableApp.clearWinningReward(app);
			app.leaveTimeText.setText(String.valueOf(--app.count));
			final RewardItem item = app.items.get(app.times);
			item.value = app.rewardValues.get(item.id);
			item.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
					.format(System.currentTimeMillis());
			FeastTurnTableApp.stopAtReward(app, item.id, item.count);
		}
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		app.startTime = System.currentTimeMillis();
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		app.startTime = System.currentTimeMillis();
	}
}
