/*
 * Asks the contacts service how many contacts the account has stored, and exposes that count.
 * Hosts come from initHosts: a primary and a backup contact-upload domain with their own path. The
 * query is built from AppConfig's app id and server address. parseResponse reads error details
 * from the response tag and the total from the contacts tag, and buildUrl returns that total.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class ContactCountRequest extends BaseRequest {
    /**
     * Stays 0 if no contacts tag or total attribute arrives, so 0 also covers "not reported".
     */
    private int contactTotal;

    public ContactCountRequest(Handler handler) {
        this.handler = handler;
        commandCode = "0003";
        serviceId = 19;
        requestId = 4448;
        apParam = StringEncoder.toHexUnicode(StringEncoder.urlEncode(ActivityNavigator.getAccountInfo()));
        // Calling initHosts in the constructor sets the host fields before any query is built.
        initHosts();
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&si=").append(serviceId);
        sb.append("&vi=").append(AppConfig.getAppId());
        sb.append("&vc=").append(AppConfig.getServerAddress());
        sb.append("&ap=").append(apParam);
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(sr);
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xpp.getName())) {
                            String error = xpp.getAttributeValue("", "error");
                            if (error != null && error.length() > 0)
                                errorCode = Integer.parseInt(error);
                            errorMessage = xpp.getAttributeValue("", "description");
                        } else if ("contacts".equalsIgnoreCase(xpp.getName())) {
                            String value = xpp.getAttributeValue("", "total");
                            if (value != null)
                                contactTotal = Integer.parseInt(value);
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On failure errorCode becomes -102, and a total already read is kept.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    protected final void initHosts() {
        // The DomainConfig values are copied when initHosts runs, so later changes to those fields
        // do not reach this request.
        primaryHost = DomainConfig.uploadContactsMaster;
        backupHost = DomainConfig.uploadContactsSlave;
        path = "/portal/android20.do?";
    }

    public final int buildUrl() {
        return contactTotal;
    }

    @Override
    public final void run() {
        runWithRetry();
    }
}
