/*
 * Routes clicks on the usage screen. The left and right images call the activity's last and next,
 * and the charge button opens the fill list with CHARGE_SELF set to true.
 */
package com.welrolix.app.acc;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.NetworkChecker;

final class UseClickListener implements View.OnClickListener {
    final HBUseApp activity;      

	UseClickListener(HBUseApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    
		switch(v.getId()){
		case R.id.left_img:
		    
		    
			activity.last();
			break;
		case R.id.right_img:
		   
			activity.next();
			break;
		
		case R.id.btn_charge:
			// Navigation happens only when checkNetwork returns false.
			if (!NetworkChecker.getInstance(activity.context).checkNetwork()) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(activity.context,
						HBFillListApp.class, bundle);
			}
			break;
			
		default:
			break;
		}
	}
}
