/*
 * Caches a row's TextView for DropDownAdapter; the byte constructor argument is ignored and only
 * delegates.
 */
package com.welrolix.app.util;

import android.widget.TextView;

final class DropDownViewHolder {
	TextView text;
	final DropDownAdapter adapter;

	private DropDownViewHolder(DropDownAdapter adapter) {
		this.adapter = adapter;
	}

	DropDownViewHolder(DropDownAdapter adapter, byte unused) {
		this(adapter);
	}
}
