/*
 * Takes an area name that was looked up asynchronously for a contact row. It stores the name on
 * the adapter's CallGroup item and, if that row is still on screen, shows it there.
 */
package com.welrolix.app.adapter;

import android.widget.TextView;

import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.util.NameLoadListener;

final class AreaLoadCallback implements NameLoadListener{
	
   final ContactAdapter adapter;  
	
   AreaLoadCallback( ContactAdapter adapter ){
	  this.adapter = adapter; 
   }

	@Override
	public void onNameLoaded(int index, String name, String key) {
		if( name ==null || "".equals(name) ){
			return ;
		}
		if( adapter.getItem(index) != null ){
			CallGroup cg = (CallGroup) adapter.getItem(index);
			cg.phone = name;
		}
		// The row is found by its number tag, so a row recycled and retagged for another number is
		// left alone.
		TextView tv = (TextView)adapter.listView.findViewWithTag(key);
		if( tv != null){
			tv.setText(name);
		}
	}
	
}
