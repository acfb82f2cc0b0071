/*
 * Handles the confirm dialog's button by closing the dialog and, unless the screen title is
 * "备份通讯录", marking the action as confirmed.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class ContactsBackUpConfirmListener implements
		DialogInterface.OnClickListener {
	final ContactsBackUpApp app;

	ContactsBackUpConfirmListener(ContactsBackUpApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		app.confirmDialog.dismiss();
		if (!app.titleText.getText().toString().equals("备份通讯录")) {
			app.confirmed = true;
		}
	}
}
