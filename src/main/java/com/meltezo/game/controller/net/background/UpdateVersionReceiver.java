package com.meltezo.game.controller.net.background;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltezo.game.ui.dialog.UpdateDialog;
import com.meltezo.game.util.DownloadThread;

/**
 * Offers a new version of the game centre: extras "msg", "url", "fileName", and "force" (the
 * download can't be cancelled).
 */
public final class UpdateVersionReceiver extends BroadcastReceiver {
	ProgressDialog progressDialog;
	DownloadThread downloadThread;

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		String fileName = intent.getStringExtra("fileName");
		UpdateDialog dialog = new UpdateDialog(context, intent.getStringExtra("msg"));
		dialog.show(intent.getBooleanExtra("force", false) ? new DownloadClickListener(this, context, fileName, url)
				: new DownloadDialogClickListener(this, dialog, context, fileName, url));
	}
}
