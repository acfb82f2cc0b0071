package com.meltezo.game.controller.net.background;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.base.UserInfo;
import com.meltezo.game.controller.db.UserDao;
import com.meltezo.game.controller.net.ApiPaths;
import com.meltezo.game.controller.net.HttpConnectionFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.util.LogUtil;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Signs the host's user in to the game centre (registering on first use): fills UserInfo and the
 * t_user row. message.what 0 on success, else -1 with the error text in obj.
 */
public final class UserRegisterTask extends AsyncTask {
	private final Activity activity;
	private final Handler handler;
	private final Message message = new Message();

	public UserRegisterTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	protected Object doInBackground(Object... o) {
		message.what = -1;
		NetPacket packet = new NetPacket();
		List<BasicNameValuePair> params = NetPacket.identity();
		params.add(new BasicNameValuePair("userId", SoxanConfig.getUserId()));
		packet.setParams(params);
		try {
			NetPacket response = HttpConnectionFactory.create(activity, 15000, 15000).request(packet, ApiPaths.USER_REGISTER);
			if (response.failure() != null) {
				return response.failure();
			}
			JSONObject json = response.getJson();
			JSONObject data = json.getJSONObject("data");
			UserDao dao = new UserDao(activity);
			dao.execSql("DELETE FROM t_user WHERE userId=? AND appcd=?",
					new Object[] { SoxanConfig.getUserId(), SoxanConfig.getAppId() });
			dao.execSql("INSERT INTO t_user(img,cd,nickname,coin,appcd,userId) values(?,?,?,?,?,?)",
					new Object[] { data.optString("img"), data.getString("cd"), data.getString("nickname"),
							data.getInt("coin"), SoxanConfig.getAppId(), SoxanConfig.getUserId() });
			dao.close();
			UserInfo.userId = data.getString("cd");
			UserInfo.nickname = data.getString("nickname");
			UserInfo.coin = data.getInt("coin");
			message.what = 0;
			return json.getString("msg");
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
