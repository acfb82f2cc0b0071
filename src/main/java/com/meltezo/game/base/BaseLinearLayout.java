package com.meltezo.game.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page of MainActivity: created once (onCreate), shown again on each tab switch (onShow), told
 * of the activity's onResume and onDestroy.
 */
public class BaseLinearLayout extends LinearLayout {

	public BaseLinearLayout(Context context) {
		super(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Intent intent) {
	}

	public void onResume() {
	}

	public void onShow(Intent intent) {
	}

	public void onDestroy() {
	}

	public void onEnter() {
	}
}
