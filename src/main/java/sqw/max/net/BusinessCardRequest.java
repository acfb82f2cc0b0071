/*
 * Downloads the account's list of cards and a picture-URL string. The constructor encodes the
 * account info into apParam and creates the card list. buildQuery assembles the query.
 * parseResponse reads error details and newspicurls from the response tag, and adds one
 * type/name/number map for each bussisscard tag. getCards and buildUrl hand out the results after
 * parsing.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.util.DomainConfig;

public final class BusinessCardRequest extends BaseRequest {
    /**
     * Created once in the constructor and only ever appended to, so parsing twice with the same
     * instance adds the cards a second time.
     */
    private ArrayList cards;
    private String newsPicUrls;

    public BusinessCardRequest(Handler handler) {
        this.handler = handler;
        commandCode = "0004";
        serviceId = 7;
        requestId = 5120;
        // The account info is URL-encoded first and then hex-Unicode encoded.
        apParam = StringEncoder.toHexUnicode(StringEncoder.urlEncode(ActivityNavigator.getAccountInfo()));
        cards = new ArrayList();
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl += "/gprs/ma.asp?";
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
                            newsPicUrls = xpp.getAttributeValue("", "newspicurls");
                        } else if ("bussisscard".equalsIgnoreCase(xpp.getName())) {
                            // Each matching tag becomes one map, added in document order. Missing
                            // attributes are stored as "", so every map holds all three keys with
                            // non-null values.
                            HashMap map = new HashMap();
                            String type = xpp.getAttributeValue("", "type");
                            if (type == null) type = "";
                            map.put("type", type);
                            String name = xpp.getAttributeValue("", "name");
                            if (name == null) name = "";
                            map.put("name", name);
                            String number = xpp.getAttributeValue("", "number");
                            if (number == null) number = "";
                            map.put("number", number);
                            cards.add(map);
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On failure errorCode becomes -102, and cards parsed before the failure stay in the
            // list.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    /** The cards: maps of type, name and number. */
    public final ArrayList getCards() {
        return cards;
    }

    public final String buildUrl() {
        // Returns newspicurls as received. It is null if the response tag lacked that attribute or
        // never appeared.
        return newsPicUrls;
    }

    @Override
    public final void run() {
        runWithRetry();
    }
}
