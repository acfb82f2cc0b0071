/*
 * Handles clicks on the common settings screen by view id. The back item finishes the screen and
 * the name item opens UserSignatureName. The two plain toggles each flip a field on CommonSetting,
 * redraw its switch image and save the new value through HBSettingsApp. The signature-name toggle
 * changes only once a signature has been stored.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.main.HBSettingsApp;
import com.welrolix.app.tools.ActivityNavigator;

final class CommonSettingClickListener implements android.view.View.OnClickListener {
	final CommonSetting setting;

	CommonSettingClickListener(CommonSetting commonsetting) {
		setting = commonsetting;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;

		case com.welrolix.app.R.id.setname_layout:
			ActivityNavigator
					.switchActivity(setting, UserSignatureName.class,
							null);
			return;

		case com.welrolix.app.R.id.title_bar_left_layout:
			setting.finish();
			return;

		case com.welrolix.app.R.id.showaddress_layout:
			setting.localSwitchOn = !setting.localSwitchOn;
			CommonSetting.setSwitchImage(setting.saArrow, setting.localSwitchOn);
			HBSettingsApp.saveSetting(setting, CommonSetting.localSwitchKey, setting.localSwitchOn);
			return;

		case com.welrolix.app.R.id.calltosing_layout:
			setting.singSwitchOn = !setting.singSwitchOn;
			CommonSetting.setSwitchImage(setting.ctsArrow, setting.singSwitchOn);
			HBSettingsApp.saveSetting(setting, CommonSetting.singSwitchKey, setting.singSwitchOn);
			return;

		case com.welrolix.app.R.id.nameswitch_layout:
			// This is the only case that breaks instead of returning, so only the signature-name
			// item reaches the code after the switch.
			break;
		}
		// The default of "" makes a missing signature count as unset. In that case a message
		// dialog is shown and the switch stays as it is.
		if (!"".equals((String) HBSettingsApp.getSetting(setting,
				UserSignatureName.signNameKey, ""))) {
			setting.signNameSwitchOn = !setting.signNameSwitchOn;
			CommonSetting.setSwitchImage(setting.signNameSwitch, setting.signNameSwitchOn);
			HBSettingsApp.saveSetting(setting, CommonSetting.signNameSwitchKey, setting.signNameSwitchOn);
		} else {
			new MessageDialog(setting, "\u8BF7\u5148\u8BBE\u7F6E\u60A8\u7684\u7B7E\u540D");
		}
	}
}
