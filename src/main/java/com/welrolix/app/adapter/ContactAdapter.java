/*
 * Binds CallGroup entries to call rows that show a name, the first number, an area and a call
 * count, using a ContactHolder2 kept in each view's tag. Area text can arrive later through
 * AreaLoadCallback, which relies on listView and on the number tag set on the area view. Taps on
 * the row body or on the call icon go to one shared ContactClickListener, which reads the
 * CallGroup from the tapped view's tag.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.util.AreaQueryManager;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;

public final class ContactAdapter extends BaseAdapter{

	Context context;
	
	private List contacts;
	
	ListView listView;
	
	private ContactHolder2 holder;
	
	private CallGroup  contact;
	
	public ContactAdapter( Context context, List contacts  ,ListView listView ){
		this.context = context;
		setContacts(contacts);
		this.listView = listView;
	}
	
	/**
	 * A null list becomes an empty one so getCount and getItem need no null checks; a non-null
	 * list is kept by reference.
	 */
	public void setContacts(List contacts ){
		if( contacts == null ){
			this.contacts = new ArrayList();
		}else{
			this.contacts = contacts;
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    if( convertView == null ){
	    	LayoutInflater inflater = LayoutInflater.from(context);
	    	convertView = inflater.inflate(R.layout.ofen_talk_item_layout, parent, false);
	    	holder = new ContactHolder2(this);
	    	holder.nameView = (TextView)convertView.findViewById(R.id.nameTv);
	    	holder.numberView = (TextView)convertView.findViewById(R.id.numberTv);
	    	holder.phoneView = (TextView) convertView.findViewById(R.id.phoneTv);
	    	holder.areaView = (TextView) convertView.findViewById(R.id.areaTv);
	    	holder.callIcon = (ImageView) convertView.findViewById(R.id.callIv);
	    	holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.item_left);
	    	convertView.setTag(holder);
	    }
	    
	    // Read back on every call so a recycled row reuses the holder built when it was inflated.
	    holder = (ContactHolder2) convertView.getTag();
	    contact = (CallGroup) getItem(position);
	    
	    String name = contact.appName;
	    if( name == null || "".equals(name) ){
	    	// With no app name, the first number is shown instead, so keys must hold at least one
	    	// entry here.
	    	name = (String) contact.keys.get(0);
	    }
	    holder.nameView.setText(name);
	    
	    if( contact.keys.size() > 0 ){
	    	holder.phoneView.setText((CharSequence) contact.keys.get(0));
	    	/**
	    	 * 已查到的归属地直接显示，否则先查本地再异步查询
	    	 */
	    	holder.areaView.setTag(null);
	    	// The item's phone field serves as the area cache and is filled either below from the
	    	// store or by AreaLoadCallback.
	    	if( contact.phone != null ){
	    		holder.areaView.setText(contact.phone);
	    	}else{
	    		String area = MaxApplication.getAreaStore().findArea((String) contact.keys.get(0));
	    		// A store result that is blank, even one made only of spaces, counts as missing.
	    		// The text is cleared and the view is tagged with the number so the callback can
	    		// find it.
	    		if( area == null || area.trim().replaceAll(" ", "").equals("") ){
	    			holder.areaView.setText("");
	    			holder.areaView.setTag(contact.keys.get(0) );
				    // position is passed as the callback's index, and the callback uses it to
				    // store the result on this item.
				    AreaQueryManager.getInstance().queryArea(context, (String) contact.keys.get(0), position, new AreaLoadCallback(this) );
	    		}else{
	    			contact.phone = area;
	    			holder.areaView.setText(area);
	    		}
	    	}
	    }
	    
	    holder.callIcon.setTag(contact);
	    holder.callIcon.setOnClickListener(clickListener);
	    holder.leftLayout.setTag(contact);
	    holder.leftLayout.setOnClickListener(clickListener);
	    
	    //数量为0时不显示
	    if( contact.count == 0 ){
	    	holder.numberView.setText("");
	    }else{
	    	holder.numberView.setText( "("+contact.count+")" );
	    }
		return convertView;
	}
	
	View.OnClickListener clickListener = new ContactClickListener(this);
}
