/*
 * Asks service 34, command "0011" for the label and share text of a given id and stores them in
 * the public fields labelStr and shareStr. The caller supplies both the id and the requestId. The
 * constructor fixes the encoded account parameter and the URL, buildQuery adds the account id and
 * the target id, run goes through runWithRetry, and parseResponse reads the element text.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 标签&&分享
 * 
 */

public final class LabelShareRequest extends BaseRequest {

	/** 获取的标签 */
	public String labelStr;

	/** 获取的分享信息 */
	public String shareStr;

	/** 用户ID */
	private String accountId;

	public LabelShareRequest(final Handler handler, final String id,
			final int requestId) {
		this.handler = handler;
		this.serviceId = 34;
		this.commandCode = "0011";
		this.apParam = encodeParam(sqw.max.db.model.AppConfig.getNickname()
				+ "," + sqw.max.db.model.AppConfig.getSessionKey());
		// Sent as the id parameter, while pn is read from AppConfig.getAccountId when the query is
		// built.
		this.accountId = id;
		this.requestId = requestId;

		this.fullUrl = sqw.max.db.util.DomainConfig.vMasterDomain;
		this.fullUrl += "/gprs/ma.asp?";
	}

	@Override
	protected final void buildQuery() {
		final StringBuilder query = new StringBuilder();
		// The target id is appended without encoding, unlike ap.
		query.append("si=").append(this.serviceId).append("&cd=").append(
				this.commandCode).append("&pn=").append(
				sqw.max.db.model.AppConfig.getAccountId()).append(
				"&vi=603321010").append("&ap=").append(this.apParam).append(
				"&id=").append(this.accountId);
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

					if ("response".equalsIgnoreCase(tag)) {
						String cd = parser.getAttributeValue("", "error");
						if (cd != null && cd.length() > 0) {
							this.errorCode = Integer.parseInt(cd);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("lable".equalsIgnoreCase(tag)) {
						// Newlines are removed from the label text only; shareStr keeps them.
						this.labelStr = parser.nextText().replace("\n", "");
					} else if ("shareInfo".equalsIgnoreCase(tag)) {
						this.shareStr = parser.nextText();
					}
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

	@Override
	public final void run() {
		this.runWithRetry();

	}

}
