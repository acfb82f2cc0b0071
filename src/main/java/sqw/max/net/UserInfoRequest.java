/*
 * Fetches the user's profile and session settings: level, balance, account id, phone, poster
 * switch, server endpoints, update details and plugin switches. The two constructors differ only
 * in where listenMode and the session key come from. buildQuery sends the encoded credentials plus
 * listenMode. parseResponse reads scalars from the response tag, builds a ServerInfo between each
 * server start and end tag, takes update strings from install, and turns each plugin tag into an
 * AdMessage.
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
import sqw.max.net.model.AdMessage;
import sqw.max.net.model.ServerInfo;

public final class UserInfoRequest extends BaseRequest {
    /**
     * Sent as the lw parameter. The short constructor sets it to 2.
     */
    private int listenMode;
    private int userLevel;
    /**
     * leaveMoney and userLevel stay 0 when the response omits them. A present but non-numeric
     * value throws NumberFormatException, which is not caught below.
     */
    private float leaveMoney;
    private List servers;
    private List plugins;
    /**
     * Reset to an empty list at START_DOCUMENT and returned by buildUrl. Nothing in this class
     * adds to it.
     */
    private List extraList;
    private String accountId;
    private String updateVersion;
    private String updateUrl;
    private String updateInfo;
    private String installPackageInfo;
    /**
     * Starts at "1" and keeps that value when the response has no posterswitch attribute.
     */
    private String posterSwitch = "1";
    private String phone;

    public UserInfoRequest(Handler handler, String userName) {
        this.handler = handler;
        commandCode = "0020";
        serviceId = 6;
        listenMode = 2;
        requestId = 4160;
        // This constructor takes the session key from AppConfig; the other one takes it as an
        // argument.
        apParam = StringEncoder.toHexUnicode(StringEncoder.urlEncode(userName + "," + AppConfig.getSessionKey()));
        maxRetries = 1;
        initHosts();
    }

    public UserInfoRequest(Handler handler, String userName, int listenMode, String sessionKey) {
        this.handler = handler;
        commandCode = "0020";
        serviceId = 6;
        this.listenMode = listenMode;
        requestId = 4160;
        apParam = StringEncoder.toHexUnicode(StringEncoder.urlEncode(userName + "," + sessionKey));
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
        sb.append("&lw=").append(listenMode);
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(sr);
            int eventType = xpp.getEventType();
            // Holds the server being built between its start tag and its end tag. Because it is
            // local, a server still open when parsing stops is dropped.
            ServerInfo serverInfo = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    default:
                        break;
                    case XmlPullParser.END_TAG:
                        // A server joins the list only at its end tag, after its start tag has
                        // built serverInfo. servers exists once START_DOCUMENT has run.
                        if ("server".equalsIgnoreCase(xpp.getName()) && serverInfo != null && servers != null) {
                            servers.add(serverInfo);
                            serverInfo = null;
                        }
                        break;
                    case XmlPullParser.START_DOCUMENT:
                        servers = new ArrayList();
                        plugins = new ArrayList();
                        extraList = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        String str;
                        if ("response".equalsIgnoreCase(xpp.getName())) {
                            str = xpp.getAttributeValue("", "userLevel");
                            if (str != null)
                                userLevel = Integer.parseInt(str);
                            str = xpp.getAttributeValue("", "leavemoney");
                            if (str != null)
                                leaveMoney = Float.parseFloat(str);
                            str = xpp.getAttributeValue("", "posterswitch");
                            // posterswitch, accountid and phone fall back to the field's current
                            // value, so a missing attribute keeps what the field held before.
                            if (str == null) str = posterSwitch;
                            posterSwitch = str;
                            str = xpp.getAttributeValue("", "accountid");

                            if (str == null)
                                str = accountId;
                            accountId = str;

                            str = xpp.getAttributeValue("", "phone");
                            if (str == null)
                                str = phone;
                            phone = str;

                            str = xpp.getAttributeValue("", "error");
                            if (str != null && str.length() > 0)
                                errorCode = Integer.parseInt(str);
                            // errorMessage, by contrast, becomes null when description is absent.
                            errorMessage = xpp.getAttributeValue("", "description");
                        } else if ("server".equalsIgnoreCase(xpp.getName())) {
                            serverInfo = new ServerInfo();
                            // type, mp and sp must be present and numeric. A missing or
                            // non-numeric value throws NumberFormatException, which the catch
                            // blocks below do not handle.
                            serverInfo.type = Integer.parseInt(xpp.getAttributeValue("", "type"));
                            serverInfo.masterDomain = xpp.getAttributeValue("", "md");
                            serverInfo.masterPort = Integer.parseInt(xpp.getAttributeValue("", "mp"));
                            // port starts as masterPort. Example: mp="8080" with no port attribute
                            // gives 8080, and adding port="9090" gives 9090.
                            serverInfo.port = serverInfo.masterPort;
                            serverInfo.slaveDomain = xpp.getAttributeValue("", "sd");
                            serverInfo.slavePort = Integer.parseInt(xpp.getAttributeValue("", "sp"));

                            str = xpp.getAttributeValue("", "ip");
                            // When the ip attribute is absent, ip falls back to the md domain
                            // string.
                            if (str == null)
                                str = serverInfo.masterDomain;
                            serverInfo.ip = str;

                            str = xpp.getAttributeValue("", "port");
                            if (str != null)
                                serverInfo.port = Integer.parseInt(xpp.getAttributeValue("", "port"));

                            str = xpp.getAttributeValue("", "intervaltime");
                            // A missing intervaltime counts as 0.
                            if (str == null)
                                str = "0";
                            serverInfo.intervalTime = Integer.parseInt(str);

                            serverInfo.downloadUrl = xpp.getAttributeValue("", "downloadurl");
                        } else if ("install".equalsIgnoreCase(xpp.getName())) {
                            // Each install attribute defaults to "", so the update getters return
                            // "" once an install tag has been seen, and null if none was.
                            str = xpp.getAttributeValue("", "updateVersion");
                            if (str == null)
                                str = "";
                            updateVersion = str;
                            str = xpp.getAttributeValue("", "updateUrl");
                            if (str == null)
                                str = "";
                            updateUrl = str;
                            str = xpp.getAttributeValue("", "updateInfo");
                            if (str == null)
                                str = "";
                            updateInfo = str;
                            str = xpp.getAttributeValue("", "pInfo");
                            if (str == null)
                                str = "";
                            installPackageInfo = str;
                        } else if ("plugin".equalsIgnoreCase(xpp.getName())) {
                            // Each plugin tag adds one AdMessage, with type as the key and switch
                            // as the value (null when absent). Repeated types are all kept.
                            AdMessage adInfo = new AdMessage();
                            adInfo.key = xpp.getAttributeValue("", "type");
                            adInfo.value = xpp.getAttributeValue("", "switch");
                            plugins.add(adInfo);
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On failure errorCode becomes -102. Servers and plugins added before the failure stay
            // in their lists.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    protected final void initHosts() {
        // Hosts are copied from DomainConfig when initHosts runs, which the constructors do before
        // any query is built.
        primaryHost = DomainConfig.vMasterDomain;
        backupHost = DomainConfig.vSlaveDomain;
        path = "/gprs/ma.asp?";
    }

    public final List buildUrl() {
        return extraList;
    }

    public final List getPlugins() {
        return plugins;
    }

    public final String getPosterSwitch() {
        return posterSwitch;
    }

    public final String getUpdateVersion() {
        return updateVersion;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    public final String getUpdateInfo() {
        return updateInfo;
    }

    public final int getUserLevel() {
        return userLevel;
    }

    public final String getAccountId() {
        return accountId;
    }

    @Override
    public final void run() {
        runWithRetry();
    }

    public final String getPhone() {
        return phone;
    }
}
