package com.meltezo.game.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.controller.net.background.GameListTask;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.ui.adapter.GameExpandableAdapter;
import com.meltezo.game.ui.adapter.GameListAdapter;
import com.meltezo.game.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The games ranked by players, loaded once (GameListTask type 2); the waiting view shows until
 * they arrive.
 */
public class RankListView extends ListView {
	public boolean initialized;
	private WaitingView waitingView;

	private final GameListAdapter<GameItem> adapter = new GameListAdapter<GameItem>() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GameItem game = items.get(position);
			return GameExpandableAdapter.gameRow(getContext(), convertView, parent, game.getPackageName(),
					(position + 1) + ". " + game.getName(), game.getOnliners() + "人在玩", game.getIcon(), null, null);
		}
	};

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			waitingView.setVisibility(GONE);
			if (msg.what == 0) {
				List<GameItem> games = new ArrayList<GameItem>();
				for (Object group : (List) msg.obj) {
					games.addAll(((GameGroup) group).getGames());
				}
				adapter.setItems(games);
				setVisibility(VISIBLE);
			} else {
				AppUtil.showToast(getContext(), msg.obj.toString());
			}
		}
	};

	public RankListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(WaitingView waitingView, RankListView list) {
		this.waitingView = waitingView;
		list.setAdapter(adapter);
		NetPacket packet = new NetPacket();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("currPage", "1"));
		params.add(new BasicNameValuePair("pageSize", "30"));
		packet.setParams(params);
		new GameListTask(getContext(), handler, 2).execute(packet);
	}

	/** Redraws the rows, e.g. after a game was installed. */
	public void onResume() {
		adapter.notifyDataSetChanged();
	}
}
