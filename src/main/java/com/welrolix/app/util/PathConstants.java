/*
 * Shared path and title values; imageDir is resolved once, when the class loads.
 */
package com.welrolix.app.util;

import android.os.Environment;

public final class PathConstants {
	public static final String imageDir = Environment
			.getExternalStorageDirectory() + "/four/images/";
	public static String defaultTitle = "title";
}
