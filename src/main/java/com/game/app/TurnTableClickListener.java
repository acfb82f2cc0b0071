/*
 * Dispatches taps on the wheel screen. While a spin is in progress, every tap only shows a wait
 * toast. Start begins the animation and sends a RewardRequest for one draw or for all remaining
 * draws; the switch toggles that mode, and the buy buttons open a two-option choice dialog that
 * reports to app.handler.
 */
package com.game.app;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.welrolix.app.R;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.RewardRequest;

final class TurnTableClickListener implements View.OnClickListener {
	final TurnTableApp app;
	
	TurnTableClickListener(TurnTableApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View view) {
		if (app.spinning != true) {
			switch (view.getId()) {
			case R.id.btn_start:
				// Set before the request starts, so repeated taps are blocked until the landing
				// clears it.
				app.spinning = true;
				TurnTableApp.startSpinning(app, new LinearInterpolator());
				if (app.ready) {
					new Thread(new RewardRequest(app.handler, 1, "0")).start();
				} else {
					// In batch mode every remaining chance is requested at once.
					new Thread(new RewardRequest(app.handler, app.count, "0")).start();
				}
				break;
			case R.id.btn_right:
				ActivityNavigator.switchActivity(app, HBQueryBalance.class, null);
				break;
			case R.id.times_switch:
				app.ready = !app.ready;
				app.timesSwitch.setBackgroundResource(app.ready ? R.drawable.ic_one_time : R.drawable.ic_lots_time);
				break;
			case R.id.add_time:
			case R.id.btn_buy:
				DialogUtil.showChoiceDialog(app, app.handler,
						"请选择您要购买的次数",
						new String[] { "1次扣除本金话费0.3元", "10次扣除本金话费3元" });
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(app, "抽奖已经开始，请等待结果。", Toast.LENGTH_LONG).show();
		}
	}
}
