/*
 * Fetches a list of content entries and parses each content tag into a ContentItem holding text,
 * money, image URL and image name. Unlike the fixed-URL requests, it calls initHosts, which sets
 * primaryHost, backupHost and path instead of fullUrl. buildQuery adds the app domain as vc,
 * parseResponse fills errorCode, errorMessage and the list, and buildUrl hands the list back.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import sqw.max.net.model.ContentItem;

public final class ContentListRequest extends BaseRequest {

    /**
     * Created on the first list tag and never reset, so it stays null when no list tag arrives,
     * and a second parse on the same object appends to the earlier entries.
     */
    private ArrayList contents;

    public ContentListRequest( Handler handler ) {

        this.handler = handler;
        commandCode = "0012";
        serviceId = 7;
        requestId = 4800;
        apParam = encodeParam( AppConfig.getNickname() + "," + AppConfig.getSessionKey() );
        // initHosts is overridden in this class, so this call from the constructor runs this
        // class's version.
        initHosts();
    }

    @Override
    protected final void buildQuery() {

        StringBuilder sb = new StringBuilder();
        sb.append( "cd=" ).append( commandCode ).append( "&" ).append( "si=" ).append( serviceId ).append( "&" );
        // vc carries DomainConfig.appDomain as read at the time the query is built.
        sb.append( "vi=604131010" ).append( "&" ).append( "vc=" ).append( DomainConfig.appDomain ).append( "&" ).append( "ap=" ).append( apParam );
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
                    case XmlPullParser.START_TAG:
                        if ( "response".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            String error = xmlPullParser.getAttributeValue( "", "error" );
                            if ( error != null && !"".equals( error ) ) {
                                errorCode = Integer.parseInt( error );
                            }
                            errorMessage = xmlPullParser.getAttributeValue( "", "description" );
                        }
                        else if ( "list".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // Only the first list tag creates the list; later list tags reuse it,
                            // so several lists merge into one.
                            if ( contents == null ) {
                                contents = new ArrayList();
                            }
                        }
                        else if ( "content".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // A content tag seen before any list tag finds contents null, and add
                            // then throws NullPointerException, which the catches below do not
                            // cover.
                            ContentItem item = new ContentItem();
                            // Each attribute is read once for the null test and again for the
                            // value; a missing one becomes "", so no item field is left null.
                            item.setText( xmlPullParser.getAttributeValue( "", "text" ) == null ? "" : xmlPullParser.getAttributeValue( "", "text" ) );
                            String money = xmlPullParser.getAttributeValue( "", "money" ) == null ? "" : xmlPullParser.getAttributeValue( "", "money" );
                            item.setMoney( money );
                            item.setImgUrl( xmlPullParser.getAttributeValue( "", "imgurl" ) == null ? "" : xmlPullParser.getAttributeValue( "", "imgurl" ) );
                            item.setImgName( xmlPullParser.getAttributeValue( "", "imgname" ) == null ? "" : xmlPullParser.getAttributeValue( "", "imgname" ) );
                            contents.add( item );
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

        // Both hosts come from the v domain pair; RewardRequest uses the c pair instead.
        primaryHost = DomainConfig.vMasterDomain;
        backupHost = DomainConfig.vSlaveDomain;
        path = "/gprs/ma.asp?";
    }

    public final ArrayList buildUrl() {

        // Returns the list itself, not a copy, and null if no list tag has been parsed.
        return contents;
    }

    @Override
    public final void run() {

        runWithRetry();
    }
}
