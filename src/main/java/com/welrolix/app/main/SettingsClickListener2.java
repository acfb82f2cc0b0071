/*
 * Click handler for the settings screen's menu rows. Once checkLogin passes, it opens the screen
 * matching the clicked view id: user level, recharge (fill list with CHARGE_SELF true), VIP
 * services, settings, common settings or feedback.
 */
package com.welrolix.app.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.acc.CommonSetting;
import com.welrolix.app.acc.FeedBackApp;
import com.welrolix.app.acc.HBUseApp;
import com.welrolix.app.acc.VIPServices;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.NetworkChecker;

import sqw.max.MaxApplication;

final class SettingsClickListener2 implements android.view.View.OnClickListener {
	final HBSettingsApp settings;

	SettingsClickListener2(HBSettingsApp hbsettingsapp) {
		settings = hbsettingsapp;
	}

	@Override
	public final void onClick(View view) {
		// When checkLogin returns false, nothing is opened here.
		if(MaxApplication.getInstance().checkLogin((Context) settings.activity))
		{
			// Navigation continues only when checkNetwork() returns false; a true result returns
			// before any screen opens.
			boolean flag = NetworkChecker.getInstance(settings.activity).checkNetwork();
			if(flag)
			return;
			// Ids not listed fall to default and do nothing.
			switch (view.getId()) {
			default:
				break;

			case R.id.vip_grade:
				ActivityNavigator.switchActivity(settings.activity, HBUseApp.class, null);
				break;
			case R.id.recharge_layout:
				Bundle bundle = new Bundle();
                bundle.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(settings.activity, HBFillListApp.class, bundle);
				break;
			case R.id.vip_share:
				ActivityNavigator.switchActivity(settings.activity,VIPServices.class, null);
				break;
			case R.id.settings:
				ActivityNavigator.switchActivity(settings.activity, SQWSettings.class,null);
				break;
			case R.id.common_settings:
				ActivityNavigator.switchActivity(settings.activity, CommonSetting.class,null);
				break;
			case R.id.p_feed: 
				ActivityNavigator.switchActivity(settings.activity, FeedBackApp.class,null);
				break;
			}
		}
}
}
