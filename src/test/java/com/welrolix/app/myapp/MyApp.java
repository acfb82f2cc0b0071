package com.welrolix.app.myapp;

import android.view.View;
import android.widget.TextView;

import com.welrolix.app.util.LoadingDialog;

import org.robolectric.shadows.ShadowDialog;

/** For the tests: what a screen shows. */
public final class MyApp {
	private MyApp() {
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static LoadingDialog dialog() {
		return (LoadingDialog) ShadowDialog.getLatestDialog();
	}
}
