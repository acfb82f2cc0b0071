package com.norvarel.jifenqiang;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class CloseTouchListener implements View.OnTouchListener {
	final JiFenQiangDetailActivity activity;

	CloseTouchListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final boolean onTouch(View v, MotionEvent e) {
		// 0 is ACTION_DOWN and 1 is ACTION_UP. Returning true consumes every event, including
		// moves.
		if (e.getAction() == 0) {
			v.setBackgroundColor(Color.parseColor("#ef551f"));
		} else if (e.getAction() == 1) {
			v.setBackgroundColor(Color.parseColor("#00ef551f"));
			activity.finish();
		}
		return true;
	}
}
