/*
 * Handles the results of the VIP screen's background requests, choosing the work by message.what
 * and casting message.obj to the matching request type. Code 6560 clears the container and opens
 * the status page. Codes 5744 and 5760 flip the two switches once the server confirms. Code 5776
 * fills the state text, the remaining-time text and both switches from three parallel lists in the
 * response. Failed requests show their error message in a dialog, except for 6560, which does
 * nothing on failure.
 */
package com.welrolix.app.acc;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.BusinessRequest;
import sqw.max.net.TransferQueryRequest;
import sqw.max.net.TransferRequest;
import sqw.max.net.VipServicesRequest;

final class VipServicesHandler extends Handler {
	final VIPServices services;

	VipServicesHandler(VIPServices vipservices) {
		services = vipservices;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 6560:
			Log.i("VIPServices",
					"\u5f53msg.what()==InterfaceConst.CMD_GET_VIPBUSSINESSSTATUS");
			VipServicesRequest vipservicesrequest = (VipServicesRequest) message.obj;
			Log.i("VIPServices",
					(new StringBuilder(
							"mGetVipServicesStatus.isOperationSuccess()==")).append(
							vipservicesrequest.isSuccess()).toString());
			if (vipservicesrequest.isSuccess()) {
				Log.i("VIPServices",
						(new StringBuilder(
								"))))))))))))))))))))))))))"))
								.append(vipservicesrequest.buildUrl())
								.toString());
				// On a successful status query the container is cleared and hidden before the status
				// page opens with the request's URL.
				services.container.removeAllViews();
				services.container.setVisibility(View.GONE);
				// The parts returned by buildUrl are joined with newlines, so parts "a" and "b"
				// become "a\nb" before the page opens.
				String s = TextUtils.join("\n", vipservicesrequest.buildUrl());
				VIPServices.showStatusPage(services, s);
			}
			break;

		case 5744:
			TransferQueryRequest transferquery = (TransferQueryRequest) message.obj;
			if (transferquery.isSuccess()) {
				// The switch flips only after the server confirms. Its state code is the inverse
				// of the flag: on gives 0 and off gives 1.
				services.vipSwitchOn = !services.vipSwitchOn;
				VIPServices.setSwitchImage(services.vipSwitchImage, services.vipSwitchOn);
				if (services.vipSwitchOn) {
					services.vipSwitchState = 0;
				} else {
					services.vipSwitchState = 1;
				}
				// pending is cleared only on success, so after a failure it stays set.
				services.pending = false;
			} else {
				new MessageDialog(services, transferquery.getErrorMessage());
			}
			break;

		case 5760:
			TransferRequest transferrequest = (TransferRequest) message.obj;
			if (transferrequest.isSuccess()) {
				// Same rule as for the VIP switch: it flips on success, on gives state 0, and
				// pending clears.
				services.secondSwitchOn = !services.secondSwitchOn;
				VIPServices.setSwitchImage(services.secondSwitchImage, services.secondSwitchOn);
				if (services.secondSwitchOn) {
					services.secondSwitchState = 0;
				} else {
					services.secondSwitchState = 1;
				}
				services.pending = false;
			} else {
				new MessageDialog(services, transferrequest.getErrorMessage());
			}
			break;

		case 5776:
			BusinessRequest businessrequest = (BusinessRequest) message.obj;
			// The loading dialog opened by the order button closes before the result is checked,
			// so it closes whether the request succeeded or failed.
			DialogUtil.dismissDialog(services.loadingDialog);
			Log.i("_VIPMealServices",
					(new StringBuilder("getstate.isOperationSuccess()=="))
							.append(businessrequest.isSuccess()).toString());
			if (businessrequest.isSuccess()) {
				// The three lists come from the same response and are read by index below.
				services.statusList = businessrequest.subscriptions;
				services.stateList = businessrequest.openStates;
				services.valueList = businessrequest.expireDates;
				if (services.statusList != null) {
					String s1 = null;
					int i = services.statusList.size();
					// Index 1 is read only when there are more than 2 entries, and index 0 only
					// when there are more than 1. With 2 entries s1 stays null and statusCode
					// comes from index 0; with 1 entry statusCode keeps its previous value.
					if (i > 2) {
						if (services.statusList.get(1) == null) {
							s1 = "";
						} else {
							s1 = (String) services.statusList.get(1);
						}
					}
					if (i >= 3) {
						services.statusList.get(2);
					}
					if (i > 1) {
						if (services.statusList.get(0) == null) {
							services.statusCode = "";
						} else {
							services.statusCode = (String) services.statusList.get(0);
						}
					}
					// Any s1 other than "0", including a missing one, shows the remaining minutes
					// from buildUrl when that value is non-empty; "30", for example, is placed
					// between the fixed prefix and suffix. An s1 of "0" shows the not-opened text
					// instead.
					if (s1 == null || "".equals(s1) || !s1.equals("0")) {
						String s3;
						if (businessrequest.buildUrl() == null) {
							s3 = "";
						} else {
							s3 = businessrequest.buildUrl();
						}
						if (!"".equals(s3)) {
							services.remainingText.setText((new StringBuilder(
									"\u5269\u4f59")).append(s3).append("\u5206\u949f")
									.toString());
						}
					} else {
						services.remainingText.setText("\u672a\u5f00\u901a");
					}
					// A statusCode of "0" marks the service as not opened and turns the VIP switch
					// off. Otherwise stateText shows valueList entry 0, and stateList entry 0 sets
					// the switch: "0" turns it on and anything else turns it off.
					if (!"".equals(services.statusCode)
							&& services.statusCode.equals("0")) {
						services.stateText.setText("\u672a\u5f00\u901a");
						services.stateLabel
								.setTextColor(services
										.getResources()
										.getColor(
												com.welrolix.app.R.color.text_vipmealswitch_notopen));
						services.vipSwitchOn = false;
						VIPServices.setSwitchImage(services.vipSwitchImage, false);
					} else {
						services.stateText.setText((CharSequence) services.valueList.get(0));
						services.stateText.setTextColor(services.getResources()
								.getColor(R.color.text_vipmeal_open));
						if (((String) services.stateList.get(0)).equals("0")) {
							services.vipSwitchOn = true;
							VIPServices.setSwitchImage(services.vipSwitchImage,
									services.vipSwitchOn);
						} else {
							services.vipSwitchOn = false;
							VIPServices.setSwitchImage(services.vipSwitchImage,
									services.vipSwitchOn);
						}
					}
					String s4;
					// stateList entry 3 drives the second switch with the opposite mapping: "0"
					// turns it off and any other non-empty value turns it on. A null or empty
					// entry leaves the switch unchanged.
					if (services.stateList.get(3) == null) {
						s4 = "";
					} else {
						s4 = (String) services.stateList.get(3);
					}
					if (s4 != null && !"".equals(s4)) {
						if (s4.equals("0")) {
							services.secondSwitchOn = false;
							VIPServices.setSwitchImage(
									services.secondSwitchImage,
									services.secondSwitchOn);
						} else {
							services.secondSwitchOn = true;
							VIPServices.setSwitchImage(
									services.secondSwitchImage,
									services.secondSwitchOn);
						}
					}
				}
			} else {
				new MessageDialog(services, businessrequest.getErrorMessage());
			}
			break;
		}
	}
}
