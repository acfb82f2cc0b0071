/*
 * Pulls notification messages from the channel host and turns each notify element into a
 * ChatMessage. buildQuery sends the stored timestamp. parseResponse strips the XML declaration and
 * newlines, takes the tm attribute of notifies as the new timestamp and hands the parser to
 * parseNotifies, which walks the children until it meets a notifies tag again. Kept messages are
 * appended to notices and stored with SmsStore.insertSms; a busi message is kept only when brand
 * is "1" and the message has not expired. getTimeStamp returns the tm read from the reply, and
 * buildUrl returns notices.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.Logger;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.message.LinkSpan;
import com.welrolix.app.message.TextSpan;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.SmsStore;

public final class NotifyListRequest extends BaseRequest {
    /**
     * Created once in the constructor and never cleared, so a second parse appends to the earlier
     * results.
     */
    public List notices;
    /**
     * Holds the caller's time until a notifies tag replaces it with its tm attribute.
     */
    private String timeStamp;
    boolean loaded;
    private boolean expired;
    private String brand;
    
    /**
     * Maps null to "" and returns any other value unchanged.
     */
    private static String nullToEmpty(String value) {
        if (value == null)
            return "";
        return value;
    }

    /**
     * Expects the parser to sit on the notifies start tag. It returns when next() reaches a tag
     * named notifies, and the caller's loop then moves on from there.
     */
    private void parseNotifies(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = XmlPullParser.START_TAG;
        // One ChatMessage collects all children of a notify and is replaced after that notify's
        // end tag.
        ChatMessage n = new ChatMessage();
        do {
            eventType = xpp.next();
            if (xpp.getName() != null
                    && (xpp.getName().equals("notifies") || xpp.getEventType() == XmlPullParser.END_DOCUMENT)) {
                break;
            }
            String name = xpp.getName();
            switch (eventType) {
            case XmlPullParser.START_TAG:
                if ("notify".equalsIgnoreCase(name)) {
                	n.setType(xpp.getAttributeValue("", "type"));
                	n.setAction(xpp.getAttributeValue("", "action"));
                	n.setFrom(xpp.getAttributeValue("", "from"));
                    // brand and expired are fields rather than per-message values. If expire-time
                    // fails to parse, the notice is treated as not expired.
                    if(n.getType().equals("busi")){
                    	brand = xpp.getAttributeValue("", "brand");
                    	n.setBatchId(nullToEmpty(xpp.getAttributeValue("", "batchid")));
                    	
                    	// The format is yyyy-MM-dd HH:mm:ss. For example, an expire-time one
                    	// minute before now gives a positive difference and marks the notice
                    	// expired, while an expire-time equal to now does not.
                    	String value = xpp.getAttributeValue("", "expire-time");
                    	expired = false;
                    	DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    	try {
                    		Date personDate = format.parse(value);
                    		// The current time is formatted and parsed again so it loses its
                    		// milliseconds, which matches the one-second precision of expire-time.
                    		String now = format.format(new Date());
                    		Date nowDate = format.parse(now);
							Long result = nowDate.getTime() - personDate.getTime();
							if (result > 0) {
								expired = true;
							} else {
								expired = false;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
                    	
                    }
                    
                    // dateline is in seconds and is multiplied by 1000 for Date, so 60 becomes
                    // 60000 ms.
                    Date d = new Date(Long.parseLong(xpp.getAttributeValue("", "dateline")) * 1000);
                    n.setDate(d);
                    n.setChannelName(nullToEmpty(xpp.getAttributeValue("", "channel-name")));
                    n.setChannelIcon(nullToEmpty(xpp.getAttributeValue("", "channel-icon")));
                    
                } else if ("title".equalsIgnoreCase(name)) {
                    // next() moves onto the text event so that getText returns the element's
                    // content. An empty element leaves the parser on the end tag, where getText
                    // gives null, and null is mapped to "".
                    xpp.next();
                    n.setTitle(nullToEmpty(xpp.getText()));
                    Logger.debug("title============" + nullToEmpty(xpp.getText()));
                } else if ("content".equalsIgnoreCase(name)) {
                    xpp.next();
                    n.setContent(nullToEmpty(xpp.getText()));
                } else if ("span".equalsIgnoreCase(name)) {
                    xpp.next();
                    TextSpan t = new TextSpan();
                    t.setText(nullToEmpty(xpp.getText()));
                    n.addSpan(t);
                } else if ("a".equalsIgnoreCase(name)) {
                    LinkSpan link = new LinkSpan();
                    // The href is stored on the message through setHref rather than on the
                    // LinkSpan; only the link text goes into the span.
                    n.setHref(nullToEmpty(xpp.getAttributeValue("", "href")));
                    xpp.next();
                    link.setText(nullToEmpty(xpp.getText()));
                    n.addLink(link);
                } else if ("pic".equalsIgnoreCase(name)) {
                    n.setPicUrl(nullToEmpty(xpp.getAttributeValue("", "href")));
                } else if ("type".equalsIgnoreCase(name)) {
                    xpp.next();
                    n.setTypeText(nullToEmpty(xpp.getText()));
                }
                break;
            case XmlPullParser.END_TAG:
                if ("notify".equalsIgnoreCase(name)) {
					// Messages without an identifier are dropped.
					if (n.getIdentifier() != null && !n.getIdentifier().equals("")) {
						if (n.getType().equals("busi")) {
							// brand and expired come from the most recent busi notify tag, which
							// is this message's own tag.
							if (brand != null && brand.length() > 0 && "1".equals(brand)) {
								if (!expired) {
									notices.add(n);
									Logger.info("type=======" + n.getType() + "  size----------" + notices.size());
									// 将短信的消息存储到数据库
									SmsStore.insertSms(n);
								} 
							} 
						} else {
						    notices.add(n);
	                        Logger.info("type=======" + n.getType() + "  size----------" + notices.size());
	                        // 将短信的消息存储到数据库
	                        SmsStore.insertSms(n);
						}
					}

					// A fresh message is started after every notify end tag, whether or not the
					// old one was kept.
					n = new ChatMessage();
                    
                }
                break;
            case XmlPullParser.END_DOCUMENT:
                
                break;
            }
        } while (true);
    }

    public NotifyListRequest(Handler handler, String time) {
        super();
        notices = new ArrayList();
        loaded = false;
        this.handler = handler;
        this.requestId = 6176;

        this.timeStamp = time;
        initHosts();
        
        this.maxRetries = 0;
    }

    @Override
    protected void buildQuery() {
        StringBuffer sb = new StringBuffer();
        sb.append("id=").append(AppConfig.getNickname()).append("&mn=").append("10").append("&p=").append("and")
                .append("&v=").append(AppConfig.getAppId()).append("&g=").append(AppConfig.getDeviceId()).append("&f=")
                .append(AppConfig.getServerAddress()).append("&t=").append(timeStamp).append("&tm=").append("1");
        Logger.verbose((new StringBuilder()).append("GetMessageInfo--------------->").append("time_stamp:").append(timeStamp).toString());
        
        queryString = sb.toString();
    }

    @Override
    protected void parseResponse() {
        // Removes that exact UTF-8 declaration string and every newline before parsing starts.
        responseBody = responseBody.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").replace("\n", "");	
        StringReader reader = new StringReader(responseBody);
        try {
            Logger.debug((new StringBuilder()).append("reader.toString()").append(reader.toString()).toString());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("notifies")) {
                        timeStamp = parser.getAttributeValue("", "tm");
                        Logger.debug("GetMessage--------->返回的tm:" + timeStamp);
                        parseNotifies(parser);
                    }
                    break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    protected void initHosts() {
        // The channel code from AppConfig serves as the host, and no backup host is set here.
        primaryHost = AppConfig.getChannelCode();
        path = "/pull?";
    }

    public List buildUrl() {
        return notices;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void run() {
        runWithRetry();
    }
}
