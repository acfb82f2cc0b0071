/*
 * Caches one invite row's name and checkbox views so that InviteFriendAdapter skips repeated
 * lookups.
 */
package com.welrolix.app.call;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView nameView;
	/** 选择框 */
	ImageView checkBox;
	final InviteFriendAdapter adapter;

	ViewHolder(InviteFriendAdapter inviteFriendAdapter) {
		adapter = inviteFriendAdapter;
	}
}
