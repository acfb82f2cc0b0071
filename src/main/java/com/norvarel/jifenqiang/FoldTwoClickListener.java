/*
 * Works like the three-row toggle but for the first two task rows. The visibility of taskRowOne
 * alone decides the direction, and the indicator drawable is found by name.
 */
package com.norvarel.jifenqiang;

import android.view.View;

final class FoldTwoClickListener implements View.OnClickListener {
	final JiFenQiangDetailActivity activity;

	FoldTwoClickListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onClick(View v) {
		// Example: if row one is GONE and row two is VISIBLE, one click shows both rows and the
		// next click hides both.
		if (activity.taskRowOne.getVisibility() == View.GONE) {
			activity.taskRowOne.setVisibility(View.VISIBLE);
			activity.taskRowTwo.setVisibility(View.VISIBLE);
			activity.foldIndicator.setBackgroundResource(activity.getResources()
					.getIdentifier("appwall_close", "drawable",
							activity.getPackageName()));
		} else {
			activity.taskRowOne.setVisibility(View.GONE);
			activity.taskRowTwo.setVisibility(View.GONE);
			activity.foldIndicator.setBackgroundResource(activity.getResources()
					.getIdentifier("appwall_open", "drawable",
							activity.getPackageName()));
		}
	}

}
