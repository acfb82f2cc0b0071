/*
 * Routes taps on the feast wheel screen while no spin is under way; during a spin, any tap only
 * shows a wait toast. Start sets spinning, begins the animation and sends a RewardRequest on a new
 * thread, whose reply arrives through app.handler. The times switch toggles between a single draw
 * and drawing all remaining chances, and the buy buttons open a choice dialog whose answer also
 * goes to the handler.
 */
package com.game.app;

import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.welrolix.app.R;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.HBShowTipsApp;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.RewardRequest;

final class FeastTurnTableClickListener implements View.OnClickListener {
	final FeastTurnTableApp app;
	
	FeastTurnTableClickListener(FeastTurnTableApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View view) {
		if (app.spinning != true) {
			switch (view.getId()) {
			case R.id.btn_start:
				// spinning is set first so that further taps are refused until the animation
				// listener clears it.
				app.spinning = true;
				FeastTurnTableApp.startSpinning(app, new LinearInterpolator());
				if (app.ready) {
					new Thread(new RewardRequest(app.handler, 1, "1")).start();
				} else {
					// Batch mode asks for app.count draws in one request.
					new Thread(new RewardRequest(app.handler, app.count, "1")).start();
				}
				break;
			case R.id.btn_right:
				ActivityNavigator.switchActivity(app, HBQueryBalance.class, null);
				break;
			case R.id.times_switch:
				// ready true means single-draw mode, and the icon is chosen to match.
				app.ready = !app.ready;
				app.timesSwitch.setBackgroundResource(app.ready ? R.drawable.ic_one_time : R.drawable.ic_lots_time);
				break;
			case R.id.add_time:
			case R.id.btn_buy:
				DialogUtil.showChoiceDialog(app, app.handler,
						"请选择您要购买的次数",
						new String[] { "1次扣除赠送金话费5元", "10次扣除赠送金话费50元" });
				break;
			case R.id.turntable_tips:
				final Bundle bundle = new Bundle();
				bundle.putString("title", "抽奖说明");
				bundle.putString("key", "活动奖品列表：\n\n一等奖：iphone 5手机一部\n二等奖：平板电脑一台\n三等奖：本金100元\n四等奖：本金10元\n五等奖：本金5元\n六等奖：本金1元\n七等奖：本金0.5元\n八等奖：再来一次\n\n1、抽中的本金话费直接加到本金余额里面，请及时查询。\n2、获得实物奖品的用户，将会在工作时间一小时内有专业客服人员联系用户，确定用户的个人资料。实物奖品将会在2个工作日内安排发放。中奖用户需要承担实物奖品的邮寄费用。\n3、参与活动的用户在抽奖区都是每5元赠送金额抽奖一次，低于5元赠送金额不能参与抽奖。\n");
				ActivityNavigator.switchActivity(app,
						HBShowTipsApp.class, bundle);
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(app, "抽奖已经开始，请等待结果。", Toast.LENGTH_LONG).show();
		}
	}
}
