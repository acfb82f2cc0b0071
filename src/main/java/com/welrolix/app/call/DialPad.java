package com.welrolix.app.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The keypad of the call tab (MaxVoipDialPanel.panelView); pressing the "call" tab again shows it.
 */
public class DialPad extends LinearLayout {
	public DialPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hide() {
		setVisibility(INVISIBLE);
	}
}
