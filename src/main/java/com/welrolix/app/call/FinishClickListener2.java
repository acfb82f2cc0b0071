/*
 * Closes the commonly-used screen when the view it is attached to is clicked.
 */
package com.welrolix.app.call;

import android.view.View;

 final class FinishClickListener2 implements View.OnClickListener {
		final CommonlyUsed host;
		FinishClickListener2(CommonlyUsed toset) {
			host = toset;
		}
		
		@Override
		public final void onClick(View v) {
			host.finish();
		}
	}
