package com.lordafen.complete;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

/**
 * Activity.showDialog(int, Bundle) as the framework runs it, where ShadowActivity calls onCreateDialog(int) only: the
 * dialog is made once by onCreateDialog(int, Bundle) and kept, and onPrepareDialog(int, Dialog, Bundle) runs on every show.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
	@ForType(Activity.class)
	interface Callbacks {
		Dialog onCreateDialog(int id, Bundle bundle);

		void onPrepareDialog(int id, Dialog dialog, Bundle bundle);
	}

	@Implementation
	protected boolean showDialog(int id, Bundle bundle) {
		Callbacks activity = reflector(Callbacks.class, realActivity);
		Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
		Dialog dialog = dialogs.computeIfAbsent(id, key -> activity.onCreateDialog(id, bundle));
		if (dialog == null) {
			return false;
		}
		activity.onPrepareDialog(id, dialog, bundle);
		dialog.show();
		return true;
	}
}
