/*
 * On long press, shows a one-entry menu titled with the message title; choosing the entry hands
 * the row's message to DeleteDialogListener.
 */
package com.welrolix.app.sys;

import android.app.AlertDialog;
import android.view.View;

import com.welrolix.app.model.ChatMessage;

final class ItemLongClickListener implements View.OnLongClickListener {
	ItemLongClickListener(NewsListAdapter adapter, ChatMessage item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View view) {
		CharSequence[] items = new CharSequence[] { "删除" };
		new AlertDialog.Builder(this.adapter.activity)
				.setTitle(this.item.getTitle())
				.setItems(items, new DeleteDialogListener(this, item))
				.show();
		// Returning false tells the framework the long press was not consumed.
		return false;
	}

	private final ChatMessage item;
	final NewsListAdapter adapter;
}
