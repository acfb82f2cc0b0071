/*
 * Click handler that opens the about screen from the settings screen's activity, passing no extra
 * bundle to the navigator.
 */
package com.welrolix.app.main;

import android.view.View;

import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.HBAboutActivity;

final class AboutClickListener implements android.view.View.OnClickListener {
final HBSettingsApp settings;

	AboutClickListener(HBSettingsApp hbsettingsapp) {
		super();
		settings = hbsettingsapp;
	}

	@Override
	public final void onClick(View view) {
		ActivityNavigator.switchActivity(settings.activity,HBAboutActivity.class, null);
	}
}
