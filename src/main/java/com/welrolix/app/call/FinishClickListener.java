/*
 * Closes the commonly-used screen when its bound view is tapped, whatever that view is.
 */
package com.welrolix.app.call;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final CommonlyItemUsed used;
	
	FinishClickListener(CommonlyItemUsed commonlyitemused) {
		used = commonlyitemused;
	}

	@Override
	public final void onClick(View view) {
		used.finish();
	}
}
