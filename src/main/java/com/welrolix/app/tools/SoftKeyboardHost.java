/*
 * Holds a context and an Enter-key listener that hides the soft keyboard for that context's
 * activity.
 */
package com.welrolix.app.tools;

import android.content.Context;
import android.view.View;

public final class SoftKeyboardHost {
	
	Context context;
	public View.OnKeyListener keyListener = new EnterKeyListener(this);
	
	public SoftKeyboardHost(Context context) {
		this.context = context;
	}

}
