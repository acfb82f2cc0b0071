/*
 * Turns horizontal flings into calls to the activity's next and last; the other gesture callbacks
 * do nothing.
 */
package com.welrolix.app.acc;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class UseGestureListener implements GestureDetector.OnGestureListener {
	final  HBUseApp activity;

	UseGestureListener(HBUseApp activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// The start x minus the end x must pass 120 pixels in either direction. A fling from x=400
		// to x=250 gives 150 and calls next; one from 250 to 400 gives -150 and calls last.
		// Shorter flings do neither, yet the event is still reported as consumed.
		if (e1.getX() - e2.getX() > 120) {
			activity.next();
		} else if (e1.getX() - e2.getX() < -120) {
			activity.last();
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
