/*
 * Handles the choice made in a message row's long-press menu. It removes the message from the
 * activity's list, refreshes the adapter, deletes the matching stored record and confirms with a
 * dialog.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.model.ChatMessage;

import java.util.Iterator;

import sqw.max.db.util.SmsStore;

final class DeleteDialogListener implements DialogInterface.OnClickListener {
    DeleteDialogListener(ItemLongClickListener parent, final ChatMessage item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Index 0 is the only entry in the menu that ItemLongClickListener builds, the delete
        // option; any other index does nothing.
        switch (whichButton) {
            case 0: {
                // Entries are matched on equal getDate values, so every entry with the same Date
                // as the chosen one is removed, not only the chosen object.
                Iterator iterator = this.parent.adapter.activity.items.iterator();
                while (iterator.hasNext()) {
                    ChatMessage smsItem = (ChatMessage) iterator.next();
                    if (smsItem.getDate().equals(this.item.getDate())) {
                        iterator.remove();
                    }
                }
                // The activity is closed once the list is empty, but the adapter is still notified
                // and the stored record is still deleted below.
                if (this.parent.adapter.activity.items.size() == 0) {
                    this.parent.adapter.activity.finish();
                }
                this.parent.adapter.activity.adapter.notifyDataSetChanged();
                // The store delete matches both columns: the Date's millisecond value written as
                // decimal text, and the message type.
                String[] deleteKeys = new String[] { "date", "type" };
                String[] deleteValues = new String[] { new StringBuilder(String.valueOf(this.item.getDate()
                        .getTime())).toString(), this.item.getType() };
                SmsStore.deleteByColumns(deleteKeys, deleteValues);
                new MessageDialog(this.parent.adapter.activity, "删除成功");
                break;
            }
        }
    }

    private final ChatMessage item;
    final ItemLongClickListener parent;
}
