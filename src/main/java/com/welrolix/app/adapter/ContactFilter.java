package com.welrolix.app.adapter;

import android.os.Message;
import android.widget.Filter;

import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters CallGroup contacts by name, pinyin, pinyin initials or number.
 */
final class ContactFilter extends Filter{
	
	final FilterableContacts adapter;
	
	ContactFilter( FilterableContacts filterable ){
	   this.adapter = filterable;
	}

	/**
	 * @override
	 * @see Filter
	 */
	protected FilterResults performFiltering(CharSequence filter) {
		FilterResults result = new FilterResults();
	     
	    // If the original values are not backed up, backup the original
	    // list so it can be restored later on.
	    if(adapter.originalList == null) {
	      // Later runs always filter this snapshot, not the current list, so narrowing and
	      // widening the text both work.
	      adapter.originalList = new ArrayList(adapter.contacts);
	    }
	    
	    // Make sure there's a filter string
	    if(filter != null && filter.length() != 0) {
	      // Cache the lower case sting
	      String lowerString = filter.toString().toLowerCase();
	      List originalData = adapter.originalList;
	      
	      // Prepare the new filtered list
	      ArrayList newValues = new ArrayList(originalData.size());
	      
	      // Loop in on original values, searching for matches
	      //  and adding it to our fresh filtered list
	      for(Object aProduct : originalData) {
	        // Add the item if its name, pinyin, pinyin initials or
	        //  any of its numbers contains the filter string
	        if(aProduct != null){
	        	// For example, pinyin names {"zhang","san"} give "zhang san " for full matching
	        	// and "zs" for initials.
	        	CallGroup item = (CallGroup)aProduct;
	        	StringBuffer sbNames = new StringBuffer();
	        	StringBuffer sbFirstLetter = new StringBuffer();
	        	if( item.pinyinNames != null ){
	        		for( int i=0;i<item.pinyinNames.length;i++ ){
	        			sbNames.append(item.pinyinNames[i] + " ");
	        			// Empty pinyin entries add nothing to the initials.
	        			if( item.pinyinNames[i].length() > 0 ){
	        			   sbFirstLetter.append(item.pinyinNames[i].charAt(0));
	        			}
	        		}
	        	}
	        	// Checks stop at the first match, so each item is added at most once.
	        	if( item.appName != null && item.appName.toLowerCase().contains(lowerString) ) {
	        		newValues.add(item);
	        	} else if( sbNames.length()>0 && sbNames.toString().toLowerCase().contains(lowerString) ){
	        		newValues.add(item);
	        	} else if( sbFirstLetter.length() > 0 && sbFirstLetter.toString().toLowerCase().contains(lowerString) ){
	        		newValues.add(item);
	        	} else {
	        		List keys = item.keys;
	        		for( int j=0;j<keys.size();j++ ){
	        			// Every key must be a String; otherwise the cast throws.
	        			String key = (String) keys.get(j);
	        			if(key.contains(lowerString)){
	        				newValues.add(item);
	        				break;
	        			}
	        		}
	        	}
	        }
	      }
	      // Set and return
	      result.values = newValues;
	      result.count = newValues.size();
	    }else{
	      // Add the saved list to the list since it is the original one
	      List originalData = adapter.originalList;
	      // An empty or null filter returns the whole snapshot.
	      result.values = originalData;
	      result.count = originalData.size();
	    }
	    return result;
	}

	/**
	 * @override
	 * @see Filter
	 */
	protected void publishResults(CharSequence constraint,
			FilterResults result) {
		// With no handler set, the results are dropped.
		if( (ArrayList) result.values == null || adapter.handler == null ){
			return ;
		}
		/**
		 * 如果接收句柄不为空的话，通知句柄更新界面
		 */
		Message message = new Message();
		message.what = adapter.messageWhat;
		// The results are sent as the message object under messageWhat. The receiver owns applying
		// them.
		message.obj = result.values;
		adapter.handler.sendMessage(message);
	}

}
