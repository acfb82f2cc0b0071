package com.welrolix.app.util;

import java.util.Comparator;

import sqw.max.db.model.ContactEntry;

/**
 * Orders call records newest first.
 */
public final class RecordComparator implements Comparator<ContactEntry> {
	@Override
	public int compare(ContactEntry a, ContactEntry b) {
		return Long.compare(b.getTime(), a.getTime());
	}
}
