/*
 * Handles taps on feedback-type rows. Each row's tag is its index into the activity's options. A
 * tap marks that row's icon pressed, sets feedbackType from options, shows the question input and
 * resets every other row's icon.
 */
package com.welrolix.app.acc;

import android.view.View;
import android.widget.LinearLayout;

import com.welrolix.app.Logger;
import com.welrolix.app.R;

/**
 * 主要处理feeback类型的选择
 * 
 */
final class FeedBackTypeClickListener implements View.OnClickListener {
	final FeedBackApp activity;

	FeedBackTypeClickListener(FeedBackApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int index = (Integer) v.getTag();
		final LinearLayout linearLayout = (LinearLayout) v;
		final View imageView = linearLayout.getChildAt(0);
		imageView.setBackgroundResource(R.drawable.backup_img_inpress);
		activity.optionIcon.setFocusable(true);
		activity.questionInput.setVisibility(View.VISIBLE);
		activity.feedbackType = activity.options[(Integer) v.getTag()];
		Logger.d("childLay点击" + index + "typeContent==" + activity.feedbackType);

		// The loop runs to options.length, so optionIcons must hold at least as many entries as
		// options.
		for (int i = 0; i < activity.options.length; i++) {
			if (i != index)
				activity.optionIcons[i].setBackgroundResource(R.drawable.backup_img_unpress);
		}
	}
}
