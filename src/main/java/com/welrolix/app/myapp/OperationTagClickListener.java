/*
 * Selects one pay option on the reserve screen: the tapped view's tag is looked up in
 * descriptions, the pay name at the same index becomes selectedName, and only that index's radio
 * image is shown as selected.
 */
package com.welrolix.app.myapp;

import android.view.View;

import com.welrolix.app.R;

/**
 * OperationReserveActivity.java中的{@link View.OnClickListener}实现
 *
 * @see OperationReserveActivity
 */
final class OperationTagClickListener implements View.OnClickListener {
	final OperationReserveActivity activity;

	OperationTagClickListener(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String name = (String) view.getTag();
		int count = activity.descriptions.size();
		// descriptions, payNames and radioImages are indexed alike, so each needs at least as many
		// entries as descriptions; a tag not in the list changes nothing.
		for (int i = 0; i < count; i++) {
			if (name.equals(activity.descriptions.get(i))) {
				activity.selectedName = activity.payNames.get(i);
				for (int j = 0; j < count; j++) {
					if (j == i)
						activity.radioImages[j]
								.setBackgroundResource(R.drawable.radiobutton_sel);
					else
						activity.radioImages[j]
								.setBackgroundResource(R.drawable.radionbutton);
				}
				return;
			}
		}
	}
}
