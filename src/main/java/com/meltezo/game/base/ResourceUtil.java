package com.meltezo.game.base;

import android.content.Context;

/**
 * Looks resources up by type and name in the host app's package, 0 when there is none.
 */
public final class ResourceUtil {

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResId(Context context, String type, String name) {
		return getResourceId(context, type, name);
	}
}
