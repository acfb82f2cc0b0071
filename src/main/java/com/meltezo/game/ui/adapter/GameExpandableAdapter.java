package com.meltezo.game.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.ui.ImageLoadCallback;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Games in titled groups; each row's download button carries its GameItem and goes to listener.
 */
public final class GameExpandableAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final View.OnClickListener listener;
	private final List<GameGroup> groups = new ArrayList<GameGroup>();

	/** type: the list shown, 1 for the must-play list. */
	public GameExpandableAdapter(Context context, View.OnClickListener listener, int type) {
		this.context = context;
		this.listener = listener;
	}

	/** Adds a page of groups; a group with the title of the last one continues it. */
	public void addGroups(List<GameGroup> page) {
		for (GameGroup group : page) {
			GameGroup last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
			if (last != null && last.getTitle().equals(group.getTitle())) {
				last.getGames().addAll(group.getGames());
			} else {
				groups.add(group);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGames().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGames().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getResourceId(context, "layout", "soxan_00_game_tag"), parent, false);
		}
		((TextView) convertView.findViewById(ResourceUtil.getResourceId(context, "id", "group")))
				.setText(groups.get(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		GameItem game = groups.get(groupPosition).getGames().get(childPosition);
		return gameRow(context, convertView, parent, game.getPackageName(), game.getName(),
				info(game.getSize(), game.getScore(), game.getOnliners()), game.getIcon(), game, listener);
	}

	static String info(String size, String score, int onliners) {
		return size + "  评分" + score + "  " + onliners + "人在玩";
	}

	/**
	 * A game row (root tagged with the package name). Without a listener the download button is
	 * hidden; with one it carries tag and shows the game's download state.
	 */
	public static View gameRow(Context context, View row, ViewGroup parent, String packageName, String name,
			String info, String icon, Object tag, View.OnClickListener listener) {
		if (row == null) {
			row = LayoutInflater.from(context).inflate(
					ResourceUtil.getResourceId(context, "layout", "soxan_00_game_item"), parent, false);
		}
		row.setTag(packageName);
		((TextView) row.findViewById(ResourceUtil.getResourceId(context, "id", "tv_game_item_name"))).setText(name);
		((TextView) row.findViewById(ResourceUtil.getResourceId(context, "id", "tv_game_item_info"))).setText(info);
		ImageView iconView = (ImageView) row.findViewById(ResourceUtil.getResourceId(context, "id", "iv_game_item_icon"));
		iconView.setImageResource(ResourceUtil.getResourceId(context, "drawable", "soxan_00_game_icon"));
		ImageLoadUtil.loadImage(context, iconView, null, new ImageLoadCallback(), icon);
		ProgressButton button = (ProgressButton) row.findViewById(
				ResourceUtil.getResourceId(context, "id", "btn_game_item_download"));
		button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
		button.setTag(tag);
		button.setOnClickListener(listener);
		button.setEnabled(true);
		button.cancelDown();
		AppUtil.updateDownloadButton(context, button, packageName);
		return row;
	}
}
