package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.net.ApiPaths;
import com.meltezo.game.controller.net.HttpConnectionFactory;
import com.meltezo.game.controller.net.NetPacket;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reports that a game was launched from the game centre.
 */
public final class LaunchReportTask extends AsyncTask {
	private final Context context;

	public LaunchReportTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... o) {
		NetPacket packet = new NetPacket();
		List<BasicNameValuePair> params = NetPacket.identity();
		params.add(new BasicNameValuePair("memberCd", SoxanConfig.getMemberCd()));
		packet.setParams(params);
		return HttpConnectionFactory.create(context, 15000, 15000).request(packet, ApiPaths.LAUNCH_REPORT);
	}
}
