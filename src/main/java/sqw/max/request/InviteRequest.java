package sqw.max.request;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import sqw.max.net.BaseRequest;
import sqw.max.request.model.InviteResult;

/**
 * Invites a contact's numbers (what 4640): the answer gives each number's InviteResult and the
 * invitation text, which the app then sends by SMS itself.
 */
public final class InviteRequest extends BaseRequest {
	private final List keys;
	private final String name;
	private final ArrayList<InviteResult> contacts = new ArrayList<InviteResult>();
	private String content = "";

	public InviteRequest(Handler handler, List keys, String name) {
		this.handler = handler;
		this.keys = keys;
		this.name = name;
		this.requestId = 4640;
		this.serviceId = 48;
		this.commandCode = "0001";
		this.apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		this.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&ap=" + apParam + "&pn=" + AppConfig.getAccountId()
				+ "&ph=" + TextUtils.join(",", keys) + "&nm=" + encodeParam(String.valueOf(name)) + "&vi=604131010";
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		content = attributeOf("response", "content");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "contact".equals(parser.getName())) {
					contacts.add(new InviteResult(Integer.parseInt(parser.getAttributeValue("", "status")),
							parser.getAttributeValue("", "phone")));
				}
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
		} catch (IOException e) {
			errorCode = -102;
		}
	}

	public ArrayList getContacts() {
		return contacts;
	}

	public String getContent() {
		return content;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
