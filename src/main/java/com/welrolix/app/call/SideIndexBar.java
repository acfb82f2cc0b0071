package com.welrolix.app.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a contact list: touching a letter hands it to the SideIndexListener.
 */
public class SideIndexBar extends View {
	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SideIndexListener listener;

	public SideIndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff646464);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListener(SideIndexListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = getHeight() / (float) LETTERS.length();
		paint.setTextSize(step * 0.8f);
		for (int i = 0; i < LETTERS.length(); i++) {
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, step * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int i = (int) (event.getY() * LETTERS.length() / getHeight());
		if (listener != null && event.getAction() != MotionEvent.ACTION_UP && i >= 0 && i < LETTERS.length()) {
			listener.onLetterSelected(LETTERS.substring(i, i + 1));
		}
		return true;
	}
}
