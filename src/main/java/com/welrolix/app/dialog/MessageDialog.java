package com.welrolix.app.dialog;

import android.content.Context;

import com.welrolix.app.util.LoadingDialog;

/**
 * Shows itself at once: the message and a "确定" button that closes it.
 */
public class MessageDialog extends LoadingDialog {
	public MessageDialog(Context context, String message) {
		super(context);
		setup(null, null, message, null, null, 0, 0);
	}
}
