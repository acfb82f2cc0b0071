/*
 * Singleton that loads the device's phone contacts, groups numbers under cleaned display names,
 * adds pinyin and keypad data, sorts the groups and builds a search buffer. startLoading launches
 * ContactLoader, which calls loadLocalContacts to fill contacts and then setContacts. setContacts
 * adds pinyin data and sorts, and on its first call it launches ContactListBuilder to fill
 * contactBuffer. Registered handlers hear progress as message codes 201 (every 15 cursor rows),
 * 202 (load finished) and 205 (list sorted), and each handler gets its own copy. getInstance must
 * run before the static queries that read the stored context.
 */
package com.welrolix.app.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.LocalBroadcastManager;

import com.welrolix.app.Logger;
import com.welrolix.app.util.PhoneNumberFormatter;
import com.welrolix.app.util.StringUtil2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import sqw.max.MaxApplication;
import sqw.max.db.ContactCache;

/**
 * 
 * 联系人管理器，负责缓存列表、搜索联系人需要调用该类
 *
 */
public final class ContactManager {
	
	/**
	 * Set only by the first getInstance call; getContactByPhone and loadLocalContacts read it.
	 */
	static Context context;
	
	private static ContactManager instance = null;
	
	/**
	 * Search entries appended by ContactListBuilder under this list's lock; getContacts hands out
	 * this same list.
	 */
	ArrayList contactBuffer = new ArrayList();
	
	/**
	 * Contact groups; ContactLoader holds this list's lock during a reload, and getContactList
	 * returns the list itself.
	 */
	ArrayList contacts = new ArrayList();
	
	private ArrayList recentContacts = new ArrayList();
	
	private ArrayList favoriteContacts = new ArrayList();
	
	private ArrayList blockedContacts = new ArrayList();
	
	/**
	 * Registered handlers; add, remove and dispatch snapshots lock on this list.
	 */
	private ArrayList handlers = new ArrayList();
	
	/**
	 * Keeps startLoading from starting a second loader while one runs; cleared at the end of
	 * loadLocalContacts.
	 */
	boolean loading = false;
	
	/**
	 * Last progress message built; each dispatch replaces it.
	 */
	Message message;
	
	/**
	 * Bound to the application instance in getInstance; ContactListBuilder broadcasts through it.
	 */
	static LocalBroadcastManager broadcastManager;
	
	private ContactManager() 
	{
		
	}
	
	 /**
	  * Returns null for id -1, when the contact has no photo stream, or when opening or decoding
	  * throws; errors are printed, not rethrown.
	  */
	 public static Drawable loadContactPhoto(ContentResolver cr,long contactId) 
	 {
		 
	     Drawable d = null;
	     if(contactId == -1L) {
	    	 return d;
	     }
	     Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
	     
	     try
	     {
		     InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
		     if(input != null) {
		    	  d = Drawable.createFromStream(input, "src"); 
		    	  input.close();
		     }
		     
	     } catch(Exception e) {
	    	 e.printStackTrace();
	     }
	    
	     return d;

	}
	
	private static ContactCache dbHelper;
	
	/**
	 * Lazily creates the singleton; the context, cache helper and broadcast manager are set only
	 * on that first call, so context arguments on later calls are ignored.
	 */
	public static ContactManager getInstance(Context context)
	{
		
		if(instance == null) 
		{
			instance = new ContactManager();
			
			ContactManager.context = context;
			dbHelper = new ContactCache(ContactManager.context);

			broadcastManager = LocalBroadcastManager.getInstance(MaxApplication.getInstance());
		}
		
		return instance;
		
	}
	
