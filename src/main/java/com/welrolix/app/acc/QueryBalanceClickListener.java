/*
 * Dispatches clicks on the balance screen. Back finishes the activity, the recharge button opens
 * the fill list with CHARGE_SELF set to true, and the VIP area opens HBUseApp. The date label or
 * the arrow toggles the expiry-date section.
 */
package com.welrolix.app.acc;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class QueryBalanceClickListener implements View.OnClickListener {
	final HBQueryBalance activity;

	QueryBalanceClickListener(HBQueryBalance activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_b_recharge: {
			final Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityNavigator.switchActivity(activity,
					HBFillListApp.class, bundle);
		}
			break;
		case R.id.vip_freedom_lyout: 
			ActivityNavigator.switchActivity(activity,HBUseApp.class,null);
			break; 
		case R.id.tv_show_date:
		case R.id.t_arrow:
			// showDate is flipped first and the branch then follows the new value. Each tap
			// therefore alternates between expanded (arrow_on, text 收起) and collapsed (arrow_down,
			// text 查看有效期).
			activity.showDate = !activity.showDate;
			if(activity.showDate){
				activity.dateLayout.setVisibility(View.VISIBLE);
				activity.bjDateText.setVisibility(View.VISIBLE);
				activity.showDateText.setText("收起");
				activity.arrowImage.setBackgroundResource(R.drawable.arrow_on);
			}else{
				activity.dateLayout.setVisibility(View.GONE);
				activity.bjDateText.setVisibility(View.GONE);
				activity.showDateText.setText("查看有效期");
				activity.arrowImage.setBackgroundResource(R.drawable.arrow_down);
			}
			break;
		default:
			break;
		}
	}
}
