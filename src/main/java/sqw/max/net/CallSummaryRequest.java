/*
 * Sends service 6, command "0099" with the account name and session key, then reads talk length
 * and message count from attributes of the response root tag. The constructor fixes the account
 * values and the hosts once, so later changes in AppConfig or DomainConfig do not reach this
 * request. After run goes through runWithRetry, buildUrl returns talkLength and getMsgCount
 * returns msgCount; both stay null until a response tag is parsed or if it lacks those attributes.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import com.welrolix.app.tools.StringEncoder;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 通话总结
 * 
 */

public final class CallSummaryRequest extends BaseRequest {

	/** 通话长度 */
	private String talkLength;

	/** 短信数量 */
	private String msgCount;

	public CallSummaryRequest(final Handler handler) {
		this.handler = handler;
		this.requestId = 4608; // = 0x1200
		this.serviceId = 6;
		this.commandCode = "0099";
		// Encoded with StringEncoder.toHexUnicode instead of encodeParam; the value is nickname
		// and session key joined by a comma.
		this.apParam = StringEncoder.toHexUnicode(sqw.max.db.model.AppConfig
				.getNickname()
				+ ","
				+ sqw.max.db.model.AppConfig.getSessionKey());
		this.initHosts();
		this.maxRetries = 0;
	}

	@Override
	protected final void buildQuery() {
		StringBuffer query = new StringBuffer();
		// vi is read from AppConfig when the query is built, while ap was fixed in the
		// constructor.
		query.append("cd=").append(this.commandCode).append("&si=").append(
				this.serviceId).append("&vi=").append(
				sqw.max.db.model.AppConfig.getAppId());
		query.append("&ap=").append(this.apParam);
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

					// All outputs come from this single root tag; the error code is set only when
					// the attribute is non-empty.
					if ("response".equalsIgnoreCase(tag)) {
						final String cd = parser.getAttributeValue("", "error");
						if (cd != null && cd.length() > 0) {
							this.errorCode = Integer.parseInt(cd);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
						this.talkLength = parser.getAttributeValue("",
								"talklength");
						this.msgCount = parser
								.getAttributeValue("", "msgcount");
					}
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					if ("calllist".equalsIgnoreCase(tag)) { // 如果结束标签为calllist
					} else if ("missedcall".equalsIgnoreCase(tag)) { // 如果结束标签为missedcall
					}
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
		} catch (final NullPointerException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	protected final void initHosts() {
		// Unlike VipServicesRequest, a backup host is set as well as the primary.
		this.primaryHost = sqw.max.db.util.DomainConfig.vMasterDomain;
		this.backupHost = sqw.max.db.util.DomainConfig.vSlaveDomain;
		this.path = "/gprs/ma.asp?";
	}

	public final String buildUrl() {
		return this.talkLength;
	}

	public final String getMsgCount() {
		return this.msgCount;
	}

	@Override
	public final void run() {
		this.runWithRetry();
	}

}
