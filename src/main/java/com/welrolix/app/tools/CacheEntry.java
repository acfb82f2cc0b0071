/*
 * Pairs a cached drawable with the file size counted against the cache limit.
 */
package com.welrolix.app.tools;

import android.graphics.drawable.Drawable;

final class CacheEntry {
	
	long size;
	Drawable drawable;
	
	CacheEntry() {
		super();
	}
	

}
