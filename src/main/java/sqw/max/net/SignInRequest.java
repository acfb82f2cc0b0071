/*
 * Signs the user in with service 6, command "0035" and login way "2", adding the account parameter
 * only when a session exists. run goes through runWithRetry; parseResponse keeps the root tag's
 * description and error as raw strings in public fields and builds a SignInfo from the signinfo
 * tag, which buildUrl returns, or null if that tag is absent.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.ActivityNavigator;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.net.model.SignInfo;

/**
 * 签到
 * 
 */

public final class SignInRequest extends BaseRequest {

	/** 签到信息 */
	private SignInfo signInfo;

	/** 登录渠道 */
	private String loginWay;

	/** 描述 */
	public String description;

	/** 错误码 */
	public String errorCode2;

	public SignInRequest(final Handler handler) {
		this.handler = handler;
		this.requestId = 0x1430; // 5168
		this.serviceId = 6;
		this.commandCode = "0035";
		// Hosts are read from configuration once, at construction.
		this.initHosts();
		this.loginWay = "2";
		this.maxRetries = 1;
	}

	@Override
	protected final void buildQuery() {
		final StringBuffer query = new StringBuffer();
		query.append("cd=");
		query.append(this.commandCode);
		query.append("&si=");
		query.append(this.serviceId);
		query.append("&vi=");
		query.append("604131010");
		// With a null or empty nickname or session key, ap is left out of the query.
		if (sqw.max.db.model.AppConfig.getNickname() != null
				&& sqw.max.db.model.AppConfig.getSessionKey() != null
				&& !sqw.max.db.model.AppConfig.getNickname().equals("")
				&& !sqw.max.db.model.AppConfig.getSessionKey().equals("")) {
			query.append("&ap=");
			query.append(this.encodeParam(ActivityNavigator.getAccountInfo()));
		}
		query.append("&lw=").append(this.loginWay);

		this.queryString = query.toString();
	}

	@Override
	protected final void parseResponse() {
		final StringReader sr = new StringReader(this.responseBody);
		try {
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();
			String tag;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tag = parser.getName();

					// Unlike the other requests, error is kept as a string in errorCode2 and never
					// parsed, so a non-numeric value cannot throw and the inherited errorCode
					// changes only on a parse failure (-102).
					if ("response".equalsIgnoreCase(tag)) {
						this.description = parser.getAttributeValue("",
								"description");

						this.errorCode2 = parser.getAttributeValue("", "error");
						// Logs the literal word "description", not the attribute value.
						Logger.log("description");

					} else if ("signinfo".equalsIgnoreCase(tag)) { // 如果标签为signinfo
						// A new SignInfo per signinfo tag means the last one wins; missing
						// attributes are stored as null.
						this.signInfo = new SignInfo();
						this.signInfo.setIsSign(parser.getAttributeValue("", "issign"));
						this.signInfo.signCount = parser.getAttributeValue("",
								"signcount");
						this.signInfo.lastSignTime = parser.getAttributeValue("",
								"lastsigntime");
						this.signInfo.isReceiveCalls = parser.getAttributeValue("",
								"isreceivecalls");
						this.signInfo.signAccumCalls = parser.getAttributeValue("",
								"signaccumcalls");
					}
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (final XmlPullParserException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (final IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final SignInfo buildUrl() {
		return this.signInfo;
	}

	@Override
	public final void run() {
		this.runWithRetry();
	}
}
