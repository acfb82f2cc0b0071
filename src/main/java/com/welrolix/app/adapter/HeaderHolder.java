/*
 * Holds a header row's layout and its two text views.
 */
package com.welrolix.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class HeaderHolder {
	
	LinearLayout layout;
	
	TextView firstText;
	
	TextView secondText;
}
