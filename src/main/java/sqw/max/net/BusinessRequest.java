/*
 * Sends service 8, command "0010" with two caller-supplied parts and parses the XML reply into
 * per-business lists and the last non-empty remaining counts. The constructor fixes every request
 * field and the URL, buildQuery turns them into the query string, run hands control to the
 * inherited runWithRetry, and parseResponse fills the fields from responseBody. buildUrl reads
 * leftMinute, so it only shows a parsed value after parseResponse has run; until then it returns
 * the empty string the field starts with.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取商务信息
 * 
 */

public final class BusinessRequest extends BaseRequest {

	/**
	 * Joined with secondPart by a comma and encoded into apParam in the constructor; for example
	 * "a" and "b" become encodeParam("a,b").
	 */
	private String firstPart = "";

	private String secondPart = "";

	/** 是否开通 */
	private String subscription = "";

	/** 剩余短信数 */
	private String leftMsgCount = "";

	/** 剩余分钟数 */
	private String leftMinute = "";

	/** 解析出的原始值 */
	private String leftMsgRaw = "";
	private String leftMinuteRaw = "";

	/** 失效日期 */
	private String expireDate = "";

	/** 是否开通 */
	private String openState = "";

	/** 是否订阅 */
	public ArrayList subscriptions = new ArrayList();

	/** 失效日期集合 */
	public ArrayList expireDates = new ArrayList();

	/** 是否开通 */
	public ArrayList openStates = new ArrayList();

	/**
	 * 构造函数.
	 * 
	 * @param handler
	 *            - 回调Handler.
	 * @param firstPart
	 * @param secondPart
	 */
	public BusinessRequest(final Handler handler, final String firstPart,
			final String secondPart) {
		this.handler = handler;
		this.requestId = 5776;
		this.serviceId = 8;
		this.commandCode = "0010";
		this.secondPart = secondPart;
		this.firstPart = firstPart;
		this.apParam = encodeParam(this.firstPart + "," + this.secondPart);

		// The URL already ends with "?", so the query string can follow it directly.
		this.fullUrl = sqw.max.db.util.DomainConfig.vMasterDomain;
		this.fullUrl += "/gprs/ma.asp?";
	}

	@Override
	protected final void buildQuery() {
		// Parameters go in the order si, cd, ap, vi; ap was encoded in the constructor and is
		// appended as is.
		final StringBuilder query = new StringBuilder();
		query.append("si=").append(this.serviceId);
		query.append("&cd=").append(this.commandCode);
		query.append("&ap=").append(this.apParam);
		query.append("&vi=").append("604131010");

		this.queryString = query.toString();
	}

	@Override
	protected final void parseResponse() {
		final StringReader sr = new StringReader(this.responseBody);
		Log.i("_-_-_-_-_-_-_-_-_-_-_-_-", this.responseBody);
		Log.e("res", this.responseBody);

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
					// The error attribute is parsed only when non-empty; a non-numeric value
					// throws NumberFormatException, which is not among the caught exceptions and
					// leaves parseResponse.
					if ("response".equalsIgnoreCase(tag)) {
						final String errorCode = parser.getAttributeValue("",
								"error");
						if (errorCode != null && errorCode.length() > 0) {
							this.errorCode = Integer.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("busi".equalsIgnoreCase(tag)) { // 如果标签为busi
						this.subscription = parser.getAttributeValue("",
								"issub");
						this.subscriptions.add(this.subscription);
						this.expireDate = parser.getAttributeValue("",
								"exiredate");
						this.expireDates.add(this.expireDate);
						this.openState = parser.getAttributeValue("", "isopen");
						this.openStates.add(this.openState);
						// A missing attribute is mapped to "", so the check below only has to rule
						// out the empty string.
						this.leftMinuteRaw = parser.getAttributeValue("",
								"leftminute") == null ? "" : parser
								.getAttributeValue("", "leftminute");
						this.leftMsgRaw = parser.getAttributeValue("",
								"leftmsgcount") == null ? "" : parser
								.getAttributeValue("", "leftmsgcount");
						// Only a non-empty value overwrites the stored count, so if a second busi
						// tag lacks leftminute, leftMinute keeps the first tag's value.
						if (!"".equals(this.leftMinuteRaw)
								&& this.leftMinuteRaw != null) {
							this.leftMinute = this.leftMinuteRaw;
						}
						if (!"".equals(this.leftMsgRaw)
								&& this.leftMsgRaw != null) {
							this.leftMsgCount = this.leftMsgRaw;
						}
					} else if ("foreigncall".equalsIgnoreCase(tag)) {
						this.subscription = parser.getAttributeValue("",
								"isopen");
						this.openStates.add(this.subscription);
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

	/**
	 * @return 剩余分钟数.
	 */
	public final String buildUrl() {

		Log.e("11111121212121", this.leftMinute);
		return this.leftMinute;
	}

	@Override
	public final void run() {
		this.runWithRetry();
	}
}
