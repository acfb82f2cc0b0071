package com.welrolix.app.util;

/**
 * Receives a looked-up name (e.g. a number's area) for the row at index; key is what was looked up.
 */
public interface NameLoadListener {
	void onNameLoaded(int index, String name, String key);
}
