/*
 * Deletes one conversation chosen from a row's long-press menu. Stored sms rows for its address
 * are removed first, then the item is removed from the shared list and the adapter is notified.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

import com.welrolix.app.dialog.MessageDialog;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

final class HBComMessageDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	final HBComMessageItemLongClickListener parent;

	HBComMessageDeleteListener(HBComMessageItemLongClickListener parent,
			int position) {
		this.parent = parent;
		this.position = position;
	}

	private final int position;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// The address is read before the list removal; in the reverse order, position would
			// point at the next item.
			SmsStore
					.deleteByColumns(new String[] { "address",
							"msg_type" }, new String[] {
							((SmsMessage) this.parent.app.messages
									.get(position)).getAddress() + "",
							"sms" });

			this.parent.app.messages.remove(position);
			this.parent.app.adapter.notifyDataSetChanged();
			new MessageDialog(this.parent.app, "删除成功");
			break;
		}
	}
}
