package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import com.game.app.model.AppItem;
import com.game.app.model.MenuItem;
import com.raltarex.PluginInfo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * The tiles the server adds to the app grid of a screen (type "2": the main grid): links
 * (&lt;menu&gt;, opened in the web view) and apps (&lt;app&gt;, launched by tag), and the plugins
 * (&lt;plugin&gt;) those apps stand for.
 */
public final class MenuListRequest extends BaseRequest {
	private final String type;
	private List items;
	private final List plugins = new ArrayList();

	public MenuListRequest(Handler handler, String type) {
		this.handler = handler;
		this.type = type;
		requestId = 4992;
		serviceId = 40;
		commandCode = "0002";
		primaryHost = DomainConfig.vMasterDomain;
		backupHost = DomainConfig.vSlaveDomain;
		path = "/gprs/ma.asp?";
	}

	@Override
	protected void buildQuery() {
		queryString = "si=" + serviceId + "&cd=" + commandCode + "&vi=604131010&vc=" + DomainConfig.appDomain + "&ap="
				+ encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey()) + "&tp=" + type;
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		items = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG || "response".equals(parser.getName())) {
					continue;
				}
				AppItem entry = new AppItem();
				entry.appId = parser.getAttributeValue("", "id");
				entry.name = parser.getAttributeValue("", "name");
				entry.iconUrl = parser.getAttributeValue("", "icon");
				entry.url = parser.getAttributeValue("", "url");
				if ("plugin".equals(parser.getName())) {
					PluginInfo plugin = new PluginInfo();
					plugin.setId(entry.appId);
					plugin.setName(entry.name);
					plugin.setIconUrl(entry.iconUrl);
					plugin.setUrl(entry.url);
					plugin.setPackageName(parser.getAttributeValue("", "package"));
					plugin.setClassName(parser.getAttributeValue("", "class"));
					plugins.add(plugin);
					continue;
				}
				MenuItem item = new MenuItem();
				if ("app".equals(parser.getName())) {
					entry.type = parser.getAttributeValue("", "type");
					entry.tag = parser.getAttributeValue("", "tag");
					entry.state = parser.getAttributeValue("", "state");
					item.app = entry;
				} else {
					entry.target = parser.getAttributeValue("", "target");
					item.menu = entry;
				}
				items.add(item);
			}
		} catch (Exception e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	/** The tiles, or null before an answer. */
	public List buildUrl() {
		return items;
	}

	public List getPlugins() {
		return plugins;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
