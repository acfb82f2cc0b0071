package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.game.controller.db.MyGameDao;
import com.meltezo.game.controller.db.MyGameInfo;

/** The games downloaded from the game centre (t_mygame), latest first. */
public final class MyGameAdapter extends GameListAdapter<MyGameInfo> {
	private final Activity activity;

	public MyGameAdapter(Activity activity) {
		this.activity = activity;
	}

	public void refresh() {
		MyGameDao dao = new MyGameDao(activity);
		setItems(dao.queryAll());
		dao.close();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGameInfo game = items.get(position);
		return GameExpandableAdapter.gameRow(activity, convertView, parent, game.getPackageName(), game.getName(),
				GameExpandableAdapter.info(game.getSize(), game.getScore(), game.getOnliners()), game.getIcon(), null,
				null);
	}
}
