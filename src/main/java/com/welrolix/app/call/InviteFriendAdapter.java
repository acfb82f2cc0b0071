/*
 * Lists invite candidates, each a CallGroup shown by its appName, with a checked flag per row that
 * picks the checkbox drawable. Rows are recycled through ViewHolder tags.
 */
package com.welrolix.app.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.CallGroup;

import java.util.List;

public final class InviteFriendAdapter extends BaseAdapter {
	private Context context;
	public List friends;// 朋友列表
	
	public boolean allChecked = false;
	/**
	 * Holds one flag per friend position and is sized once, in the constructor, from
	 * friends.size().
	 */
	public boolean[] checked;
	
	public InviteFriendAdapter(Context context, List friends) {
		this.context = context;
		this.friends = friends;
		checked = new boolean[friends.size()];
	}

	@Override
	public final int getCount() {
		return friends.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the friend.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder cacheView;
		// A new row is inflated only when no recycled view is given. Otherwise its ViewHolder
		// comes back from the tag, so findViewById runs once per row view.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			cacheView = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.invite_friend_list_item, null);
			cacheView.nameView = (TextView) convertView.findViewById(R.id.InviteFriendName);
			cacheView.checkBox = (ImageView) convertView.findViewById(R.id.CheckBox);
			
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		CallGroup friend = (CallGroup) friends.get(position);
        cacheView.nameView.setText(friend.appName);
		// Stores the row position on the checkbox view; it is rewritten on each bind because
		// recycled rows change position.
		cacheView.checkBox.setTag(position);
		if (checked[position]) {
        	cacheView.checkBox.setBackgroundResource(R.drawable.sms_del_sel);
        } else {
        	cacheView.checkBox.setBackgroundResource(R.drawable.sms_selected);
        }
		return convertView;
	}
}