	/**
	 * Looks up the first phone row whose stored number equals the argument exactly and returns its
	 * display name; returns an empty string for null or empty input, no match, or any exception.
	 */
	public static String getNameByPhone(Context mContext, String mPhoneNumber) 
	{  
	 
		if(mPhoneNumber == null || mPhoneNumber.equals("")) {
			return "";
		}
		
		String contactName = "";
		try {
	        ContentResolver cr = mContext.getContentResolver();  

	        Cursor cursor = cr.query(  
	                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,  
	                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",  
	                new String[] { mPhoneNumber }, null);  
	        if (cursor.moveToFirst()) {   
	            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));   
	        }
	        cursor.close();
		
		} catch(Exception e) {
			e.printStackTrace();
		}


        return contactName;
	}   
	
	/**
	 * Copies the handler list under its lock, then sends from the copy outside the lock, so
	 * handlers added or removed meanwhile do not disturb the loop. Each handler gets a fresh copy
	 * because one Message instance can be queued only once.
	 */
	private void dispatchMessage(Message message) 
	{
		 
		if(message == null) {
			return;
		}
		Object[] list;
		synchronized(handlers) {
			list = handlers.toArray();
		}
		for(int i = 0; i < list.length; i++) {
			
			Handler handler = (Handler)list[i];
			if(handler != null) {
				
				Message newmessage = new Message();
				newmessage.copyFrom(message);
				handler.sendMessage(newmessage);
				
			}
			
		}
		
	}
	
	/**
	 * Builds a one-number group from the first phone row whose stored number equals phone exactly.
	 * Contact id and raw contact id become sortOrderA and sortOrderB, and the number has spaces
	 * removed and is then normalized. Unlike loadLocalContacts, this path does not strip the
	 * country code. Returns null for empty input, no match, or errors.
	 */
	public static CallGroup getContactByPhone(String phone) 
	{
		
		if(phone == null || phone.equals("")) {
			return null;
		}
		
		CallGroup group = null;
		try {
			
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;// 获得通讯录信息 ，URI是ContactsContract.CommonDataKinds.Phone.
			String[] projection = new String[]{
					ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.CONTACT_ID,ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID}; 
			
			ContentResolver resolver = context.getContentResolver();
			
			Cursor phoneCursor = resolver.query(uri, projection, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",  
	                new String[] { phone }, "display_name ASC");
		 
			if(phoneCursor != null) {
				
				// On an empty cursor moveToFirst leaves it after last, so the check below also
				// covers no match.
				phoneCursor.moveToFirst();
				if (!phoneCursor.isAfterLast()) {
					
					String number = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));// 获取电话号
					String name = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));// 获取联系人名字
					int sortOrderA = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.CONTACT_ID));
					int sortOrderB = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.RAW_CONTACT_ID));
					 
					group = new CallGroup();
					group.sortOrderA = sortOrderA;
					group.sortOrderB = sortOrderB;
					group.appName = name;
					group.keys.add(StringUtil2.normalizeNumber(number.replace(" ", "")));
					
				}
				
			}
			
			phoneCursor.close();
			
			} catch(Exception e) {
				e.printStackTrace();
			}
				
			return group;
		}
	
	/**
	 * 读取本地通讯录，每15条通知一次监听者
	 */
	static void loadLocalContacts(ContactManager manager) {
		
		  // Maps each cleaned display name to the first group created for it, so rows that share a
		  // name merge into one group.
		  HashMap hashmap = new HashMap();

		  Logger.d("加载本地联系人开始");
		  // The group list and the application's number-to-name map are both rebuilt from scratch.
		  manager.contacts.clear();
		  MaxApplication.getInstance().phoneNameMap.clear();

		  // Groups created since the last batch was published; they move into manager.contacts
		  // every 15 rows.
		  List contacts = new ArrayList();
		  
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;// 获得通讯录信息 ，URI是ContactsContract.CommonDataKinds.Phone.

			try {
				
				ContentResolver resolver = ContactManager.context.getContentResolver();
				// One row per phone number, ordered by display name.
				Cursor cursor = resolver.query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID}, null, null, "display_name ASC");

				int count = 0;
				if(null != cursor) {
					
					try {
					cursor.moveToFirst();
					while(!cursor.isAfterLast()) {

						count++;
						
						String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));// 获取电话号
						String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));// 获取联系人名字
						int sortOrderA = cursor.getInt(cursor.getColumnIndex(Phone.CONTACT_ID));
						int sortOrderB = cursor.getInt(cursor.getColumnIndex(Phone.RAW_CONTACT_ID));
						CallGroup contact = new CallGroup();
					     contact.sortOrderA = sortOrderA;
					     contact.sortOrderB = sortOrderB;
					     contact.appName = "";
					     
					     // Whitespace and the listed punctuation are stripped so names that differ
					     // only in punctuation merge; e.g. "Li (Work)" becomes "LiWork". A null or
					     // empty name leaves appName empty.
					     if(name != null && !"".equals(name)) {
					    	 
					    	 name = name.trim();
					    	 name = name.replaceAll("《", "");
					    	 name = name.replaceAll("》", "");

					    	 name = name.replaceAll("！", "");
					    	 name = name.replaceAll("￥", "");
					    	 name = name.replaceAll("【", "");
					    	 name = name.replaceAll("】", "");
					    	 name = name.replaceAll("（", "");
					    	 name = name.replaceAll("）", "");
					    	 name = name.replaceAll("－", "");
			
					    	 name = name.replaceAll("；", "");
					    	 name = name.replaceAll("：", "");
					    	 name = name.replaceAll("”", "");
					    	 name = name.replaceAll("“", "");
					    	 name = name.replaceAll("。", "");
					    	 name = name.replaceAll("，", "");
					    	 name = name.replaceAll("、", "");
					    	 name = name.replaceAll("？", "");
					    	 
					    	 name = name.replaceAll(" ", "");
					    	 name = name.replaceAll("-", "");
					    	 name = name.replaceAll(",", "");
					    	 name = name.replaceAll("\\(", "");
					    	 name = name.replaceAll("\\)", "");
					    	 name = name.replaceAll(";", "");
					    	 name = name.replaceAll("#", "");
					    	 
					    	 contact.appName = name;
					     }

					     // Fetches every phone row of this contact id, so a contact with several
					     // numbers gets all of them as keys. Each number is normalized, has its
					     // country code stripped, is added once, and is mapped to the cleaned
					     // name.
					     Cursor phones = ContactManager.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id="+ sortOrderA, null, null);
					     if(phones != null) {
							
							 try {
							 int phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
							 
							 phones.moveToFirst();
							 do {
								 
								 String phoneNumber = phones.getString(phoneColumn);
								 if(phoneNumber != null && !"".equals(phoneNumber)) {
									
									phoneNumber = StringUtil2.normalizeNumber(phoneNumber.replace(" ", ""));
								    phoneNumber = PhoneNumberFormatter.stripCountryCode(phoneNumber);
								 
									 if(contact.keys.contains(phoneNumber) == false) {
						
										 contact.keys.add(phoneNumber);
									 }
									
									 MaxApplication.getInstance().phoneNameMap.put(phoneNumber, contact.appName);
								 }
									
							 } while (phones.moveToNext());
							 } finally {
							 
							 phones.close();
							 }
							 
						}
					     
					     // For a name already seen, this row's number with only spaces removed is
					     // added to the earlier group, and the group just built is dropped. Its
					     // numbers remain in phoneNameMap.
					     if(hashmap.containsKey(contact.appName)) {

					    	 CallGroup item = (CallGroup)hashmap.get(contact.appName);
					    	
					    	 String temp2 = number.replaceAll(" ", "");
					    	 if(item.keys.contains(temp2) == false) {
					    		 
					    		 item.keys.add(temp2);
					    	 }
					    	 
					    	 // The merged group is the same object already held in the pending
					    	 // batch or in the published list, so setting it at its own index
					    	 // keeps it in place.
					    	 if(contacts.contains(item)) {
					    		 
					    		  int index =  contacts.indexOf(item);
					    		  contacts.set(index, item);
					    	 }
					    	 else {
					    		 
					    		 if(manager.contacts.contains(item)) {
						    		  
						    		  int index =  manager.contacts.indexOf(item);
						    		  manager.contacts.set(index, item);
						    	  }
					    	 }
					    	 
					     }
					     else {

					    	 hashmap.put(contact.appName, contact);
					    	 contacts.add(contact);
					     }
					     
					     
					   // count tracks cursor rows, not new groups, and merged rows count too. It
					   // resets after each batch; e.g. after 30 rows two 201 messages have gone
					   // out.
					   if(count == 15) {
						 
						  manager.contacts.addAll(contacts);
						  contacts.clear();
						  
						  manager.message = new Message();
						  manager.message.what = 201; 
						  manager.dispatchMessage(manager.message);
						  
						  count = 0;
					   }
					     
					  cursor.moveToNext();
					  
					} // end of while
					} finally {
					
					cursor.close();
					}
					
				} // end of if
				

			} catch (Exception e) {
				 e.printStackTrace();
				 
			}
			
		  // Publishes the last partial batch, including when an exception ended the loop early.
		  manager.contacts.addAll(contacts);

		  manager.message = new Message();
		  manager.message.what = 202; 
		  manager.dispatchMessage(manager.message);
		  
		  Logger.d("加载本地联系人结束");
		 
		  // Marks the load done, and clearing loading lets startLoading run again.
		  MaxApplication.getInstance().contactsLoaded = true;
		  manager.loading = false;
	}
		
		/**
		 * 联系人分类
		 */
		 private List sortByPinyin(List sort) {
			 
			// Sorts in place by the first character of displayName using PinyinComparator and
			// returns the same list; null or empty input is returned unchanged.
			if (sort == null || sort.size() == 0) 
			{
				return sort;
			}
			
			// The system property is process-wide, not scoped to this call. An
			// IllegalArgumentException from sorting is printed, and the list is returned as it
			// stands.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Comparator comparator = null;
			try 
			{
				comparator = new PinyinComparator(this);
				Collections.sort(sort, comparator);
			} 
			catch (IllegalArgumentException e) 
			{
				  e.printStackTrace();
			}
			 
			return sort;
	}

		

	   /**
	    * Scans the groups in order and returns the first one holding key exactly as one of its
	    * numbers. Returns null for a null or empty key, an empty list, or no match. Numbers are
	    * compared as stored, so a differently formatted number does not match.
	    */
	   public final CallGroup findContact(String key) {
		  
		   CallGroup contact = null;
		  
			if(key == null || "".equals(key)) {
				return contact;
			}
		   
		    if(contacts.size() == 0) {
		    	return null;
		    }

		    int contactSize = contacts.size();
		    for(int a=0; a<contactSize; a++) {
		    	contact = (CallGroup)contacts.get(a);
		    	 
		    	  if(contact != null) {
		    		 
		    		int keySize = contact.keys.size();
		    		 for(int b=0; b<keySize; b++) {
		    			 
		    			 String str = (String)contact.keys.get(b);
		    			 if(str.equals(key)) {
		    				 return contact; 
		    			 }
		    		}
		    		 
		    		
		    	 }
		   }
	   
		   return null;
	  }
	
	   /**
	    * Returns the live search buffer, which ContactListBuilder may still be filling.
	    */
	   public final ArrayList getContacts() {
		   return contactBuffer;
	   }
	   
	   /**
	    * Returns the live group list, which a running load may still be changing.
	    */
	   public final ArrayList getContactList() {
		   return contacts;
	   }

	   public final ArrayList getFavoriteContacts() {
		   return favoriteContacts;
	   }

	   public final ArrayList getRecentContacts() {
		   return recentContacts;
	   }
	   
	   /**
	    * A handler added here receives copies of every progress message until it is removed.
	    */
	   public final void addHandler(Handler handler) {
		   synchronized(handlers) {
			   this.handlers.add(handler);
		   }
	   }
	   
	   /**
	    * Ensures the search buffer is built only once per manager, by the first setContacts call;
	    * later calls re-sort but do not rebuild it.
	    */
	   private boolean indexStarted = false;
	   
	   /**
	    * Works on a copy of list. ContactLoader passes contacts itself, so the copy must exist
	    * before contacts is cleared below. Each group with a non-null name gets pinyinNames,
	    * keypad aliases and a one-character displayName. contacts is then replaced by the copy
	    * sorted on displayName, and message 205 is sent.
	    */
	   public final void setContacts(List list) {
		   
		   List compileList = new ArrayList();
		   compileList.addAll(list);
		   
		    if(compileList.size() > 0) {
		    	
		    	Iterator<CallGroup> it=compileList.iterator();
		 		while(it.hasNext())
		 		{
		 			

		 			 // A failure on one group is printed and the loop goes on, leaving that
		 			 // group's later fields unset.
		 			 try {
		 				 
			 			CallGroup item = it.next();
			 
			 			String name = item.appName;
			 			if(name != null) {
			 				
			 				if("".equals(name)) {
			 					name = "";
			 				}
			 				else {
			 					name = name.trim();
			 				}
			 			}
			 			
			 			
			 			if(name != null) {
			 				
			 	 			// 拼音
				 			item.pinyinNames = PinyinConverter.toPinyinAbbreviation(item.appName);
				 			if(item.pinyinNames != null && item.pinyinNames.length > 0) {
				 				
				 				// aliases and displayName are set only when the pinyin result is
				 				// non-empty.
				 				item.aliases = PinyinConverter.toKeypadDigits(item.pinyinNames);
				 				char chr = item.appName.charAt(0);
					 			
					 			String en = (new StringBuilder()).append(chr).toString();
					 			// displayName is "#" when the name starts with a digit or the
					 			// first pinyin entry is empty; otherwise it is that entry's first
					 			// character, e.g. "z" if pinyinNames[0] were "zhang".
					 			if(en != null && !"".equals(en) && Pattern.compile("[0-9]*").matcher(en).matches() == true) {
				 						
				 					item.displayName = "#";
				 				}
				 				else {
				 						
						 			if(item.pinyinNames.length > 0 && item.pinyinNames[0].toCharArray().length > 0) {
						 				item.displayName = (new StringBuilder()).append(item.pinyinNames[0].charAt(0)).toString();
						 			}
						 			else {
						 				item.displayName = "#";
						 			}
							 			
				 				}
				 					
				 			}
			 			}
	 			
		 			 } catch(Exception e) {
		 				 e.printStackTrace();
		 			 }

		 		}
		 		
		   }
		   
			contacts.clear();
			contacts.addAll(sortByPinyin(compileList));
			if(!indexStarted) {
				
				indexStarted = true;
				if(indexStarted) {
					new Thread(new ContactListBuilder(this)).start(); // 加载联系人缓存列表
				}
				 
			}
		   
			message = new Message();
			message.what = 205;
			this.dispatchMessage(message);

	   }
	   
		/**
		 * 联系人排序
		 */
		public final List sortByWeight(List group) {
			 
			 // Sorts the given list in place by count, highest first, and returns it; null passes
			 // through.
			 if (group != null)
			 {
				 Collections.sort(group, new WeightComparator(this));
			 }
			 
			 return group;
		}
	   
		/**
		 * Starts a ContactLoader thread unless a load is already marked as running;
		 * loadLocalContacts clears the flag when it finishes.
		 */
		public final void startLoading() 
		{
			if(loading == false) 
			{
				 loading = true;
				 new Thread(new ContactLoader(this)).start();
			}
		}

	   
	  /**
	   * Removes the handler so it stops receiving progress messages; a handler that was never
	   * added is ignored.
	   */
	  public final void removeHandler(Handler handler) 
	  {
		  if(handlers != null && handlers.size() > 0) 
		  {
			  synchronized(handlers) {
				  handlers.remove(handler);
			  }
		  }
	  }

}
