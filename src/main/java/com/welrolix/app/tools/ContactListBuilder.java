/*
 * Runs on a background thread and turns every loaded contact group into search entries, one entry
 * per phone number. Each entry carries keypad-digit and initial strings built from the group's
 * aliases. The manager's search buffer stays locked while entries are appended. After that, a
 * local broadcast tells listeners that the search list is ready.
 */
package com.welrolix.app.tools;

import android.content.Intent;

import com.game.app.model.SearchEntry;

import java.util.Iterator;
import java.util.List;

final class ContactListBuilder implements Runnable {
	
	final ContactManager manager;

	ContactListBuilder(ContactManager m) {
		super();
		this.manager = m;
	}

	@Override
	public final void run() {
		
		synchronized(manager.contactBuffer) {
			
			String keypadSymbol;
			String pinYinAbbreviation;
			
			Iterator<CallGroup> it = manager.contacts.iterator();
			while(it.hasNext()) {

				CallGroup item = it.next();

				for(String key : (List<String>) item.keys) {
 
					// Both strings are rebuilt for each number, so every entry of one group
					// repeats the same alias strings.
					keypadSymbol  = "";
					pinYinAbbreviation  = "";
					if(item.aliases != null) {
					
						// Digits join every alias, and initials take each non-empty alias's first
						// character; e.g. aliases {"946", "52"} give "94652" and "95".
						for(int i=0; i<item.aliases.length; i++) {
							keypadSymbol += item.aliases[i];
							
							if(item.aliases[i].length() > 0) {
							   pinYinAbbreviation += item.aliases[i].charAt(0);
							}
						 
						}
						
					}
					
					SearchEntry searchItem = new SearchEntry();
					searchItem.name = item.appName;
					searchItem.number = key;
					searchItem.keypadDigits = keypadSymbol;
					searchItem.keypadInitials = pinYinAbbreviation;
					searchItem.phone = item.phone;

					manager.contactBuffer.add(searchItem);
			
				
				}
				
			}
			
			 Intent intent = new Intent("sqw_match_contact_loaded_action");
			 ContactManager.broadcastManager.sendBroadcast(intent);
		}
		
		
	}

}
