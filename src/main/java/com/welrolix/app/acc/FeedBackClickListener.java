/*
 * Handles the feedback screen's title bar. The back item finishes the screen. The submit button
 * checks that a feedback type is chosen, joins the type and the typed content, and sends the
 * result in a CodeRequest on a new thread, which reports back to app.handler.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.Logger;
import com.welrolix.app.dialog.MessageDialog;

import sqw.max.net.CodeRequest;

final class FeedBackClickListener implements android.view.View.OnClickListener {
	final FeedBackApp app;

	FeedBackClickListener(FeedBackApp feedbackapp) {
		app = feedbackapp;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case com.welrolix.app.R.id.btn_right_txt:
			// Only the submit button breaks out to the code below; every other id returns first.
			break;
		default:
			return;
		case com.welrolix.app.R.id.title_bar_left_layout:
			app.finish();			
			return;
		}
		String s = app.contentInput.getText().toString();
		// A null or empty type stops the submit and shows a prompt instead.
		if (app.feedbackType == null || "".equals(app.feedbackType)) {
			new MessageDialog(app.context, "\u8BF7\u9009\u62E9\u60A8\u8981\u53CD\u9988\u7684\u7C7B\u578B");
		} else {
			FeedBackApp feedbackapp = app;
			// The field on the activity is rewritten in two steps, so type "a" with content "b"
			// becomes "a:b" before it is logged and sent.
			feedbackapp.feedbackType = (new StringBuilder(String.valueOf(feedbackapp.feedbackType))).append(":").toString();
			FeedBackApp feedbackapp1 = app;
			feedbackapp1.feedbackType = (new StringBuilder(String.valueOf(feedbackapp1.feedbackType))).append(s).toString();
			Logger.log(app.feedbackType);
			CodeRequest coderequest1 = new CodeRequest(app.handler, app.feedbackType);
			(new Thread(coderequest1)).start();
		}							
	}
}
