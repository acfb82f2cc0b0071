/*
 * Requests the pay item list for a phone number and reads the XML reply into OrderItem objects and
 * label strings. Unlike PayItemsRequest's priced counterpart, it takes its request id from the
 * caller, hex-encodes the phone with toHexUnicode and reads no price attribute. buildQuery sends
 * the service and command codes, apParam, the app id and the encoded phone. parseResponse sets
 * points, labels and payItems, and hasData reports isSuccess from BaseRequest.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.game.app.model.OrderItem;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * 获取支付项目列表,采用pull方式解析xml数据.
 */
public final class PayItemsRequest extends BaseRequest {
	private String rawPhone;
	private String encodedPhone;
	public String points;
	/**
	 * Null until a payitems tag is seen, after which each item tag adds one OrderItem.
	 */
	public ArrayList payItems;
	public ArrayList labels;

	/**
	 * 接收手机号并对其进行hex编码处理.
	 */
	public PayItemsRequest(Handler handler, String phone, int reqId) {
		super();

		this.handler = handler;

		this.serviceId = 8;
		this.commandCode = "0011";
		String nickname = AppConfig.getNickname();
		String sec = AppConfig.getSessionKey();
		String param = nickname + "," + sec;
		apParam = encodeParam(param);

		this.rawPhone = phone;
		// Unlike apParam, the phone does not go through encodeParam; it is hex-encoded directly.
		this.encodedPhone = StringEncoder.toHexUnicode(rawPhone);
		
		this.requestId = reqId;

		fullUrl = DomainConfig.vMasterDomain;
		fullUrl = fullUrl + "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(commandCode)
				.append("&ap=").append(apParam).append("&vi=")
				.append(AppConfig.getAppId())
				.append("&pc=").append(encodedPhone);
		queryString = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		// Reset on every parse, so labels from an earlier reply are dropped.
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
						// points is null when the response tag has no jf attribute.
						points = parser.getAttributeValue("", "jf");
					} else if ("lable".equalsIgnoreCase(parser.getName())) {
						// Newlines are stripped from each label, so "a\nb" is stored as "ab".
						labels.add(parser.nextText().replace("\n", ""));
					} else if ("payitems".equalsIgnoreCase(parser.getName())) {
						payItems = new ArrayList();
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						OrderItem payItem = new OrderItem();
						payItem.selected =
								parser.getAttributeValue("", "selected");
						payItem.value = parser.getAttributeValue("", "value");
						// The attributes are read before nextText, which moves the parser to the
						// item's end tag.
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

	/**
	 * Returns whatever isSuccess reports, unchanged.
	 */
	public boolean hasData() {
		return isSuccess();
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
