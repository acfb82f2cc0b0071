/*
 * Opens the main wall activity from the activity held by its DetailActivityHandler owner, without
 * finishing the current screen.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenWallClickListener implements View.OnClickListener {
	final DetailActivityHandler owner;

	OpenWallClickListener(DetailActivityHandler detailActivityHandler) {
		this.owner = detailActivityHandler;
	}

	public final void onClick(View v) {
		Intent i = new Intent(owner.activity, JiFenQiangActivity.class);
		owner.activity.startActivity(i);
	}
}
