/*
 * Requests exchange-rate data for the two strings sq and pass and reads the XML reply into
 * parallel lists. The constructor joins the two strings into the encoded apParam and sets the
 * master URL. buildQuery adds the service and command codes, runWithRetry performs the exchange,
 * and parseResponse appends to the lists. buildUrl returns the title read from the response
 * element.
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

public final class ExchangeRateRequest extends BaseRequest {
	private String title;
	private String secondaryKey;
	private String primaryKey;
	private String label;
	private String country;
	private String rate;
	private String sqRate;
	/**
	 * countries, rates and sqRates each gain one entry per item tag, so the same index refers to
	 * the same item. labels grows separately, with one entry per lable tag.
	 */
	public ArrayList<String> countries;
	public ArrayList<String> rates;
	public ArrayList<String> labels;
	public ArrayList<String> sqRates;

	public ExchangeRateRequest(Handler handler, String sq, String pass) {
		super();
		secondaryKey = "";
		primaryKey = "";
		label = "";
		country = "";
		rate = "";
		sqRate = "";
		countries = new ArrayList<String>();
		rates = new ArrayList<String>();
		labels = new ArrayList<String>();
		sqRates = new ArrayList<String>();
		this.handler = handler;
		this.requestId = 5840;

		this.serviceId = 7;
		this.commandCode = "0015";

		this.secondaryKey = pass;
		this.primaryKey = sq;

		// The order matters here: sq comes before pass, and the two are joined by a comma.
		String param = primaryKey + "," + secondaryKey;
		apParam = encodeParam(param);

		fullUrl = DomainConfig.vMasterDomain;
		fullUrl = fullUrl + "/gprs/ma.asp?";
	}

	@Override
	public void run() {

		runWithRetry();
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(commandCode)
				.append("&ap=").append(apParam)
				.append("&vi=604131010&vc=").append(DomainConfig.appDomain);
		queryString = sb.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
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
						// Without an error value, description and title are not read, so title
						// keeps its earlier value.
						if (error == null || error.length() == 0) {
							break;
						}
						errorCode = Integer.parseInt(error);
						errorMessage = parser.getAttributeValue("",
								"description");
						// A missing description or title becomes an empty string, so callers need
						// not check for null.
						if (errorMessage == null) {
							errorMessage = "";
						}
						title = parser.getAttributeValue("", "title");
						if (title == null) {
							title = "";
						}
					} else if ("lable".equalsIgnoreCase(parser.getName())) {
						// nextText returns the tag's text and leaves the parser on its end tag.
						label = parser.nextText();
						labels.add(label);
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						// Missing attributes are added as null, which keeps the three lists
						// aligned.
						country = parser.getAttributeValue("", "country");
						rate = parser.getAttributeValue("", "rate");
						sqRate = parser.getAttributeValue("", "sqrate");

						countries.add(country);
						rates.add(rate);
						sqRates.add(sqRate);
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
	 * Returns null until a response with a non-empty error attribute has been parsed.
	 */
	public String buildUrl() {
		return title;
	}

}
