/*
 * Fetches sign-in status for the current user and exposes it as a SignInfo. The constructor
 * encodes nickname and session key into apParam, sets maxRetries to 1 and picks hosts through
 * initHosts. parseResponse first passes the body to the inherited parseXmlResponse. It then
 * rescans the same body for signinfo tags and copies their attributes.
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

import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import sqw.max.net.model.SignInfo;

/**
 * Fetches sign-in status. Only the last "signinfo" tag is kept, and buildUrl returns null when
 * none was seen.
 */
public final class SignInfoRequest extends BaseRequest {
    /**
     * signs and otherList are replaced with new empty lists at each parse's START_DOCUMENT.
     * Nothing in this class adds to them.
     */
    private List signs;
    private List otherList;
    private SignInfo signInfo;

    public SignInfoRequest(Handler handler) {
        this.handler = handler;
        commandCode = "0014";
        serviceId = 7;
        requestId = 13317;
        apParam = StringEncoder.toHexUnicode(StringEncoder.urlEncode(AppConfig.getNickname() + "," + AppConfig.getSessionKey()));
        maxRetries = 1;
        initHosts();
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&si=").append(serviceId);
        sb.append("&vi=").append("604131010");
        sb.append("&vc=").append(DomainConfig.appDomain);
        sb.append("&ap=").append(apParam);
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        // The inherited parser runs first over the same responseBody. If this second pass fails,
        // the -102 set below replaces any errorCode it produced.
        parseXmlResponse();
        StringReader sr = new StringReader(responseBody);
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(sr);
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // START_DOCUMENT is the first event of every parse, so both lists start
                        // fresh on each call.
                        signs = new ArrayList();
                        otherList = new ArrayList();
                        break;
                    case XmlPullParser.END_TAG:
                        if ("server".equalsIgnoreCase(xpp.getName()));
                        break;
                    case XmlPullParser.START_TAG:
                        if ("signinfo".equalsIgnoreCase(xpp.getName())) {
                            // Each signinfo tag builds a new SignInfo. issign goes through
                            // setIsSign, while the other attributes are copied as raw strings,
                            // null when absent.
                            signInfo = new SignInfo();
                            signInfo.setIsSign(xpp.getAttributeValue("", "issign"));
                            signInfo.signCount = xpp.getAttributeValue("", "signcount");
                            signInfo.lastSignTime = xpp.getAttributeValue("", "lastsigntime");
                            signInfo.isReceiveCalls = xpp.getAttributeValue("", "isreceivecalls");
                            signInfo.signAccumCalls = xpp.getAttributeValue("", "signaccumcalls");
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On failure errorCode becomes -102, and signInfo keeps whatever was last assigned
            // before the failure.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    protected final void initHosts() {
        // Hosts are copied from DomainConfig when initHosts runs, and path is fixed here.
        primaryHost = DomainConfig.vMasterDomain;
        backupHost = DomainConfig.vSlaveDomain;
        path = "/gprs/ma.asp?";
    }

    public final SignInfo buildUrl() {
        return signInfo;
    }

    @Override
    public final void run() {
        runWithRetry();
    }
}
