/*
 * Fetches the account's balance and related status, and exposes the parsed attributes through
 * getters. The constructor encodes nickname and session key into apParam and sets usePost.
 * buildQuery sets a post body built from the account info as well as a query string. parseResponse
 * fills the money, level, expiry, points and prompt fields, and also the last text node of the
 * reply. getPoints and getTextBody post-process their fields when they are read.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class BalanceRequest2 extends BaseRequest {
    private String leaveMoney;
    private String presentMoney;
    private String totalMoney;
    /**
     * Missing attributes default differently: fillMoney becomes 0 and userLevel becomes -1. If the
     * attribute is present but unparsable, both become -1 through the safe parsers.
     */
    private float fillMoney;
    private String upMoney;
    private int userLevel;
    private String bjExpireDate;
    private String zsBjExpireDate;
    private String points;
    /**
     * Written only by getPoints, as a side effect of returning "0".
     */
    private String defaultPoints;
    private String isPrompt;
    /**
     * Holds the text of the most recent TEXT event, because each new one overwrites it.
     */
    private String responseText;

    public BalanceRequest2(Handler handler) {
        this.handler = handler;
        commandCode = "0007";
        serviceId = 6;
        requestId = 4544;
        apParam = encodeParam(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl += "/gprs/ma.asp?";
        usePost = true;
    }

    /**
     * Any exception, including a null or non-numeric string, is printed and swallowed, and -1 is
     * returned. A real -1 therefore looks the same as a failure.
     */
    private static int parseIntSafe(String str) {
        int value = -1;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same fallback as parseIntSafe, giving -1.0F on any exception.
     */
    private static float parseFloatSafe(String str) {
        float value = -1.0F;
        try {
            value = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected final void buildQuery() {
        // The post body carries the account info hex-Unicode encoded, while the query's ap carries
        // the constructor's apParam. Both are sent under the name "ap".
        postBody = "&ap=" + StringEncoder.toHexUnicode(ActivityNavigator.getAccountInfo());
        Logger.log("ap=" + postBody);

        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(serviceId).append("&cd=").append(commandCode);
        sb.append("&pn=").append(AppConfig.getAccountId());
        sb.append("&vi=").append("604131010");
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
                    case XmlPullParser.TEXT:
                        responseText = xpp.getText();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xpp.getName())) {
                            String error = xpp.getAttributeValue("", "error");
                            // A non-numeric error value throws NumberFormatException, which is not
                            // caught below.
                            if(error !=null && !"".equals(error))
                                errorCode = Integer.parseInt(error);
                            errorMessage = xpp.getAttributeValue("", "description");
                        } else if ("contentText".equalsIgnoreCase(xpp.getName())) {
                            leaveMoney = xpp.getAttributeValue("", "leavemoney");
                            presentMoney = xpp.getAttributeValue("", "presentmoney");
                            totalMoney = xpp.getAttributeValue("", "totalmoney");
                            // Example: fillmoney="12.5" gives 12.5, fillmoney="abc" gives -1.0,
                            // and no attribute gives 0.
                            fillMoney = xpp.getAttributeValue("", "fillmoney") == null ? 0 : parseFloatSafe(xpp.getAttributeValue("", "fillmoney"));
                            // upMoney is the only string field that defaults to "" when its
                            // attribute is missing; the others stay null.
                            upMoney = xpp.getAttributeValue("", "upmoney") == null ? "" : xpp.getAttributeValue("", "upmoney");
                            userLevel = xpp.getAttributeValue("", "userlevel") == null ? -1 : parseIntSafe(xpp.getAttributeValue("", "userlevel"));
                            bjExpireDate = xpp.getAttributeValue("", "bjexpiredate");
                            zsBjExpireDate = xpp.getAttributeValue("", "zsbjexpiredate");
                            points = xpp.getAttributeValue("", "jf");
                            isPrompt = xpp.getAttributeValue("", "isprompt");
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On failure errorCode becomes -102, and any contentText fields already read keep
            // their values.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    public final String buildUrl() {
        return isPrompt;
    }

    public final String getBjExpireDate() {
        return bjExpireDate;
    }

    public final String getZsBjExpireDate() {
        return zsBjExpireDate;
    }

    public final String getPresentMoney() {
        return presentMoney;
    }

    public final String getLeaveMoney() {
        return leaveMoney;
    }

    public final int getUserLevel() {
        return userLevel;
    }

    public final String getPoints() {
        // Only the empty string maps to "0". A null points value, from a missing contentText tag
        // or jf attribute, is returned as null.
        if ("".equals(points))
            return defaultPoints = "0";
        else
            return points;
    }

    @Override
    public final void run() {
        runWithRetry();
    }

    // Joins every line of the response text after the first one.
    public final String getTextBody() {
        String result = "";
        if (responseText == null)
            return result;
        String[] lines = responseText.split("\n");

        // With only one line the result is "", not that line. For example, "a\nb\nc" yields "bc",
        // because the lines are joined with no separator.
        if (lines.length > 1) {
            StringBuilder sb = new StringBuilder();

            for (int i = 1; i < lines.length; i++) {
                sb.append(lines[i]);
            }

            result = sb.toString();
        }
        return result;
    }
}
