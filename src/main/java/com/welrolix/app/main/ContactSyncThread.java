/*
 * Background thread that creates or updates a device contact for each entry of a supplied list of
 * name/number maps. It keeps the raw contact ids it manages as a comma-separated string in the
 * more_settings_shared preferences. It parses the stored ids, pads or trims that id list to the
 * list size, deleting surplus contacts. For each entry it adopts a contact found by display name,
 * inserts a new raw contact with name and mobile phone rows in one batch, or updates the rows of
 * the known id. Finally it writes the ids other than -1 back to preferences.
 */
package com.welrolix.app.main;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.welrolix.app.Logger;

import java.util.ArrayList;
import java.util.HashMap;

final class ContactSyncThread extends Thread {

    final HBMainScreen screen; 
    /**
     * Raw list handed over by the handler; run() reads it as maps with "name" and "number" keys,
     * and null means there is nothing to do.
     */
    private ArrayList contacts;
    
    public ContactSyncThread(HBMainScreen hbmainscreen, ArrayList contacts) {
        super();
        this.screen = hbmainscreen;
        this.contacts = contacts;
    }
    
    /**
     * Splits the id string left to right and keeps only pieces that parse to a non-negative int,
     * so "12,x,7" gives [12, 7] because "x" maps to -1 and is dropped. An empty piece, as in
     * "5,,6", is dropped the same way. The loop stops once the remainder is empty, so a trailing
     * comma ends it after the last piece.
     */
    private static ArrayList<Integer> parseIds(String customerIds) {
    	
    	ArrayList<Integer> rs = new ArrayList<Integer>();
        
        while(true){
        	String id = null;
        	int currentIndex = customerIds.indexOf(",");
        	if(currentIndex == -1){
        		id = customerIds;
        		customerIds = "";
        	}else{
        		id = customerIds.substring(0, currentIndex);
        		customerIds = customerIds.substring(currentIndex + 1);
        	}
        	
        	int customerId = parseId(id);
        	if(customerId >=0){
        		rs.add(customerId);
        	}
        	
        	if(customerIds.length() == 0)
        		break;
        }
        
        return rs;
    }
    
    /**
     * Returns -1 for any text Integer.parseInt rejects, after a debug log, so -1 means both
     * "unparsable" and the "no contact yet" placeholder used in run().
     */
    private static int parseId(String id) {

    	int rs = -1;
    	
    	try {
    		rs = Integer.parseInt(id);
    	} catch (Exception e) {
    		Logger.debug("HBMainScreen", "error for " + e.getMessage()
    				);
    	}

    	return rs;
    }

