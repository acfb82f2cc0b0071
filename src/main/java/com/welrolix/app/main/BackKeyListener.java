/*
 * Dialog key listener that turns a Back press into message 22 on the settings screen's handler.
 */
package com.welrolix.app.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener{
	final HBSettingsApp settings;
	BackKeyListener(HBSettingsApp hbsettingsapp){
		super();
		settings = hbsettingsapp;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog,int i,KeyEvent keyevent){
		boolean flag=false;
		// Only Back is consumed; other keys return false and keep the dialog's default handling.
		if(i==KeyEvent.KEYCODE_BACK){
			settings.handler.sendEmptyMessage(22);
			flag=true;
		}

		return flag;
	}
}
