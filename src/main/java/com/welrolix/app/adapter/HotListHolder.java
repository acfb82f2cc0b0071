/*
 * Caches the views of one PayItem row so HotListAdapter can rebind a recycled row.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.view.SlopeUpTextView;

final class HotListHolder {
	
	TextView price;
	
	TextView title;
	
	ImageView arrow;
	
	SlopeUpTextView hot;
}
