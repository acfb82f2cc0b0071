/*
 * Supplies a fixed String array to a spinner and inflates a new view on every call instead of
 * reusing the passed view. getView records the position it draws as selectedPosition.
 * getDropDownView shows the checked radio drawable on that row, so the mark follows whichever item
 * the closed spinner drew last.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

public final class SpinnerItemAdapter implements SpinnerAdapter {
	
	private Context context;
	
	private String [] items;
	
	public SpinnerItemAdapter( Context context, String [] items ){
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Returns the last index whose text equals the argument, or 0 when nothing matches, so an
	 * unknown text maps to the first item; for example, {"a","b","a"} with "a" gives 2.
	 */
	public int indexOf( String text ){
		int item = 0;
		for( int i = 0;i<items.length;i++ ){
			if( items[i].equals(text) ){
				item = i;
			}
		}
		return item;
	}
	
	public String getText( int position ){
		return items[position];
	}

	public int getCount() {
		return items.length;
	}
	
	/**
	 * Set only by getView; it starts at 0, so the first item is checked until the spinner draws
	 * another.
	 */
	private int selectedPosition ;

	public View getDropDownView(int position, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.spinner_item_layout, null);
		CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
		textView.setText(items[position]);
		if( selectedPosition == position ){
			textView.setCheckMarkDrawable(R.drawable.radiobutton_sel);
		}else{
			textView.setCheckMarkDrawable(R.drawable.radionbutton);
		}
		return view;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, null);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setText(items[position]);
		selectedPosition = position;
		return view;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

}
