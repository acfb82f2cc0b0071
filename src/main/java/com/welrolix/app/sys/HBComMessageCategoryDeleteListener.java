/*
 * Runs the delete choice from a category's long-press menu. It deletes stored rows with that
 * category's type and msg_type msg, removes the category view, takes its unread count out of the
 * stored total, shows a confirmation and refreshes the unread count.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.welrolix.app.dialog.MessageDialog;

import sqw.max.db.util.SmsStore;

final class HBComMessageCategoryDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	
	final HBComMessageCategoryLongClickListener parent;
	
	HBComMessageCategoryDeleteListener(HBComMessageCategoryLongClickListener parent , View view){
		this.parent = parent;
		this.view = view;
	}
	
	private final View view;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 is the only entry in the menu built by HBComMessageCategoryLongClickListener.
		switch (which) {
		case 0:
			SmsStore.deleteByColumns(
					new String[] { "type",
							"msg_type" }, new String[] {
							(String) view.getTag() + "", "msg" });
			parent.app.container.removeView(view);
			// Same bookkeeping as opening a category: the category's count is subtracted from
			// msg_sum before it is zeroed.
			int cur = parent.app.prefs.getInt("msg"
					+ (String) view.getTag(), 0);
			int total = parent.app.prefs.getInt("msg_sum", 0) - cur;
			SharedPreferences.Editor editor = parent.app.prefs.edit();
			editor.putInt("msg" + (String) view.getTag(), 0);
			editor.putInt("msg_sum", total);
			editor.commit();
			new MessageDialog(parent.app, "删除成功" );
			parent.app.updateUnreadCount();
			break;
		}
	}
}
