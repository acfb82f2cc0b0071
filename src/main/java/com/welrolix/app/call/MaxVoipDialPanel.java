package com.welrolix.app.call;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The "call" tab of the main screen: keypad, call records, contacts and favourites.
 */
public class MaxVoipDialPanel extends Fragment {
	public static View panelView;
	public static View dialKeyboard;
}
