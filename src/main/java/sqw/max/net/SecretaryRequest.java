/*
 * Fetches secretary contact details with service 14, command "0006", sending the encoded account
 * parameter and the app domain as vc. The constructor fixes these values and the URL, run goes
 * through runWithRetry, and parseResponse builds one SecretaryInfo from a Secretary tag. buildUrl
 * returns that object, which is null when the reply has no Secretary tag.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.net.model.SecretaryInfo;

/**
 * 获取小秘信息
 * 
 */
public final class SecretaryRequest extends BaseRequest {

	/** 小秘信息 */
	private SecretaryInfo secretary;

	public SecretaryRequest(final Handler handler) {
		this.handler = handler;
		this.serviceId = 14;
		this.commandCode = "0006";
		this.apParam = encodeParam(sqw.max.db.model.AppConfig.getNickname()
				+ "," + sqw.max.db.model.AppConfig.getSessionKey());
		this.requestId = 4096;

		this.fullUrl = sqw.max.db.util.DomainConfig.vMasterDomain;
		this.fullUrl += "/gprs/ma.asp?";
	}

	@Override
	protected final void buildQuery() {
		final StringBuilder query = new StringBuilder();
		// Order is cd, si, ap, vi, vc; the vc value is appended without encoding.
		query.append("cd=").append(this.commandCode).append("&si=").append(
				this.serviceId).append("&ap=").append(this.apParam).append(
				"&vi=604131010").append(
				"&vc=" + sqw.max.db.util.DomainConfig.appDomain);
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
						final String cd = parser.getAttributeValue("", "error");
						if (cd != null && cd.length() > 0) {
							this.errorCode = Integer.parseInt(cd);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("Secretary".equalsIgnoreCase(tag)) {
						if (this.secretary == null) {
							this.secretary = new SecretaryInfo();
						}
						// A fresh object is made for every Secretary tag, so the last tag wins and
						// no field from an earlier one carries over.
						this.secretary = new SecretaryInfo();
						// Each missing attribute becomes "", so the five fields are never null
						// after a Secretary tag is parsed.
						this.secretary.id = parser.getAttributeValue("",
								"secretarycid") == null ? ""
								: parser.getAttributeValue("", "secretarycid");
						this.secretary.name = parser.getAttributeValue("",
								"secretarycname") == null ? ""
								: parser
										.getAttributeValue("", "secretarycname");
						this.secretary.phone = parser.getAttributeValue("",
								"secretarycphone") == null ? ""
								: parser.getAttributeValue("",
										"secretarycphone");
						this.secretary.qq = parser.getAttributeValue("",
								"secretarycqq") == null ? ""
								: parser.getAttributeValue("", "secretarycqq");
						this.secretary.remark = parser.getAttributeValue("",
								"secretarycremark") == null ? ""
								: parser.getAttributeValue("",
										"secretarycremark");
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
			// Any read or parse failure sets -102; a secretary built before the failure is still
			// returned by buildUrl.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (final IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final SecretaryInfo buildUrl() {
		return this.secretary;
	}

	@Override
	public final void run() {
		this.runWithRetry();

	}

}
