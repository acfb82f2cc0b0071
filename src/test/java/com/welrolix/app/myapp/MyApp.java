package com.welrolix.app.myapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.util.LoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** For the tests: a screen opened from its registered Intent, and what it shows. */
public final class MyApp {
	private MyApp() {
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static LoadingDialog dialog() {
		return (LoadingDialog) ShadowDialog.getLatestDialog();
	}
}