    @Override
    public final void run() {
    	
    	// Nothing runs when the handler passed no list.
    	if(this.contacts != null){
    		ArrayList<HashMap<String, String>> contacts = (ArrayList<HashMap<String, String>>) this.contacts;
    		// The stored ids are matched to the contacts list by position: id i belongs to entry
    		// i.
    		SharedPreferences settings = screen.context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
    		String rawContactID = settings.getString("the_id_for_phone_of_customer_service", "");
    		
    		ArrayList<Integer> customerIds = null;
    		if("".equals(rawContactID)){
    			customerIds = new ArrayList<Integer>();
    		}else{
	    		customerIds = parseIds(rawContactID);
    		}
    		
    		// Align the id list with the contacts list: missing slots get -1, so 3 entries with
    		// stored ids [12] become [12, -1, -1], while surplus ids are removed from the end.
    		if(contacts.size() > customerIds.size()){
    			int create = contacts.size() - customerIds.size();
    			for(int i = 0; i < create; i ++){
    				customerIds.add(-1);
    			}
    		}else if(contacts.size() < customerIds.size()){
    			int delete = customerIds.size() - contacts.size();
    			for(int i = 0; i < delete; i ++){
    				// Each pass deletes the data rows and then the raw contact of the last id,
    				// then drops it, so with 1 entry and ids [12, 15, 20] contacts 20 and 15 are
    				// deleted and [12] remains.
    				screen.getContentResolver().delete(
							ContactsContract.Data.CONTENT_URI, 
							ContactsContract.Data.RAW_CONTACT_ID + " = " 
								+ customerIds.get(customerIds.size() - 1), null);
    				screen.getContentResolver().delete(
							ContactsContract.RawContacts.CONTENT_URI, 
							ContactsContract.RawContacts._ID + " = " 
								+ customerIds.get(customerIds.size() - 1), null);
    				customerIds.remove(customerIds.size() - 1);
    			}
    		}    		
    		
    		for(int i = 0; i < contacts.size(); i++){
    			
    			HashMap map = contacts.get(i);
        		String name = (String)map.get("name");
        		String phoneNumber = (String)map.get("number");
        		
    			// An entry with an empty name or number is skipped and its id slot is left as it
    			// is.
    			if("".equals(name) || "".equals(phoneNumber)){
    				Logger.log("HBMainScreen", "the data for phone of customer service have error. so not to be update");
    				continue;
    			}
    			
    			int customeId = customerIds.get(i);
    			
    			// No id yet: adopt the RAW_CONTACT_ID of the first data row whose display name
    			// equals the entry's name, if any; the cursor is closed in finally even when
    			// reading fails.
    			if(customeId == -1){
    				Cursor cursor = screen.getContentResolver().query(
	    	    			ContactsContract.Data.CONTENT_URI, null, 
	    	    			ContactsContract.Data.DISPLAY_NAME + "=?", 
	    	    			new String[] { name }, null);
	    	    	
    				if(cursor != null){
    					try {
	    	    	        if (cursor.moveToFirst()) {
	    	    	        	customeId = cursor.getInt(
	    	    	        			cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
	    	    	        	customerIds.set(i, customeId);
	    	    	        }
    					} catch (Exception e) {
							e.printStackTrace();
						} finally {
	                        cursor.close();
	                    } 
    				}
    			}

    			Logger.log("HBMainScreen", "the phone of customer service for rawContactID is " + customeId);
    			
    			// Still no id: insert a fresh contact in one batch. Operation 0 creates the raw
    			// contact with no account and aggregation disabled. The name and phone inserts
    			// take its id through withValueBackReference(..., 0), so operation 0 must stay
    			// first.
    			if(customeId == -1){
    				
    				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

    				ContentProviderOperation op = ContentProviderOperation.  
    				            newInsert(ContactsContract.RawContacts.CONTENT_URI).  
    				            withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).  
    				            withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).  
    				            withValue(ContactsContract.RawContacts.AGGREGATION_MODE, 
    				            		ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED).  
    				            build();  
    				 
    				operations.add(op);  
    				
    				// The name goes into both DISPLAY_NAME and FAMILY_NAME with the other name
    				// parts blank, mirroring the update branch below.
    				op = ContentProviderOperation.  
    				            newInsert(ContactsContract.Data.CONTENT_URI).  
    				            withValueBackReference(
    				            		          ContactsContract.Contacts.Data.RAW_CONTACT_ID, 
    				            		          0).  
    				            withValue(ContactsContract.Data.MIMETYPE,   
    				            		      ContactsContract.CommonDataKinds.StructuredName.  
    				            		      		  CONTENT_ITEM_TYPE).
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.  
    				            		  DISPLAY_NAME,name). 
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX,"").  
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,"").  
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,"").  
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX,"").  
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.  
    				            		  FAMILY_NAME,name).          
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,"").  
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME,"").  
    				            withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,"").  
    				            build();  

    				operations.add(op);  

    				op = ContentProviderOperation.  
    				            newInsert(ContactsContract.Data.CONTENT_URI).  
    				            withValueBackReference(ContactsContract.CommonDataKinds.Phone.  
    				            		              RAW_CONTACT_ID, 0).  
    				            withValue(ContactsContract.Data.MIMETYPE,   
    				            		ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE).  
    				            withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber).  
    				            withValue(ContactsContract.CommonDataKinds.Phone.TYPE,   
    				            		ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).  
    				            build();  
    				operations.add(op);  

    				// results[0] belongs to the raw contact insert, so its uri ends with the new
    				// raw contact id, which is recorded in the id list. Failures are only printed,
    				// and the entry then gets no stored id.
    				try {  
    						ContentProviderResult[] results = screen.getContentResolver().
    								applyBatch(ContactsContract.AUTHORITY, operations);  
    						
    						customerIds.add(i, (int)ContentUris.parseId(results[0].uri));
    						
    						Logger.log("HBMainScreen", 
    								"the result for add phone for customer service is " + results[0]);
    				} catch (RemoteException e) {  
    						e.printStackTrace();  
    				} catch (OperationApplicationException e) {  
    						e.printStackTrace();  
    				}              
    			}else{
    				// Known id: overwrite the name row and the phone row of that raw contact, each
    				// matched by RAW_CONTACT_ID and MIMETYPE; the logged result is the number of
    				// rows changed.
    				ContentValues values = new ContentValues();
    				values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,name);
		            values.put(ContactsContract.CommonDataKinds.StructuredName.PREFIX,"");
		            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,"");
		            values.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,"");
		            values.put(ContactsContract.CommonDataKinds.StructuredName.SUFFIX,"");
		            values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,name);
		            values.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME,"");
		            values.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME,"");
		            values.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME,"");
		            
		            String nameWhere = ContactsContract.Data.RAW_CONTACT_ID + " = " + customeId + " AND " + ContactsContract.Data.MIMETYPE
							+ " = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'";

		            int result = screen.getContentResolver().update(
							ContactsContract.Data.CONTENT_URI, values, nameWhere, null);
		            
		            Logger.log("HBMainScreen", "update contact name for "
		    				+ name + " and the result is " + result);
		            
		            values.clear();
		            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
		            
		            String phoneWhere = ContactsContract.Data.RAW_CONTACT_ID + " = " + customeId + " AND " + ContactsContract.Data.MIMETYPE
							+ " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
		            
		            result = screen.getContentResolver().update(
							ContactsContract.Data.CONTENT_URI, values, phoneWhere, null);
		            
		            Logger.log("HBMainScreen", 
	    						"the result for update phone for customer service is " + result);
    				
    			}
    		}
    		
    		// Rebuild the comma-separated string from every id other than -1, so [12, -1, 40]
    		// becomes "12,40".
    		String ids = "";
    		for(int i = 0; i < customerIds.size(); i ++){
    			if(customerIds.get(i) != -1){
    				if(ids.length() == 0){
    					ids = ids + customerIds.get(i);
    				}else{
    					ids = ids + "," + customerIds.get(i);
    				}
    			}
    		}
    		
    		// When no id is left, the preference is not written and the previous value stays.
    		if(ids.length() > 0){
    			SharedPreferences.Editor editor = settings.edit();
                editor.putString("the_id_for_phone_of_customer_service", ids);
                editor.commit();
    		}
    	}
    }
}
