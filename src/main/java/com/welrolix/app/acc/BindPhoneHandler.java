/*
 * Routes results from background requests and from the confirm dialog's buttons to the bind-phone
 * screen, choosing the work by message.what. Each case casts message.obj to the request type it
 * expects and writes straight into the screen's fields: progressDialog, confirmDialog, list,
 * options and the visibility of its inputs. Case 4512 may open a confirm dialog whose two buttons
 * post 101 or 102 back to this handler. Case 101 starts a ChannelCodeRequest on a new thread, and
 * that request reports to bindPhoneNumber.handler with code 4528.
 */
package com.welrolix.app.acc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.PhoneBindRequest;
import sqw.max.net.ChannelCodeRequest;
import sqw.max.net.ConfirmRequest;
import sqw.max.net.LabelRequest;

final class BindPhoneHandler extends Handler {
	final BindPhoneNumber bindPhoneNumber;

	BindPhoneHandler(BindPhoneNumber bindphonenumber) {
		bindPhoneNumber = bindphonenumber;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 102:
			// Both dismiss calls need confirmDialog and progressDialog to have been assigned by an
			// earlier step; a null field throws here, and the same holds in cases 101 and 4528.
			bindPhoneNumber.confirmDialog.dismiss();
			bindPhoneNumber.progressDialog.dismiss();
			break;

		case 101:
			bindPhoneNumber.confirmDialog.dismiss();
			bindPhoneNumber.progressDialog.dismiss();
			ChannelCodeRequest channelcoderequest = new ChannelCodeRequest(
					bindPhoneNumber.handler, 4528);
			(new Thread(channelcoderequest)).start();
			// The new loading dialog takes the place of the one just dismissed and stays open
			// until case 4528 dismisses it.
			bindPhoneNumber.progressDialog = DialogUtil.showLoading(bindPhoneNumber,
					"正在处理,请稍候...");
			break;
		case 4512:
			channelcoderequest = (ChannelCodeRequest) message.obj;
			// An arg1 of 0 offers a confirm dialog with 101 and 102 as its button codes; any other
			// value only shows the request's message.
			if (message.arg1 == 0) {
				bindPhoneNumber.confirmDialog = DialogUtil.showConfirmDialog(bindPhoneNumber, this,
						bindPhoneNumber.forgotPwdLabel, channelcoderequest.getErrorMessage(), 101, 102);
			} else {
				DialogUtil.showMessage(bindPhoneNumber, bindPhoneNumber.forgotPwdLabel,
						channelcoderequest.getErrorMessage());
			}
			break;
		case 4528:
			bindPhoneNumber.confirmDialog.dismiss();
			bindPhoneNumber.progressDialog.dismiss();
			DialogUtil.showMessage(bindPhoneNumber, "findPwd",
					((ChannelCodeRequest) message.obj).getErrorMessage());
			break;
		case 5664:
			LabelRequest labelrequest = (LabelRequest) message.obj;
			if (labelrequest.isSuccess()) {
				// Each label is cast to String and copied into options in order, so a list of 3
				// labels gives an array of length 3. A failed request shows nothing at all, while
				// a successful one with a null list shows the error dialog.
				bindPhoneNumber.list = ((LabelRequest) message.obj).labels;
				if (bindPhoneNumber.list != null) {
					int i = bindPhoneNumber.list.size();
					Log.e("textListView", String.valueOf(i));
					bindPhoneNumber.options = new String[i];
					for (int j = 0; j < bindPhoneNumber.list.size(); j++) {
						bindPhoneNumber.options[j] = (String) bindPhoneNumber.list.get(j);
					}

					// Resetting before setItems replaces any earlier options instead of adding to
					// them.
					bindPhoneNumber.bindInfo.reset();
					bindPhoneNumber.bindInfo.setTextColor(bindPhoneNumber.getResources().getColor(
							R.color.text_warm_prompt));

					bindPhoneNumber.bindInfo.setItems(bindPhoneNumber.options);
					bindPhoneNumber.bindInfo.refresh();
				} else {
					new MessageDialog(bindPhoneNumber, labelrequest.getErrorMessage());
				}
			}
			break;

		case 5648:
			PhoneBindRequest bindrequest = (PhoneBindRequest) message.obj;
			if (bindrequest.isSuccess()) {
				// The account id is saved only on success, but the request's message is shown in
				// both outcomes.
				AppConfig.setAccountId(bindPhoneNumber.phone);
			}
			new MessageDialog(bindPhoneNumber, bindrequest.getErrorMessage());
			break;
		case 5632:
			ConfirmRequest confirmrequest = (ConfirmRequest) message.obj;
			// On success the form moves to the captcha step. Only the captcha input and bind
			// button stay visible.
			if (confirmrequest.isSuccess()) {
				new MessageDialog(bindPhoneNumber, confirmrequest.getErrorMessage());
				bindPhoneNumber.oldPhoneView.setVisibility(View.GONE);
				bindPhoneNumber.pwdInput.setVisibility(View.GONE);
				bindPhoneNumber.phoneInput.setVisibility(View.GONE);
				bindPhoneNumber.captchaInput.setVisibility(View.VISIBLE);
				bindPhoneNumber.forgotPwdView.setVisibility(View.GONE);
				bindPhoneNumber.captchaButton.setVisibility(View.GONE);
				bindPhoneNumber.bindButton.setVisibility(View.VISIBLE);
				new MessageDialog(bindPhoneNumber, confirmrequest.getErrorMessage());
			} else {
				new MessageDialog(bindPhoneNumber, confirmrequest.getErrorMessage());
			}
			break;
		}
	}
}
