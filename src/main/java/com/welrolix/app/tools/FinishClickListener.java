/*
 * Click listener that finishes the HBShowTipsApp activity it was given, closing that screen.
 */
package com.welrolix.app.tools;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{
		final HBShowTipsApp activity;
		
		FinishClickListener(HBShowTipsApp activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.finish();
		}
		
	}
