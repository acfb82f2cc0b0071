/*
 * Adapter that shows CallGroup entries as buttons in a GridView. Each button is labelled with the
 * group's appName and tagged with its position as a string. setData replaces the list, turning
 * null into an empty list. joinNames joins the first key of every group with commas.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.welrolix.app.R;
import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;

public final class GroupAdapter extends BaseAdapter {

	ArrayList groups;

	CallGroup selectedGroup;

	private LayoutInflater inflater;

	GridView grid;

	public GroupAdapter(ArrayList data, Context context, GridView grid) {
		this.grid = grid;
		setData(data);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Joins the first key of each group; for example, groups with keys ["a"] and ["b"] give "a,b",
	 * and no groups give an empty builder. Every group needs at least one key. It also replaces
	 * selectedGroup with a new CallGroup.
	 */
	public final Object joinNames() {
		selectedGroup = new CallGroup();
		StringBuilder returned = new StringBuilder();
		for (int i = 0; i < groups.size(); i++) {
			if (i == 0) {
				returned.append((String) ((CallGroup) groups.get(i)).keys.get(0));
			} else {
				returned.append(",").append(
						(String) ((CallGroup) groups.get(i)).keys.get(0));
			}

		}
		return returned;
	}

	public final void setData(ArrayList data) {
		// Null becomes an empty list, so getCount and joinNames need no null check.
		if (data == null) {
			groups = new ArrayList<CallGroup>();
		} else {
			groups = data;
		}
	}

	@Override
	public final int getCount() {
		return groups.size();
	}

	@Override
	public final Object getItem(int position) {
		return (CallGroup) groups.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ButtonHolder holder;
		View contentView = null;
		if (null == convertView) {
			holder = new ButtonHolder(this);
			contentView = inflater.inflate(R.layout.groupmsg_button, null);
			holder.button = (Button) contentView.findViewById(R.id.button);
			contentView.setTag(holder);
		} else {
			contentView = convertView;
			holder = (ButtonHolder) convertView.getTag();
		}
		String nameValue = ((CallGroup) groups.get(position)).appName;
		holder.button.setText(nameValue);
		// The position is kept as a string tag so a click handler can tell which group's button
		// was pressed.
		holder.button.setTag(new StringBuilder(String.valueOf(position)).toString());
		// A new RemoveClickListener is attached each time a button is bound.
		holder.button.setOnClickListener(new RemoveClickListener(this));
		return contentView;
	}

}
