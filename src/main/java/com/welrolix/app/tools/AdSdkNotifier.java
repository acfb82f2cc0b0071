/*
 * Scans server messages for "ad_sdk" entries and records the result in the private "mMessage"
 * preferences. "iss" is false when the value is "on" and true otherwise. The first such entry seen
 * while "isSend" is unset also stores the nickname and a fixed "bra" value, sets "isSend", and
 * broadcasts "notice.user.got".
 */
package com.welrolix.app.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import sqw.max.db.model.AppConfig;
import sqw.max.net.model.AdMessage;

public final class AdSdkNotifier {
	
	private Context context = null;

	public AdSdkNotifier(Context context) {
		this.context = context;
	}

	public void notifyAdSdk(List messageList) {
		if (messageList == null || messageList.size() == 0) {
			return;
		}
		
		for( int i=0; i<messageList.size(); i++ ) {
			
			if (((AdMessage) messageList.get(i)).key != null
					&& !"".equals(((AdMessage) messageList.get(i)).key)
					&& ((AdMessage) messageList.get(i)).key.equals("ad_sdk")) {
				SharedPreferences mPer = context.getSharedPreferences( "mMessage", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mPer.edit();
				
				// Any value other than exactly "on" sets "iss" to true.
				if( ((AdMessage) messageList.get(i)).value.equals("on") ) {
					editor.putBoolean("iss", false);
				}else {
					editor.putBoolean("iss", true);
				}
				// "iss" is committed on every ad_sdk entry, together with the first send when it
				// happens. "isSend" limits the broadcast to once per preference store.
				if( !mPer.getBoolean("isSend", false) ) {
					
					// "acc" is written only when a nickname is set; otherwise it keeps any earlier
					// value.
					if( AppConfig.getNickname() != null && !"".equals(AppConfig.getNickname())) {
						editor.putString("acc", AppConfig.getNickname());
					} 
					editor.putString("bra", "002");
					editor.putBoolean("isSend", true);
					editor.commit();
					// The broadcast is sent only after commit has saved "isSend", so receivers
					// read the updated preferences.
					Intent intent = new Intent("notice.user.got");
					context.sendBroadcast(intent);
				} else {
					editor.commit();
				}

			}
		
			
		}
	}

}
