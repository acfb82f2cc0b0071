/*
 * Touch listener that returns true for every event, so touches on the view it is attached to are
 * consumed.
 */
package com.welrolix.app.main;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener { 

	final MainMessageHandler handler;
	TouchConsumeListener( MainMessageHandler handler) {
		super(); 
		this.handler = handler;
	} 

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
