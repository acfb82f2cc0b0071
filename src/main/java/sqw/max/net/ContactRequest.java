package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import com.game.app.model.SelectedContact;
import com.welrolix.app.tools.ActivityNavigator;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Fetches the contacts of the account's backup from the contacts host: one
 * {@code <contact name= phone=/>} each.
 */
public final class ContactRequest extends BaseRequest {
	private final List<SelectedContact> contacts = new ArrayList<SelectedContact>();

	public ContactRequest(Handler handler) {
		this.handler = handler;
		requestId = 4368;
		serviceId = 45;
		commandCode = "0002";
		apParam = encodeParam(ActivityNavigator.getAccountInfo());
		primaryHost = DomainConfig.uploadContactsMaster;
		backupHost = DomainConfig.uploadContactsSlave;
		path = "/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&ap=" + apParam;
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "contact".equals(parser.getName())) {
					SelectedContact contact = new SelectedContact();
					contact.name = parser.getAttributeValue("", "name");
					contact.phone = parser.getAttributeValue("", "phone");
					contacts.add(contact);
				}
			}
		} catch (Exception e) {
			errorCode = -102;
		}
	}

	/** The contacts of the backup. */
	public List buildUrl() {
		return contacts;
	}

	@Override
	public void run() {
		runWithRetry();
	}
}
