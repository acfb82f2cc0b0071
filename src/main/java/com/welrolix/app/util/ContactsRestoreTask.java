package com.welrolix.app.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.game.app.model.SelectedContact;
import com.welrolix.app.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the contacts of a backup into the phone, skipping numbers it already has: what 2 with
 * arg1 the percent done after each contact, what 1 at the end, what 102 when stopped.
 */
public final class ContactsRestoreTask implements Runnable {
	private final Context context;
	private final Handler handler;
	private final List contacts;
	private volatile boolean stopped;

	public ContactsRestoreTask(Context context, Handler handler, List contacts) {
		this.context = context;
		this.handler = handler;
		this.contacts = contacts;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		for (int i = 0; i < contacts.size(); i++) {
			if (stopped) {
				handler.sendEmptyMessage(102);
				return;
			}
			SelectedContact contact = (SelectedContact) contacts.get(i);
			if (ContactManager.getNameByPhone(context, contact.phone).equals("")) {
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, contact.name).build());
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, contact.phone)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
				try {
					context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			handler.obtainMessage(2, (i + 1) * 100 / contacts.size(), 0).sendToTarget();
		}
		handler.sendEmptyMessage(1);
	}
}
