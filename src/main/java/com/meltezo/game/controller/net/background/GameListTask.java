package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.net.ApiPaths;
import com.meltezo.game.controller.net.HttpConnectionFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of games in groups. type 1: the must-play list, 2: the rank list.
 * message.what 0: obj is the ArrayList of GameGroup, arg1 is 1 while more pages follow;
 * -1: obj is the error text.
 */
public final class GameListTask extends AsyncTask {
	private final Context context;
	private final Handler handler;
	private final int type;
	private final Message message = new Message();

	public GameListTask(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... o) {
		message.what = -1;
		NetPacket packet = (NetPacket) o[0];
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(packet.getParams());
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		packet.setParams(params);
		try {
			NetPacket response = HttpConnectionFactory.create(context, 15000, 15000).request(packet, ApiPaths.GAME_LIST);
			if (response.failure() != null) {
				return response.failure();
			}
			JSONObject json = response.getJson();
			ArrayList<GameGroup> groups = new ArrayList<GameGroup>();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject g = data.getJSONObject(i);
				GameGroup group = new GameGroup(g.getString("title"));
				JSONArray games = g.getJSONArray("games");
				for (int j = 0; j < games.length(); j++) {
					JSONObject game = games.getJSONObject(j);
					group.getGames().add(new GameItem(game.getString("cd"), game.getString("name"),
							game.getString("packageName"), game.getString("url"), game.optString("icon"),
							game.optString("size"), game.optString("score"), game.optInt("onliners")));
				}
				groups.add(group);
			}
			message.what = 0;
			message.arg1 = json.optBoolean("more") ? 1 : 0;
			return groups;
		} catch (Exception e) {
			LogUtil.error(e.getClass(), e);
			return "数据解析错误，请稍候重试";
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		message.obj = o;
		handler.sendMessage(message);
	}
}
