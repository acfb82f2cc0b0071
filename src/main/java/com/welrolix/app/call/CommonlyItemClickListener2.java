/*
 * Opens the item screen for the tapped contact group, passing the group's name as titleName and
 * its items as a serializable extra.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import sqw.max.MaxApplication;

final class CommonlyItemClickListener2 implements AdapterView.OnItemClickListener {
	final CommonlyUsed host;
	CommonlyItemClickListener2(CommonlyUsed toset) {
		host = toset;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View item, int which,
			long id) {
		Intent intent = new Intent(host, CommonlyItemUsed.class);
		Bundle bundle = new Bundle();
		// The click position indexes the application-wide contacts list directly, so the rows
		// shown must be in the same order as that list.
		ContactGroup group = MaxApplication.getInstance().contacts.get(which);
		bundle.putString("titleName", group.name);
		bundle.putSerializable("item", (Serializable) group.items);
		intent.putExtras(bundle);
		host.startActivity(intent);

	}
}
