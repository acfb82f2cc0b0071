/*
 * Sends a generic business request whose ap value is built from the given account and phone
 * instead of the session, then reads the error code and description from the reply. Sending,
 * retrying and notifying follow BaseRequest's runWithRetry.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.db.util.DomainConfig;

/**
 * 普通业务请求类
 * */
public final class SimpleRequest extends BaseRequest {

	private String account = "";
	private String phone = "";
	public ArrayList entries;

	public SimpleRequest(Handler handler, String account, String phone) {				
		this.handler = handler;
		entries = new ArrayList();
		
		
		this.requestId = 5808;
		this.serviceId = 6;
		this.commandCode = "0052";
			
		this.phone = phone;
		this.account = account;

		// encodeParam URL-encodes and then hex-encodes the "account,phone" pair.
		this.apParam = encodeParam(this.account + "," + this.phone);

		this.fullUrl = DomainConfig.vMasterDomain;

		this.fullUrl += "/gprs/ma.asp?";

	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(this.serviceId);
		sb.append("&cd=").append(this.commandCode);
		sb.append("&ap=").append(this.apParam);
		sb.append("&vi=").append(604131010);
		this.queryString = sb.toString();
	}

	@Override
	protected void parseResponse() {

		StringReader input = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				// Only start tags are handled; every other event just advances the parser.
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						// errorMessage changes only when the error attribute is present, and a
						// missing description then becomes an empty string. Without an error
						// attribute, errorCode stays at the HTTP status 200 and isSuccess is
						// false.
						if (error != null && error.length() > 0) {
							this.errorCode = Integer.parseInt(error);
							String msg = parser
									.getAttributeValue("", "description");
							this.errorMessage = (msg == null ? "" : parser
									.getAttributeValue("", "description"));
						}
					}
				}
				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
