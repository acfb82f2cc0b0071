/*
 * Dials the tapped item of the commonly-used list through CallLauncher, using the item's
 * displayName as the number.
 */
package com.welrolix.app.call;

import android.view.View;
import android.widget.AdapterView;

import com.welrolix.app.dialog.MessageDialog;

final class CommonlyItemClickListener implements AdapterView.OnItemClickListener {
	final CommonlyItemUsed used;
	
	CommonlyItemClickListener(CommonlyItemUsed commonlyitemused) {
		used = commonlyitemused;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		String phoneNum = ((ContactItem) used.contactItems.get(position)).displayName;
		// A null or empty value, or one longer than 20 characters, only builds a MessageDialog; a
		// value of exactly 20 characters is still dialed.
		if (phoneNum == null || "".equals(phoneNum)) {
			new MessageDialog(used, "请输入手机号!");
		} else if (phoneNum.length() > 20) {
			new MessageDialog(used, "您输入的手机号不规范!");
		} else {
			CallLauncher.dialPhone(used, phoneNum);
		}
	}
}
