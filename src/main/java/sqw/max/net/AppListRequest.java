package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import com.game.app.model.AppItem;
import com.welrolix.app.tools.ActivityNavigator;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import sqw.max.db.model.AppConfig;

/**
 * One page of the apps on offer of a type, {@code <app id= name= icon= state=/>} each (state "1":
 * the account has subscribed to it), and the number of pages.
 */
public final class AppListRequest extends BaseRequest {
	private final String type;
	private final int page;
	private final int size;
	private final List<AppItem> apps = new ArrayList<AppItem>();
	private final List<AppItem> paidApps = new ArrayList<AppItem>();
	private int totalPages;

	public AppListRequest(Handler handler, String type, int page, int size) {
		this.handler = handler;
		this.type = type;
		this.page = page;
		this.size = size;
		requestId = 5008;
		serviceId = 45;
		commandCode = "0004";
		apParam = encodeParam(ActivityNavigator.getAccountInfo());
		initHosts();
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=" + AppConfig.getAppId() + "&ap=" + apParam
				+ "&tp=" + type + "&pg=" + page + "&ps=" + size;
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "response".equals(parser.getName())) {
					totalPages = Integer.parseInt(parser.getAttributeValue("", "pages"));
				} else if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
					AppItem app = new AppItem();
					app.appId = parser.getAttributeValue("", "id");
					app.name = parser.getAttributeValue("", "name");
					app.iconUrl = parser.getAttributeValue("", "icon");
					app.state = parser.getAttributeValue("", "state");
					apps.add(app);
					if ("1".equals(app.state)) {
						paidApps.add(app);
					}
				}
			}
		} catch (Exception e) {
			errorCode = -102;
		}
	}

	public int getTotalPages() {
		return totalPages;
	}

	/** The apps of the page that the account has subscribed to. */
	public List getPaidApps() {
		return paidApps;
	}

	/** The apps of the page. */
	public List buildUrl() {
		return apps;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
