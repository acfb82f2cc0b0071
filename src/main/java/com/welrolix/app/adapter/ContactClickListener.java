/*
 * Handles taps on contact rows, reading the CallGroup from the tapped view's tag. Tapping the row
 * body opens the detail screen for the item's first number, and tapping the call icon starts a
 * call to that number.
 */
package com.welrolix.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.call.CallLauncher;
import com.welrolix.app.call.MaxContactDetail;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.CallGroup;

final class ContactClickListener implements View.OnClickListener{
	
	final ContactAdapter adapter;
	
	ContactClickListener( ContactAdapter adapter ){
		this.adapter = adapter;
	}

	 public void onClick(View view)
     {
    	 
         // Relies on ContactAdapter having tagged both views with their CallGroup; any other view
         // id does nothing.
         CallGroup c = (CallGroup) view.getTag();
         switch(view.getId()){
         
         case R.id.item_left://联系人详细界面
         {
        	 Bundle extras = new Bundle();
        	 extras.putString( "NUMBER",(String) c.keys.get(0));
        	 ActivityNavigator.switchActivity(adapter.context, MaxContactDetail.class , extras );
         }
         break;
         case R.id.callIv://拨打电话
         {
        	 CallLauncher.startCall(adapter.context, (String) c.keys.get(0));
         }
         break;
         }
     }
}
