/*
 * Lets the back key abort the operation the progress dialog is showing; the title text decides
 * whether the backup task is cancelled or the restore task stopped.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ContactsBackUpKeyListener implements DialogInterface.OnKeyListener {
	final ContactsBackUpApp app;
	
	ContactsBackUpKeyListener(ContactsBackUpApp app) {
		this.app = app;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first back press counts; key repeats and other keys return false, so the dialog
		// handles them as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			app.progressDialog.dismiss();
			if ("备份通讯录".equals(app.titleText.getText().toString())) {
				if (app.backupTask != null) {
					app.backupTask.cancel();
				}
			} else {
				if (app.restoreTask != null) {
					app.restoreTask.stop();
				}
			}
			return true;
		}
		return false;
	}
}
