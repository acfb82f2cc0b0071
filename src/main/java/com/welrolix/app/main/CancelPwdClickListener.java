/*
 * Click handler that posts message 22 to the settings handler, the same message BackKeyListener
 * sends for Back.
 */
package com.welrolix.app.main;

import android.view.View;

final class CancelPwdClickListener implements android.view.View.OnClickListener{
	final HBSettingsApp settings;
	CancelPwdClickListener(HBSettingsApp hbsettingsapp){
		super();
		settings = hbsettingsapp;
	}
	
	@Override
	public final void onClick(View view){
		settings.handler.sendEmptyMessage(22);
	}
}
