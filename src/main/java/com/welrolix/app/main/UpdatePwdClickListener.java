/*
 * Click handler that posts message 21 to the settings handler, which dismisses the password prompt
 * and opens the password update screen.
 */
package com.welrolix.app.main;

import android.view.View;

final class UpdatePwdClickListener implements android.view.View.OnClickListener{
	final HBSettingsApp settings;
	
	UpdatePwdClickListener(HBSettingsApp hbsettingsapp){
		super();
		settings = hbsettingsapp;
	}
	
	@Override
	public final void onClick(View view){
		settings.handler.sendEmptyMessage(21);
	}
}
