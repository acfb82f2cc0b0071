/*
 * Requests the account name and password that belong to a phone number, and reads them from the
 * XML reply. The constructor fixes the command, service, request id and target URL. buildQuery
 * turns those values and the normalized phone into a query string. parseResponse walks the
 * response tags to fill errorCode, errorMessage, account and password, and run hands control to
 * the inherited retry loop.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.db.util.DomainConfig;

public final class AccountLoginRequest extends BaseRequest {
    private String phone;
    public String account;
    public String password;

    public AccountLoginRequest(String _phone, Handler handler) {
        this.handler = handler;
        requestId = 4464;
        // replace removes every "+86" in the string, not just the leading one, so "+86123+86"
        // becomes "123". A null _phone throws here.
        phone = _phone.startsWith("+86") ? _phone.replace("+86", "") : _phone;
        commandCode = "0017";
        serviceId = 6;
        apParam = "002";
        fullUrl = DomainConfig.regMasterDomain;
        fullUrl += "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode).append("&si=").append(serviceId);
        sb.append("&vi=").append("604131010");
        sb.append("&vc=").append(DomainConfig.appDomain);
        // phone is appended as it stands, with no URL encoding.
        sb.append("&pn=").append(phone).append("&ap=").append(apParam);
        sb.append("&im=").append("354208038549722");
        sb.append("&pm=").append("HTC_Desire");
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
                        // Both the response tag and the userInfo tag set account and password, so
                        // whichever comes later in the document wins. A tag that lacks those
                        // attributes overwrites earlier values with null.
                        if ("response".equalsIgnoreCase(xpp.getName())) {
                            String error = xpp.getAttributeValue("", "error");
                            if (error != null && error.length() > 0)
                                errorCode = Integer.parseInt(error);
                            errorMessage = xpp.getAttributeValue("", "description");
                            account = xpp.getAttributeValue("", "account");
                            password = xpp.getAttributeValue("", "pwd");
                        }
                        if ("userInfo".equalsIgnoreCase(xpp.getName())) {
                            account = xpp.getAttributeValue("", "account");
                            password = xpp.getAttributeValue("", "pwd");
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML or a read failure sets errorCode to -102 and ends the loop. Fields
            // read before the failure keep their values.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        runWithRetry();
    }
}
