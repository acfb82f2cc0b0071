/*
 * Opens ExplainActivity from JiFenQiangActivity without finishing the wall activity, which
 * therefore stays on the back stack below it.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenExplainClickListener implements View.OnClickListener {
	
	final JiFenQiangActivity activity;
	
	OpenExplainClickListener(JiFenQiangActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent explainIntent = new Intent(activity, ExplainActivity.class);
		activity.startActivity(explainIntent);
	}
}
