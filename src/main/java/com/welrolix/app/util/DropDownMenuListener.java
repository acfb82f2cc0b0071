/*
 * Callback for the item tapped in a DropDownMenu, called after the popup closes.
 */
package com.welrolix.app.util;

public abstract interface DropDownMenuListener {
	public abstract void onItemSelected(DropDownItem item);
}
