/*
 * Fetches the signed-in user's account details with an HTTP GET and unpacks them from the XML
 * reply. The constructor fixes the command, service and message ids and the target URL. run hands
 * off to runWithRetry, which calls buildQuery, sends the request and, on HTTP 200, calls
 * parseResponse before posting this object to the handler. Callers then read the parsed attributes
 * through the getters and the business items through buildUrl.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/*
 * Get account information
 */
public final class AccountInfoRequest extends BaseRequest {
	private String account;
	private String description;
	private String phone;
	private String levelMoney;
	private String userLevel;
	private String presentMoney;
	private String userLevelNum;
	private String validityLeave;
	private String validityPresent;
	private String validityAcc;
	public String getValidityPresent() {
		return validityPresent;
	}

	public String getValidityAcc() {
		return validityAcc;
	}

	/**
	 * Created at the first business element, so it stays null when the reply has none and buildUrl
	 * then returns null.
	 */
	private ArrayList businessList;
	/**
	 * Holds only the text of the last TEXT event, overwritten each time one is seen.
	 */
	private String text;
	
	

	public AccountInfoRequest(Handler handler) {
		this.handler = handler;
		
		
		commandCode = "0010";
		serviceId = 8;
		requestId = 4560;
		
		// Stays the target when primaryHost is null, because buildUrl in runWithRetry then leaves
		// fullUrl unchanged.
		fullUrl = DomainConfig.vMasterDomain;
		fullUrl += "/gprs/ma.asp?";
	}
	

	/**
	 * The ap value is hex-encoded without the URL-encoding step of encodeParam. postBody serves
	 * only as the ap part of the query because usePost stays false, so everything travels in the
	 * GET URL, e.g. si=8&cd=0010&ap=...&vi=604131010.
	 */
	@Override
	protected void buildQuery() {
		// the ap parameter is the hex encoded "nickname,session key"
		String apParam = StringEncoder.toHexUnicode(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
		postBody = "&ap=" + apParam;
		Logger.print("ap="+postBody);
		StringBuilder builder = new StringBuilder();
		builder.append("si=").append(serviceId);
		builder.append("&cd=").append(commandCode);
		builder.append(postBody);
		builder.append("&vi=").append(604131010);
		queryString = builder.toString();
	}

	/**
	 * The description goes into its own field, so errorMessage keeps its default. Without an error
	 * attribute, errorCode stays at 200 from execute and isSuccess reports false.
	 */
	@Override
	protected void parseResponse() {
		// parse the response string, update the error flag and error message
		StringReader input = new StringReader(responseBody);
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
						if (error != null && !"".equals(error)) {
							errorCode = Integer.parseInt(error);
						}

						description = parser.getAttributeValue("", "description");
						account = parser.getAttributeValue("", "account");
						phone = parser.getAttributeValue("", "phone");
						levelMoney = parser.getAttributeValue("", "levelmoney");
						userLevel = parser.getAttributeValue("", "userLevel");
						presentMoney=parser.getAttributeValue("", "presentmoney");
						userLevelNum = parser.getAttributeValue("", "userlevelnum");
						validityLeave=parser.getAttributeValue("", "vaildityleave");
						validityPresent = parser.getAttributeValue("", "validitypresent");
						validityAcc=parser
						.getAttributeValue("", "validityacc");
					} else if ("business".equalsIgnoreCase(parser.getName())) {
						if (businessList == null) {
							businessList = new ArrayList();
 						}	
					} else if ("busi".equalsIgnoreCase(parser.getName())) {
						// Each busi element maps busiid, businame, issub and exiredate onto one
						// item, appended in document order.
						BusinessItem item = new BusinessItem();
						item.id = parser.getAttributeValue("", "busiid");
						item.title = parser.getAttributeValue("", "businame");
						item.status = parser.getAttributeValue("", "issub");
						item.detail = parser.getAttributeValue("", "exiredate");
						businessList.add(item);
					}
					break;

				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the parsed business items, not a URL.
	 */
	public ArrayList buildUrl() {
		return businessList;
	}

	public String getAccount() {
		return account;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getLevelMoney() {
		return levelMoney;
	}

	public String getPresentMoney() {
		return presentMoney;
	}

	public String getUserLevelNum() {
		return userLevelNum;
	}

	@Override
	public void run() {
		runWithRetry();
	}

}
