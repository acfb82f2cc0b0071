/*
 * Opens a message category. It hides the tapped badge, removes that category's unread count from
 * the stored total and zeroes it, and marks unread business messages as read for the busi tag. It
 * then refreshes the unread count and switches to HBNewsActivity with the tag as type.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.ActivityNavigator;

import java.util.List;

import sqw.max.db.util.SmsStore;

import android.content.SharedPreferences;

final class HBComMessageCategoryClickListener implements View.OnClickListener {
	final HBComMessageApp app;

	HBComMessageCategoryClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		v.findViewById(R.id.unread_num).setVisibility(View.GONE);
		// Counts are stored per category under "msg" plus the view's tag. For example, busi with 4
		// unread and msg_sum at 10 leaves msg_sum at 6.
		int cur = app.prefs.getInt("msg" + (String) v.getTag(), 0);
		int total = app.prefs.getInt("msg_sum", 0) - cur;
		SharedPreferences.Editor editor = app.prefs.edit();
		editor.putInt("msg" + (String) v.getTag(), 0);
		editor.putInt("msg_sum", total);
		editor.commit();

		if(v.getTag().equals("busi")){
			List<ChatMessage> unReadBusiness = SmsStore.queryUnreadBusiness();
			for(int i = 0; i < unReadBusiness.size(); i++){
				ChatMessage item = unReadBusiness.get(i);
				SmsStore.markAsRead(item.getId() + "");
			}
		}

		app.updateUnreadCount();
		Bundle bundle = new Bundle();
		bundle.putString("type", (String) v.getTag());
		ActivityNavigator.switchActivity(app, HBNewsActivity.class, bundle);
	}
}
