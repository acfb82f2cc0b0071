/*
 * Handles the feedback submit result sent with code 5792. When the CodeRequest's isHttpOk check
 * passes it shows a success dialog and finishes the screen; otherwise it shows the request's error
 * message and keeps the screen open. Every other code is ignored.
 */
package com.welrolix.app.acc;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.dialog.MessageDialog;

import sqw.max.net.CodeRequest;

final class FeedBackHandler extends Handler {
	final FeedBackApp app;

	FeedBackHandler(FeedBackApp feedbackapp) {
		app = feedbackapp;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 5792:
			CodeRequest coderequest = (CodeRequest) message.obj;
			if (coderequest.isHttpOk()) {
				new MessageDialog(app.context, "\u63D0\u4EA4\u6210\u529F");
				app.finish();
			} else {
				new MessageDialog(app.context, coderequest.getErrorMessage());
			}
			break;
		}
	}
}
