package com.lordafen.complete.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class Views {
	private Views() {
	}

	/** The rounded red background of a "+N分钟" label. */
	public static Drawable getShapeLabel() {
		GradientDrawable label = new GradientDrawable();
		label.setColor(0xfff54126);
		label.setCornerRadius(6);
		return label;
	}
}
