/*
 * Reacts to message 4160, which carries a UserInfoRequest result. It always closes the activity's
 * progress dialog first. On success it stores the request and shows the update view; otherwise it
 * shows the text for the error code.
 */
package com.welrolix.app.tools;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.UserInfoRequest;

final class AboutHandler extends Handler {
	AboutHandler(HBAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4160:
			DialogUtil.dismiss(this.activity.progressDialog);
			UserInfoRequest request = (UserInfoRequest) message.obj;
			if (request.isSuccess()) {
				this.activity.userInfoStore.save(request);
				this.activity.showUpdate();
				return;
			}
			String str = request.messageForCode(request
					.getErrorCode());
			new MessageDialog(this.activity.context, str);
			return;
		// Other message codes are ignored.
		default:
			break;
		}
	}

	final HBAboutActivity activity;
}
