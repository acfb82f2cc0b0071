/*
 * A FrameLayout that only adds the Serializable marker; both constructors pass straight to
 * FrameLayout, so layout is unchanged.
 */
package com.welrolix.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.Serializable;

public class HBFrameModule extends FrameLayout implements Serializable {

	public HBFrameModule(Context context) {
		super(context);
	}

	public HBFrameModule(Context context, AttributeSet attr) {
		super(context, attr);
	}
}
