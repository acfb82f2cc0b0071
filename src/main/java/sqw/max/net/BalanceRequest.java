/*
 * Queries a balance for a given account and content type, then reads the title, description,
 * sub-detail and balance from the XML reply. The constructor encodes the session pair with
 * encodeParam and the account as hex, and the caller chooses the handler message id. runWithRetry
 * drives building, sending, parsing and notifying.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class BalanceRequest extends BaseRequest {
	private String account;
	private String encodedAccount;
	private String contentType;
	public ArrayList details;
	private String title;
	private String subDetail;
	private String balance;
	private int count;

	/**
	 * act is hex-encoded into the pc parameter, ct is sent unchanged as ct, and requestTag becomes
	 * msg.what for the handler.
	 */
	public BalanceRequest(Handler handler, String act, int requestTag, String ct) {
		this.handler = handler;

		serviceId = 8;
		commandCode = "0012";

		this.account = act;
		
		String params = AppConfig.getNickname() + "," + AppConfig.getSessionKey();
		apParam = encodeParam(params);	
		
		encodedAccount = StringEncoder.toHexUnicode(this.account);

		requestId = requestTag;
		contentType = ct;

		fullUrl = DomainConfig.vMasterDomain;
		fullUrl += "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {

		StringBuilder builder = new StringBuilder();
		builder.append("si=").append(serviceId);
		builder.append("&cd=").append(commandCode);
		builder.append("&ap=").append(apParam);
		builder.append("&vi=").append(AppConfig.getAppId());
		builder.append("&pc=").append(encodedAccount);
		builder.append("&ct=").append(contentType);
		queryString = builder.toString();

	}

	/**
	 * details is replaced by an empty list on every parse and is not filled here. subdetail and
	 * balance use nextText, which moves the parser to the matching end tag, so the following next
	 * call continues after that element.
	 */
	@Override
	protected void parseResponse() {
		// parse the response string, update the error flag and error message

		StringReader input = new StringReader(responseBody);
		details = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null && error.length() > 0) {
							errorCode = Integer.parseInt(error);
						}
						String msg = parser.getAttributeValue("", "description");
						// Replaces the default message, even with null when the description
						// attribute is absent.
						errorMessage = msg;
						title = parser.getAttributeValue("", "title");
					} else if ("subdetail"
							.equalsIgnoreCase(parser.getName())) {
						subDetail = parser.nextText();
					} else if ("balance".equalsIgnoreCase(parser.getName())) {
						balance = parser.nextText();

					}
					break;
				}

				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			// A read failure is reported as -102, the same as a parse error.
			errorCode = -102;
			e.printStackTrace();
		}

	}

	/**
	 * Returns the response title read in parseResponse.
	 */
	public String buildUrl() {
		return title;
	}

	public int getResultCode() {
		return errorCode;
	}

	public String getSubDetail() {
		return subDetail;
	}

	public String getBalance() {
		return balance;
	}

	public String getDescription() {
		return errorMessage;
	}

	public int getCount() {
		return count;
	}

	@Override
	public void run() {
		runWithRetry();
	}

}
