package com.game.app.model;

import android.widget.TextView;

/**
 * A filter tab: its type ("region" or "category") and the label showing the current choice.
 */
public class FilterTab {
	public String type;
	public TextView label;
}
