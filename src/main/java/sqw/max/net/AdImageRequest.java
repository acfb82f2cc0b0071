/*
 * Fetches a list of ad image entries over HTTP and turns the XML reply into DataRecord objects.
 * The constructor fixes the service and command codes, encodes the nickname and session key into
 * apParam and sets the hosts. buildQuery then assembles the query string, and runWithRetry from
 * BaseRequest drives the exchange. parseResponse fills adList, which buildUrl hands back to the
 * caller; XML or IO errors during parsing set errorCode to -102.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.tools.DataRecord;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * 广告图片列表请求.
 */
public final class AdImageRequest extends BaseRequest {

	/**
	 * A new list is created at START_DOCUMENT, so this stays null until a reply has been parsed.
	 */
	private List adList;

	/**
	 * Returns -1 when the text is not a valid long, for example "abc" gives -1 while "42" gives
	 * 42; the exception is only printed.
	 */
	private static long parseLongOrDefault(String longStr) {
		long result = -1;
		try {
			result = Long.parseLong(longStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(serviceId).append("&cd=").append(commandCode)
				.append("&ap=").append(apParam)
				.append("&vi=604131010&vc=").append(DomainConfig.appDomain);
		queryString = sb.toString();
	}

	public AdImageRequest(Handler handler) {
		super();
		this.handler = handler;
		commandCode = "0053";
		serviceId = 6;
		String nickname = AppConfig.getNickname();
		
		// The nickname and session key are joined by a comma before encodeParam runs.
		String param = nickname + ","+AppConfig.getSessionKey();
		apParam = encodeParam(param);
		requestId = 5856;
		initHosts();
	}

	@Override
	protected void initHosts() {
		primaryHost = DomainConfig.vMasterDomain;
		backupHost = DomainConfig.vSlaveDomain;
		path = "/gprs/ma.asp?";
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		DataRecord img = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					adList = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						// errorCode keeps its earlier value when error is absent or empty, while
						// description is copied even when it is null.
						String error = parser.getAttributeValue("", "error");
						if (error != null && error.length() > 0) {
							errorCode = Integer.parseInt(error);
						}
						errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("img".equalsIgnoreCase(parser.getName())) {
						// A missing downloadurl becomes "", and a missing beginDate or endDate
						// becomes -1; an unparsable date also yields -1 through
						// parseLongOrDefault.
						img = new DataRecord();
						img.label = parser.getAttributeValue("",
								"downloadurl") == null ? ""
								: parser.getAttributeValue("", "downloadurl");
						img.startTime = parser.getAttributeValue("",
								"beginDate") == null ? -1
								: parseLongOrDefault(parser.getAttributeValue(
										"", "beginDate"));
						img.endTime = parser.getAttributeValue("", "endDate") == null ? -1
								: parseLongOrDefault(parser.getAttributeValue(
										"", "endDate"));
						// Each img tag adds one record, in document order.
						adList.add(img);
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
	 * Returns the parsed list, or null if parseResponse has not run yet.
	 */
	public List buildUrl() {
		return adList;
	}

	@Override
	public void run() {
		runWithRetry();
	}

}
