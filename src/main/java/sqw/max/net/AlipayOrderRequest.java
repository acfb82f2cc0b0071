/*
 * Sends a payment order to the server and parses the order notifications in the reply into
 * AlipayOrderInfo objects. The constructor builds two values that are URL-encoded and then
 * hex-encoded: the account info, and the order JSON joined with payInfo. It also picks a channel
 * type from a flag and sets fullUrl directly from the master domain. buildQuery puts these values
 * and the account id into the query, runWithRetry performs the exchange, and parseResponse
 * collects one AlipayOrderInfo per notify element into notifications.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.fill.AlipayOrderInfo;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class AlipayOrderRequest extends BaseRequest {
	/**
	 * A new list is created at START_DOCUMENT, so this stays null until a reply has been parsed.
	 */
	public ArrayList<AlipayOrderInfo> notifications;
	private String serviceId2;
	private String channelCode;
	private String encodedAppKey;
	private String encodedPayInfo;
	private String channelType;

	/**
	 * Removes every double quote, so a value sent as "1.00" with surrounding quotes becomes 1.00.
	 */
	private static String stripQuotes(String str) {
		return str.replaceAll("\"", "");
	}

	public AlipayOrderRequest(Handler handler, String orderJson,
			String payInfo, boolean useSmsForSqw) {
		super();
		this.handler = handler;
		requestId = 5136;

		super.fullUrl = DomainConfig.vMasterDomain + "/gprs/ma.asp?";
		serviceId2 = "6";
		channelCode = "0101";
		String accountInfo = ActivityNavigator.getAccountInfo();
		// The account info is URL-encoded first and then passed to toHexUnicode, so the hex step
		// runs over the encoded text.
		encodedAppKey = StringEncoder.toHexUnicode(StringEncoder
				.urlEncode(accountInfo));
		// The three parts are joined with '*' separators around a fixed text, with payInfo placed
		// last.
		encodedPayInfo = orderJson + "*省钱王支付宝充值*在线支付功能*" + payInfo;
		encodedPayInfo = StringEncoder.toHexUnicode(StringEncoder
				.urlEncode(encodedPayInfo));
		// true selects ct=0 and false selects ct=1.
		if (useSmsForSqw) {
			channelType = "0";
		} else {
			channelType = "1";
		}
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId2).append("&cd=").append(channelCode)
				.append("&pn=").append(AppConfig.getAccountId()).append("&ap=")
				.append(encodedAppKey).append("&pc=").append(encodedPayInfo)
				.append("&vi=604131010&ct=")
				.append(channelType);
		queryString = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		AlipayOrderInfo n = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The name is read before the switch so that the END_TAG branch can also match
				// notify.
				String eName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					notifications = new ArrayList<AlipayOrderInfo>();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null && !"".equals(error)) {
							errorCode = Integer.parseInt(error);
						}
						errorMessage = parser.getAttributeValue("",
								"description");
					}
					// Child tags write into the object made by the most recent notify tag.
					// nextText returns the element's text and moves the parser to its end tag.
					if ("notify".equalsIgnoreCase(eName)) {
						n = new AlipayOrderInfo();
					} else if ("subject".equalsIgnoreCase(eName)) {
						n.subject = stripQuotes(parser.nextText());
					} else if ("body".equalsIgnoreCase(eName)) {
						n.body = stripQuotes(parser.nextText());
					} else if ("total_fee".equalsIgnoreCase(eName)) {
						n.totalFee = stripQuotes(parser.nextText());
					} else if ("sign".equalsIgnoreCase(eName)) {
						n.sign = stripQuotes(parser.nextText());
					} else if ("partner".equalsIgnoreCase(eName)) {
						n.partner = stripQuotes(parser.nextText());
					} else if ("seller".equalsIgnoreCase(eName)) {
						n.seller = stripQuotes(parser.nextText());
					} else if ("out_trade_no".equalsIgnoreCase(eName)) {
						n.outTradeNo = stripQuotes(parser.nextText());
					} else if ("notify_url".equalsIgnoreCase(eName)) {
						n.notifyUrl = stripQuotes(parser.nextText());
					} else if ("sign_type".equalsIgnoreCase(eName)) {
						n.signType = stripQuotes(parser.nextText());
					} else if ("alipay".equalsIgnoreCase(eName)) {
						n.alipay = stripQuotes(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// An object is added only when its notify element closes, so each notify
					// yields one entry.
					if ("notify".equalsIgnoreCase(eName)) {
						notifications.add(n);
					}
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
