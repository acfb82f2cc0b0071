/*
 * Sends a draw request carrying an encrypted page value and a type, then parses each reward tag in
 * the reply into a RewardItem with an integer id and a text. The constructor sets the ids,
 * maxRetries and connectTimeoutMs for the base class, encodes ap and pc with StringEncoder, and
 * calls initHosts to pick the c-domain hosts. buildQuery assembles queryString, parseResponse
 * rebuilds the list for each document, and getRewardItems returns it.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import com.game.app.model.RewardItem;

/**
 * Draws on a lucky-draw wheel: page is the number of draws, type the wheel ("0" daily, "1"
 * festival). The drawn items are read back through getRewardItems().
 */
public final class RewardRequest extends BaseRequest {

    /**
     * Raw list of RewardItem, replaced by a new list on each parse.
     */
    private ArrayList rewards;
    private String content;
    /**
     * The page number as text, encrypted and then encoded, built once in the constructor.
     */
    private String pageCode;

    public RewardRequest( Handler handler, int page, String type ) {

        this.handler = handler;
        commandCode = "0009";
        serviceId = 14;
        requestId = 4768;
        // maxRetries 0 and connectTimeoutMs 10000 are set on the inherited fields before any run.
        maxRetries = 0;
        connectTimeoutMs = 10000;
        // Unlike the encodeParam requests, ap here is first encrypted and then encoded with
        // StringEncoder, in that order.
        apParam = StringEncoder.encode( StringEncoder.encrypt( AppConfig.getNickname() + "," + AppConfig.getSessionKey() ) );
        pageCode = StringEncoder.encode( StringEncoder.encrypt( String.valueOf( page ) ) );
        // The type argument is stored as content and later sent as ct without any encoding.
        content = type;
        initHosts();
    }

    /**
     * Returns the parsed int, or -1 for any failure including null input; "3" gives 3 and "x"
     * gives -1 after a stack trace, so a real "-1" cannot be told apart from a failure.
     */
    private static int parseIntOrDefault( String raw ) {

        int retValue = -1;
        try {
            retValue = Integer.parseInt( raw );
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return retValue;
    }

    @Override
    protected final void buildQuery() {

        StringBuilder sb = new StringBuilder();
        sb.append( "cd=" ).append( commandCode ).append( "&" ).append( "si=" ).append( serviceId ).append( "&" );
        sb.append( "vi=604131010" ).append( "&" ).append( "vc=" ).append( DomainConfig.appDomain ).append( "&" );
        // pc and ct sit between vc and ap; with page 2 and type "1", ct=1 goes out as given while
        // pc carries the encoded form of "2".
        sb.append( "pc=" ).append( pageCode ).append( "&" ).append( "ct=" ).append( content ).append( "&" );
        sb.append( "ap=" ).append( apParam );
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {

        final StringReader reader = new StringReader( responseBody );
        try {
            final XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput( reader );

            int eventType = xmlPullParser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT ) {
                switch ( eventType ) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list is recreated at the start of each document, so every parse
                        // begins empty. getRewardItems() returns null until the first parse.
                        rewards = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if ( "response".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            final String error = xmlPullParser.getAttributeValue( "", "error" );
                            if ( error != null && error.length() > 0 ) {
                                // A non-empty error sets errorCode, and a non-numeric one throws
                                // NumberFormatException, which the catches below do not handle.
                                errorCode = Integer.parseInt( error );
                            }
                            errorMessage = xmlPullParser.getAttributeValue( "", "description" );
                        }
                        else if ( "reward".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            RewardItem item = new RewardItem();
                            // level is the prize's sector id; a missing or unparseable one is -1,
                            // no prize. content is its text, "" keeping the wheel's own.
                            item.id = xmlPullParser.getAttributeValue( "", "level" ) == null ? -1 : parseIntOrDefault( xmlPullParser.getAttributeValue( "", "level" ) );
                            // The content attribute is stored in the item's count field, as a
                            // String.
                            item.count = xmlPullParser.getAttributeValue( "", "content" ) == null ? "" : xmlPullParser.getAttributeValue( "", "content" );
                            rewards.add( item );
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch ( XmlPullParserException e ) {
            errorCode = -102;
            e.printStackTrace();
        }
        catch ( IOException e ) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    protected final void initHosts() {

        // Hosts come from the c domain pair rather than the v pair the other requests use.
        primaryHost = DomainConfig.cMasterDomain;
        backupHost = DomainConfig.cSlaveDomain;
        path = "/gprs/ma.asp?";
    }

    public final ArrayList getRewardItems() {

        // Returns the list itself, not a copy, and null before any parse.
        return rewards;
    }

    @Override
    public final void run() {

        runWithRetry();
    }

}
