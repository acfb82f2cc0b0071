/*
 * Reacts to the app's contact and record broadcasts, either by reloading the dial panel's call
 * records or by telling the panel that matched contacts finished loading.
 */
package com.welrolix.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ContactChangeReceiver extends BroadcastReceiver {
	final MaxVoipDialPanel panel;
	
	ContactChangeReceiver(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored unless the receiving context belongs to the com.welrolix.app
		// package.
		if (intent == null || !"com.welrolix.app".equals(context.getPackageName())){
			return;
		}
		
		// The contact-loaded, add-record and update-record actions all trigger the same
		// recordManager.startLoad. The match-contacts action calls onMatchContactsLoaded instead,
		// and any other action has no effect.
		if (intent != null && intent.getAction().equals(
				"sqw_contact_loaded_action")) {
			panel.recordManager.startLoad();
		} else if (intent != null
				&& intent.getAction().equals(
						"sqw_add_record_action")) {
			panel.recordManager.startLoad();
		} else if (intent != null
				&& intent
						.getAction()
						.equals("sqw_update_record_action")) {
			panel.recordManager.startLoad();
		} else if (intent != null
				&& intent
						.getAction()
						.equals(
								"sqw_match_contact_loaded_action")) {
			panel.onMatchContactsLoaded();
		}
	}
}
