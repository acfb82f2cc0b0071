/*
 * Static lookups of contact groups by key or by phone number. findContactById scans a copy of the
 * application's call groups. findContact sends the key either to that key scan or to
 * findContactByPhone, depending on the key's length. findContactByPhone scans the numbers of each
 * group in the contact manager's list. Every scan works on a copy of its source list and returns
 * the first exact match, or null.
 */
package com.welrolix.app.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import sqw.max.MaxApplication;

/**
 * 
 * 用来通过手机号、ID查找CallGroup
 * 
 *
 */
public final class ContactLookup {
	 
	  public static CallGroup findContactById(String key) {

			MaxApplication app = MaxApplication.getInstance();
		   ArrayList temp = new ArrayList();
		   temp.addAll(app.callGroups);
		    
		    if(temp.size() == 0) {
		    	return null;
		    }

		    Iterator it=temp.iterator();
	 		while(it.hasNext()) {
	 				
					CallGroup contact = (CallGroup)it.next();
					if(key.equals(contact.key)) {
						return contact;
					}
	 			 
	 		}
	   
	   
		   return null;
	  }


	  public static CallGroup findContact(String key, Context context) {
		   CallGroup contact = null;
		  
			if(key == null || "".equals(key)) {
				return contact;
			}
		   
			// Only an eight-character key is matched against group keys; e.g. "12345678" scans
			// call groups, while an eleven-digit number goes to the phone scan.
			if(key.length() != 8) { // 如果不是要通过ID查找，则认为是要通过手机号查找

				contact = findContactByPhone(key, context);
				if(contact != null) {
					return contact;
				}
				return null;
			}

			MaxApplication app = MaxApplication.getInstance();
			if(app.callGroups == null || app.callGroups.size() == 0) {
				return null;
			}
			
			ArrayList temp = new ArrayList();
			temp.addAll(app.callGroups);

			Iterator it=temp.iterator();
	 		while(it.hasNext()) {
	 				
					contact = (CallGroup)it.next();
					if(key.equals(contact.key)) {
						return contact;
					}
	 			 
	 		}

		  
		   return null;
		}

	  public static CallGroup findContactByPhone(String key, Context context) {
		   
		    ArrayList temp = new ArrayList();
		    temp.addAll(ContactManager.getInstance(context).getContactList());
		    
		    if(temp.size() == 0) {
		    	return null;
		    }
		    
		    Iterator<CallGroup> it=temp.iterator();
	 		while(it.hasNext()) {
	 				
					CallGroup contact = it.next();
					
					 // Groups with no numbers are skipped, and the first group holding an equal
					 // number string wins.
					 if(contact.keys.size() > 0) {
						 
						 Iterator<String> it2=contact.keys.iterator();
					 		while(it2.hasNext()) {
					 				
									String n = it2.next();
									if(key.equals(n)) {
										return contact;
									}
									
					 		}
					 				
						}

	 		}

		   return null;
	  }
	


}
