package com.welrolix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A corner label whose text rises at 45 degrees.
 */
public class SlopeUpTextView extends TextView {
	public SlopeUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(-45, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
	}
}
