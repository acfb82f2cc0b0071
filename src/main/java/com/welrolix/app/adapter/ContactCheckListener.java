/*
 * Handles taps on a contact's check image and left area, both tagged with the row's CallGroup. In
 * multi-select mode the tap goes to the adapter's toggleSelected. In checkable mode toggleContact
 * adds or removes the contact from the chosen list after checking that its first number, stripped
 * of a known prefix, is not already chosen and forms a valid mobile number.
 */
package com.welrolix.app.adapter;

import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.tools.CallGroup;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

final class ContactCheckListener implements View.OnClickListener {
	
	final ContactListAdapter adapter;
	
	
	ContactCheckListener(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Removes at most one leading prefix, the first in list order that matches after trimming;
	 * "+8613812345678" becomes "13812345678" and "013812345678" loses only the leading "0".
	 */
	private static String stripPrefix(String number) {
		String destination = number.trim();

		List prefixList = Arrays.asList(new String[] { "0", "86", "+86",
				"12593", "12580", "17951", "17909", "17911" });

		for (int i = 0; i < prefixList.size(); i++) {
			if (destination.startsWith((String) prefixList.get(i))) {
				destination = destination.substring(((String) prefixList
						.get(i)).length());
				break;
			}
		}
		return destination;
	}

	private void toggleContact(CallGroup contact) {
		
		// user is choosing to send message
		if (!adapter.chosen.contains(contact)) {
			// send by phone, make sure the number is in format of 11-digit
			// mobile phone number
			boolean isValid = false;
			// Only the contact's first key is checked, so keys must not be empty.
			String destination = stripPrefix((String) contact.keys.get(0));

			// The stripped number is compared with the stripped first key of each chosen
			// contact.
			for (int i = 0; i < adapter.chosen.size(); i++) {
				// Comparing stripped forms treats "+8613812345678" and "13812345678" as the same
				// number; a match shows a dialog and nothing is added.
				if (stripPrefix((String) ((CallGroup) adapter.chosen.get(i)).keys.get(0))
						.equals(destination)) {
					new MessageDialog(adapter.context,"号码重复");
					return;
				}
			}

			if (destination != null && !"".equals(destination)) {
				// Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18;
				// "13812345678" passes, while "16812345678" and a 10-digit number fail.
				String regex = "^(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])[0-9]{8}$";
				Pattern p = Pattern.compile(regex);
				isValid = p.matcher(destination).matches();
			}

			if (isValid) {
				adapter.chosen.add(contact);
				adapter.notifyDataSetChanged();
				adapter.handler
						.sendEmptyMessage(44);
			} else {
				new MessageDialog(adapter.context,"只支持发送国内手机号码");
			}
		} else {
			adapter.chosen.remove(contact);
			adapter.notifyDataSetChanged();
			adapter.handler.sendEmptyMessage(44);
		}
	}

	@Override
	public void onClick(View v) {
		CallGroup contact = (CallGroup) v.getTag();
		switch (v.getId()) {
		case R.id.callIv:
			if (adapter.multiSelect) {
				adapter.toggleSelected(contact);
			} else if (adapter.checkable) {
				toggleContact(contact);
			}
			break;
		case R.id.item_left:
			if (adapter.multiSelect) {
				adapter.toggleSelected(contact);
			} else if (adapter.checkable) {
				toggleContact(contact);
			}
			break;
		}
		
	}
}
