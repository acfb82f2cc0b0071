/*
 * Fills the balance screen from a BalanceRequest2 result that arrives with what 4544. It shows the
 * nickname, the principal and gift amounts after handleLeaveMoney formatting, the level name, the
 * points, the optional expiry dates and a text body. A failed request shows its error message, and
 * other codes are ignored.
 */
package com.welrolix.app.acc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest2;

final class QueryBalanceHandler extends Handler {
	final HBQueryBalance activity;

	QueryBalanceHandler(HBQueryBalance activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4544: {
			final BalanceRequest2 request = (BalanceRequest2) msg.obj;
			if (request.isSuccess()) {
				activity.nicknameText.setText(AppConfig.getNickname());
				String leaveMoney = request.getLeaveMoney();
				String leaveLAll = activity.handleLeaveMoney(leaveMoney);// 处理本金的值
				activity.leaveMoneyText.setText("￥" + leaveLAll);
				String presentMoney = request.getPresentMoney();
				String giveNoLall = activity.handleLeaveMoney(presentMoney);// 处理赠送金额的值
				activity.presentMoneyText.setText("￥" + giveNoLall);
				// getUserLevel turns the request's level into an index into levelNames, so its
				// result must stay within that array's bounds.
				activity.levelText.setText(activity.levelNames[activity.getUserLevel(request
						.getUserLevel())]);
				activity.pointsText.setText(request.getPoints());

				String zsDate = request.getZsBjExpireDate(); // 赠送金额失效日期
				String bjDate = request.getBjExpireDate(); // 本金失效日期
				//如果有一方的时间不为空,就显示
				if(!"".equals(zsDate) || !"".equals(bjDate)){
					activity.showDateText.setVisibility(View.VISIBLE);
					activity.arrowImage.setVisibility(View.VISIBLE);
					if(!"".equals(zsDate)){
						activity.zsDateText.setText("赠送金额有效期：" + zsDate);
						activity.zsDateText.setVisibility(View.VISIBLE);
					}
					if(!"".equals(bjDate)){
						activity.bjDateText.setText("本金金额有效期：" + bjDate);
					}
				}

				activity.textBodyText.setText(request.getTextBody());
			} else {
				DialogUtil.showMessage(activity, request.getErrorMessage());

			}

		}
			break;
		default:
			break;
		}
	}
}
