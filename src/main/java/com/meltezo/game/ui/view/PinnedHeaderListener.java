package com.meltezo.game.ui.view;

import android.view.View;

/**
 * Supplies the header pinned above a PinnedHeaderExpandableListView and binds it to a group.
 */
public interface PinnedHeaderListener {
	View getHeaderView();

	void bindGroupHeader(int groupPosition);
}
