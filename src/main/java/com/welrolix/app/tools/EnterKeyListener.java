/*
 * Key listener that hides the soft keyboard when Enter is pressed, using the context of its
 * SoftKeyboardHost, which must be an Activity.
 */
package com.welrolix.app.tools;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener implements View.OnKeyListener{
	final SoftKeyboardHost host;
	
	EnterKeyListener(SoftKeyboardHost host){
		this.host = host;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity)host.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false leaves the event unconsumed, so the view still handles Enter itself.
		return false;
	}
	
}
