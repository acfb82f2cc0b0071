/*
 * Shows or hides the first task row on each click and swaps the fold indicator between the close
 * and open drawables. The row's current visibility is the only state it uses.
 */
package com.norvarel.jifenqiang;

import android.view.View;

final class FoldClickListener implements View.OnClickListener {
	final JiFenQiangDetailActivity activity;

	FoldClickListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onClick(View v) {
		// Only GONE counts as folded, so a row that is INVISIBLE is treated as open and gets
		// folded.
		if (activity.taskRowOne.getVisibility() == View.GONE) {
			activity.taskRowOne.setVisibility(View.VISIBLE);
			activity.foldIndicator.setBackgroundResource(activity.getResources()
					.getIdentifier("appwall_close", "drawable",
							activity.getPackageName()));
		} else {
			activity.taskRowOne.setVisibility(View.GONE);
			activity.foldIndicator.setBackgroundResource(activity.getResources()
					.getIdentifier("appwall_open", "drawable",
							activity.getPackageName()));
		}
	}

}
