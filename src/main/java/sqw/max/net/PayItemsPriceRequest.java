/*
 * Requests priced pay items for a phone number and reads the XML reply into PayItem objects plus a
 * list of label strings. The constructor encodes the nickname and session key into apParam and
 * passes the phone through encodeParam. buildQuery adds the app id, runWithRetry performs the
 * exchange, and parseResponse fills points, labels and payItems for callers to read from the
 * public fields.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.game.app.model.PayItem;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class PayItemsPriceRequest extends BaseRequest {
	private String rawPhone;
	private String encodedPhone;
	/**
	 * Taken from the jf attribute of the response tag, and null when that attribute is absent.
	 */
	public String points;
	/**
	 * Created only when a payitems tag appears, and item tags append to it. It stays null for
	 * replies without a payitems tag.
	 */
	public ArrayList payItems;
	public ArrayList labels;

	public PayItemsPriceRequest(Handler handler, String phone) {
		super();

		this.handler = handler;

		this.serviceId = 8;
		this.commandCode = "0011";
		String nickname = AppConfig.getNickname();
		String sec = AppConfig.getSessionKey();
		String param = nickname + "," + sec;
		apParam = encodeParam(param);

		this.rawPhone = phone;
		this.encodedPhone = encodeParam(rawPhone);

		this.requestId = 5280;

		fullUrl = DomainConfig.vMasterDomain;
		fullUrl = fullUrl + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(commandCode)
				.append("&ap=").append(apParam)
				.append("&vi=").append(AppConfig.getAppId())
				.append("&pc=").append(encodedPhone);
		queryString = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		// labels is renewed on every parse, so earlier labels are discarded.
		labels = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null && error.length() > 0) {
							errorCode = Integer.parseInt(error);
						}
						errorMessage = parser.getAttributeValue("",
								"description");
						points = parser.getAttributeValue("", "jf");
					} else if ("lable".equalsIgnoreCase(parser.getName())) {
						// Newlines inside the label text are removed, so "a\nb" gives "ab".
						labels.add(parser.nextText().replace("\n", ""));
					} else if ("payitems".equalsIgnoreCase(parser.getName())) {
						payItems = new ArrayList();
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						PayItem payItem = new PayItem();
						payItem.selected =
								parser.getAttributeValue("", "selected");
						payItem.price =
								parser.getAttributeValue("", "price");
						payItem.value =
								parser.getAttributeValue("", "value");
						// The attributes must be read before nextText, because nextText leaves the
						// parser on the item's end tag.
						payItem.text = parser.nextText();
						payItems.add(payItem);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}

	}

	@Override
	public void run() {
		runWithRetry();
	}
}
