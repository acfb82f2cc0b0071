package com.meltezo.game.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that, while a download runs, fills with its progress behind the text.
 */
public class ProgressButton extends Button {
	private final Paint paint = new Paint();
	private int backgroundColor;
	private int progressColor;
	private int progress = -1;

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setDrawProgressColor(int color) {
		progressColor = color;
	}

	/** Percent done, 0 to 100. */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	/** Stops drawing the progress. */
	public void cancelDown() {
		progress = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress >= 0) {
			paint.setColor(backgroundColor);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			paint.setColor(progressColor);
			canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		}
		super.onDraw(canvas);
	}
}
