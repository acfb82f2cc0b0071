/*
 * Click handler for the explain screen that opens JiFenQiangActivity and then finishes the
 * ExplainActivity, so pressing Back does not return to it.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class BackToMainClickListener implements View.OnClickListener{
	
	final ExplainActivity activity;
	
	BackToMainClickListener(ExplainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent appWallIntent = new Intent(activity, JiFenQiangActivity.class);
		activity.startActivity(appWallIntent);
		activity.finish();
	}
}
