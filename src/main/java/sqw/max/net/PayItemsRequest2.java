/*
 * Fetches the payment items for one pay channel. buildQuery hex-Unicode encodes nickname and
 * session key into a post body, copies that body into the query, and adds the encoded channel.
 * parseResponse adds label texts to labels. For each item tag it appends the value and selected
 * attributes to the static values and selectedFlags lists, and the item's text to itemNames.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class PayItemsRequest2 extends BaseRequest {
    public ArrayList labels;
    public ArrayList itemNames;
    /**
     * These two lists are static, so every instance appends to the same lists. Nothing in this
     * class clears them.
     */
    public static ArrayList values = new ArrayList();
    public static ArrayList selectedFlags = new ArrayList();
    private String payChannel;
    /**
     * Holds the last label's text and is reset to "" at each item. It is not read anywhere else in
     * this class.
     */
    private String currentText = "";

    private String itemSelected;
    private String itemValue;

    public PayItemsRequest2(Handler handler, String payChannel) {
        itemNames = new ArrayList();
        labels = new ArrayList();
        this.handler = handler;
        this.payChannel = payChannel;
        commandCode = "0011";
        serviceId = 8;
        requestId = 4576;
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl += "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {
        postBody = "&ap=" + StringEncoder.toHexUnicode(AppConfig.getNickname() + "," + AppConfig.getSessionKey());
        Logger.log("ap=" + postBody);

        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(serviceId);
        sb.append("&cd=").append(commandCode);
        // The post body text, "&ap=..." included, is copied into the query, so ap is sent both
        // ways.
        sb.append("&").append(postBody);
        sb.append("&vi=").append(604131010);
        // payChannel goes through the inherited encodeParam before it is appended.
        sb.append("&pc=").append(encodeParam(payChannel));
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
                            // description is read only when error has a value, and a missing one is
                            // then stored as "" rather than null.
                            if (error != null && error.length() > 0) {
                                errorCode = Integer.parseInt(error);
                                // A present but empty description is kept as "".
                                errorMessage = xpp.getAttributeValue("", "description") == null ? "" : xpp.getAttributeValue("", "description");
                            }
                        } else if ("lable".equalsIgnoreCase(xpp.getName())) {
                            // nextText returns the element's text and leaves the parser on its
                            // END_TAG, so the loop's next() moves past the label. Child tags
                            // inside a label raise XmlPullParserException.
                            currentText = xpp.nextText();
                            labels.add(currentText);
                        } else if ("item".equalsIgnoreCase(xpp.getName())) {
                            currentText = "";
                            itemValue = xpp.getAttributeValue("", "value");
                            // Each item adds exactly one entry to values, selectedFlags and
                            // itemNames, with null for a missing attribute.
                            values.add(itemValue);
                            itemSelected = xpp.getAttributeValue("", "selected");
                            selectedFlags.add(itemSelected);
                            String text = xpp.nextText();
                            // Every item text is logged at error level under the tag
                            // "payitems_mode".
                            Log.e("payitems_mode", text);
                            itemNames.add(text);
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            // On failure errorCode becomes -102, and entries appended before the failure stay in
            // all the lists.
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
