/*
 * Click handler for the coupon popup views: the close button only dismisses the popup, while the
 * content text and the submit link both dismiss it and open the fill list screen with CHARGE_SELF
 * set to true.
 */
package com.welrolix.app.main;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class CouponDialogClickListener implements View.OnClickListener {
	final HBMainScreen screen;

	CouponDialogClickListener(HBMainScreen hbmainscreen) {
		screen = hbmainscreen;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) 
		{
		default:
			break;
		case R.id.coupondialogclose:
			screen.couponPopup.dismiss();
			break;
		case R.id.coupondialogcontent:
		case R.id.coupondialogsumbit:
			screen.couponPopup.dismiss();
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityNavigator.switchActivity(screen.context, HBFillListApp.class, bundle);
			break;
		}
	}

}
