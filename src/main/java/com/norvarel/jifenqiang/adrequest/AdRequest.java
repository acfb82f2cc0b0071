/*
 * Builds the semicolon-separated parameters of an ad request from an AppInfo, plus an id and phone
 * number kept in the "mMessage" preferences, and then reads the JSON reply. The constructor fixes
 * taskType and derives requestType. sendRequest appends to the inherited params buffer, and
 * onSuccess fills resultCode and message, which getServerMessage and getRebateFlag read
 * afterwards.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.norvarel.jifenqiang.model.AppInfo;

public final class AdRequest extends BaseAdRequest {
	private AppInfo adInfo;
	public int requestType;
	private String message = null;
	private String tag = null;

	private SharedPreferences prefs2;

	public AdRequest(Context context, Handler handler, AppInfo adInfo) {
		super(context);
		this.handler = handler;
		this.adInfo = adInfo;
		this.prefs2 = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		this.taskType = 262;
		// requestMode 2 gives requestType 7, 1 gives 6, and any other value, such as 0, gives 5.
		if (adInfo.requestMode == 2)
			requestType = 7;
		else if (adInfo.requestMode == 1)
			requestType = 6;
		else
			requestType = 5;
	}

	@Override
	protected final void sendRequest() {
		String did = prefs2.getString("sid", "");
		String phone = prefs2.getString("phone", "");
		params.append("adType=").append(adInfo.adType).append(";reqType=")
				.append(requestType).append(";currId=").append(adInfo.currId)
				.append(";bid=").append(adInfo.bid).append(";appId=")
				.append(adInfo.softId).append(";adZone=" + adInfo.adZone)
				.append(";did=" + did);
		// The phone pair is added only when a phone is stored, while a missing sid still sends an
		// empty did.
		if (!phone.equals(""))
			params.append(";phone=" + phone);
	}

	@Override
	protected final void onSuccess() {
		try {
			JSONObject root = (JSONObject) new JSONTokener(response)
					.nextValue();
			resultCode = Integer.parseInt(root.getString("code"));
			JSONObject reqData = root.getJSONObject("data");
			// A missing msg leaves message null without undoing the resultCode just parsed.
			try {
				message = reqData.getString("msg");
			} catch (Exception e) {
				message = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public String getServerMessage() {
		return message;
	}

	/**
	 * The rebate flag: the last two characters of the server message, so "...05" gives "05". A
	 * shorter message is used whole, and no message gives "".
	 */
	public String getRebateFlag() {
		String text = message == null ? "" : message;
		return text.substring(Math.max(0, text.length() - 2));
	}

	public AppInfo getAdInfo() {
		return adInfo;
	}
}
