/*
 * Turns a touched view into a close control for the detail screen: it tints the view while the
 * finger is down and finishes the activity when the finger lifts.
 */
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
		// Returning true consumes every event, including moves.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.parseColor("#ef551f"));
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			// This colour keeps the pressed RGB but sets the alpha byte to 00, which makes the
			// view transparent again before the activity closes.
			v.setBackgroundColor(Color.parseColor("#00ef551f"));
			activity.finish();
		}
		return true;
	}
}
