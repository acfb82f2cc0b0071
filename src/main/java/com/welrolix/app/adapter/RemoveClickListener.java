/*
 * Removes a group when its delete button is tapped, using the index stored as a string in the
 * button's tag. The same index is removed from the adapter's groups and from the application's
 * callGroups, so the two lists must stay in the same order. The group count is then updated, the
 * grid is hidden when no groups remain, and the adapter is set on the grid again.
 */
package com.welrolix.app.adapter;

import android.view.View;

import com.welrolix.app.call.HBChatAPP;
import com.welrolix.app.tools.CallGroup;

import sqw.max.MaxApplication;

/**
 * 删除按钮点击事件
 * 
 */
final class RemoveClickListener implements View.OnClickListener {

	final GroupAdapter	adapter;

	RemoveClickListener(GroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		StringBuffer sb;
		int i;
		int selectedIndex;
		selectedIndex = Integer.parseInt((String) v.getTag());
		adapter.groups.remove(selectedIndex);
		// Removing the same index from the application's list relies on it matching the adapter's
		// list entry by entry.
		MaxApplication.getInstance().callGroups.remove(selectedIndex);
		HBChatAPP.updateGroupCount(""+MaxApplication.getInstance().callGroups.size());
		int length = adapter.groups.size();
		if (length == 0) {
			adapter.grid.setVisibility(View.INVISIBLE);
		}
		sb = new StringBuffer();
		i = 0;
		while (i < length) {
			sb.append(((CallGroup) adapter.groups.get(i)).appName).append(",");
			i++;
		}
		adapter.notifyDataSetChanged();
		adapter.grid.setAdapter(adapter);
	}


}
