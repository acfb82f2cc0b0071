/*
 * Checks the typed phone number when confirm is tapped. An empty entry, or one shorter than 11
 * characters, shows a message; otherwise the number becomes the stored account id and the login
 * activity finishes.
 */
package com.welrolix.app.acc;

import android.view.View;
import android.widget.EditText;

import com.welrolix.app.dialog.MessageDialog;

import sqw.max.db.model.AppConfig;

final class PhoneNumberConfirmListener implements
		android.view.View.OnClickListener {
	final  UserLoginApp activity;
	private final EditText phoneInput;

	PhoneNumberConfirmListener(UserLoginApp activity,
			final EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	public final void onClick(View v) {
		String phoneNo = phoneInput.getText().toString();
		if (phoneNo.equals("")) {
			new MessageDialog(UserLoginApp.context,"请输入手机号!");
			
		} else {
			// Only the length is tested, so any entry of 11 or more characters is accepted.
			if (phoneNo.length() < 11) {
				new MessageDialog(UserLoginApp.context,"手机号不规范!");
				
			} else {
				AppConfig.setAccountId(phoneNo);
				activity.finish();
				return;
			}
		}
	}
}
