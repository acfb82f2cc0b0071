/*
 * Handles the result of a secretary request on the handler's thread, under code 4096.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.SecretaryRequest;

final class SecretaryHandler extends Handler {
	final SecretaryActivity activity;
	
	SecretaryHandler(SecretaryActivity secretaryactivity) {
		activity = secretaryactivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4096: {
			DialogUtil.dismiss(activity.loadingDialog);
			SecretaryRequest request = (SecretaryRequest) msg.obj;
			// The loading dialog is dismissed whatever the outcome. The button is relabelled and
			// the service info updated only on success with a non-null URL.
			if (request.isSuccess() && request.buildUrl() != null) {
				Button button = (Button) activity.findViewById(R.id.btn_right_txt);
				button.setText("拨打客服");
				activity.updateServiceInfo(request.buildUrl());
			}
			break;
		}
		}
	}
}
