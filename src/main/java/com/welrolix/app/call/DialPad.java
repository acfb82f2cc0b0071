package com.welrolix.app.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welrolix.app.main.HBMainScreen;

import sqw.max.MaxApplication;

/**
 * The keypad of the call tab (MaxVoipDialPanel.panelView); pressing the "call" tab again shows it.
 */
public class DialPad extends LinearLayout {
	public DialPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Hides the keypad; on the main screen its bottom bar does it, so its call button shows the keypad as hidden. */
	public void hide() {
		HBMainScreen main = MaxApplication.getInstance().getMainScreen();
		if (main != null && getVisibility() == VISIBLE) {
			main.bottomBar.togglePhoneDialPanel();
		} else {
			setVisibility(INVISIBLE);
		}
	}
}
