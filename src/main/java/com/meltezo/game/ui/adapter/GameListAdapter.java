package com.meltezo.game.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A plain list of games; subclasses draw each as a game row. */
public abstract class GameListAdapter<T> extends BaseAdapter {
	protected List<T> items = new ArrayList<T>();

	/** Replaces the games shown. */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
