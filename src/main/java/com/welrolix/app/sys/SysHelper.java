package com.welrolix.app.sys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens what a tag names (a menu app's download address, a page's download link) outside the app.
 */
public final class SysHelper {
	private final Activity activity;

	public SysHelper(Activity activity) {
		this.activity = activity;
	}

	public final void launch(String tag) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tag)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可以打开的程序", Toast.LENGTH_SHORT).show();
		}
	}
}
