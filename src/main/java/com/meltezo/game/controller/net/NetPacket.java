package com.meltezo.game.controller.net;

import com.meltezo.game.base.SoxanConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request's form parameters, or a response's HTTP status and body.
 */
public final class NetPacket {
	private List<BasicNameValuePair> params;
	int statusCode;
	String body;
	String errorMessage;

	public void setParams(List<BasicNameValuePair> params) {
		this.params = params;
	}

	public List<BasicNameValuePair> getParams() {
		return params;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public JSONObject getJson() throws JSONException {
		return new JSONObject(body);
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/** The error text of a failed answer (HTTP status or ret), null when it succeeded. */
	public String failure() throws JSONException {
		return statusCode != 200 ? errorMessage : getJson().getInt("ret") != 0 ? getJson().getString("msg") : null;
	}

	/** The host app's identity, as every report and sign-in sends it. */
	public static List<BasicNameValuePair> identity() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("imei", SoxanConfig.getImei()));
		params.add(new BasicNameValuePair("channelid", SoxanConfig.getChannelId()));
		params.add(new BasicNameValuePair("appid", SoxanConfig.getAppId()));
		params.add(new BasicNameValuePair("appkey", SoxanConfig.getAppKey()));
		return params;
	}
}
