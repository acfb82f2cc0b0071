/*
 * Holds the contact list, its backup copy and the result Handler that ContactFilter reads and
 * updates. Filtered results are sent as a message with messageWhat instead of being applied to an
 * adapter.
 */
package com.welrolix.app.adapter;

import android.os.Handler;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public final class FilterableContacts implements Filterable {
	
	private ContactFilter filter;
	
	ArrayList originalList = null;

	List contacts;
	
	Handler handler;
	
	int messageWhat;
	
	/**
	 * 构造函数
	 */
	public FilterableContacts(){
		
	}
	
	/**
	 * 构造函数
	 */
	public FilterableContacts( List contacts , Handler handler , int messageWhat  ){
		this.contacts = contacts;
		this.messageWhat = messageWhat;
		this.handler = handler;
	}
	
	/**
	 * Clearing the backup makes the next filter run copy the new list instead of filtering the old
	 * one.
	 */
	public void setContacts(List contacts) {
		this.originalList = null;
		this.contacts = contacts;
	}
	
	/**
	 * @override
	 * @see Filterable
	 */
	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(this);
		}
		return filter;
	}
}
