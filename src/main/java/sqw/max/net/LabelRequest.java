/*
 * Requests label strings for a code and phone, collecting the text of each lable element into the
 * public labels list. The constructor builds ap from the code and phone and fixes the URL,
 * buildQuery adds the account id, and parseResponse fills labels alongside errorCode and
 * errorMessage.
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

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class LabelRequest extends BaseRequest {

    private String phone;
    private String code;
    private String label;
    /**
     * Public and created once in the constructor; parsing only appends, so parsing twice on one
     * object keeps the earlier labels.
     */
    public ArrayList labels;

    public LabelRequest( Handler handler, String code, String phone ) {

        this.phone = ""; this.code = ""; this.label = ""; this.labels = new ArrayList();
        this.handler = handler;
        requestId = 5664;
        serviceId = 6;
        commandCode = "0049";
        this.phone = phone;
        this.code = code;
        // ap joins the code and phone arguments with a comma, taking neither from AppConfig.
        apParam = encodeParam( code + "," + phone );
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl = fullUrl + "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {

        StringBuilder sb = new StringBuilder();
        sb.append( "si=" ).append( serviceId ).append( "&" ).append( "cd=" ).append( commandCode ).append( "&" ).append( "pn=" ).append( AppConfig.getAccountId() ).append( "&" );
        sb.append( "vi=604131010" ).append( "&" ).append( "ap=" ).append( apParam );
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
                            final String error = xmlPullParser.getAttributeValue( "", "error" );
                            if ( error != null && error.length() > 0 ) {
                                errorCode = Integer.parseInt( error );
                                // errorMessage is only touched when an error value exists, and
                                // then defaults to "" instead of null.
                                errorMessage = xmlPullParser.getAttributeValue( "", "description" ) == null ? "" : xmlPullParser.getAttributeValue( "", "description" );
                            }
                        }
                        else if ( "lable".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // Matching is case-insensitive on the exact name lable; nextText
                            // returns the element's text and leaves the parser on its end tag,
                            // which the next() below then moves past.
                            this.label = xmlPullParser.nextText();
                            Log.e( "info", label );
                            // label keeps only the most recent text, while labels keeps every one
                            // in document order, duplicates included.
                            this.labels.add( label );
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch ( XmlPullParserException e ) {
            // On failure errorCode becomes -102, and labels keeps whatever was added before the
            // failure.
            errorCode = -102;
            e.printStackTrace();
        }
        catch ( IOException e ) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {

        runWithRetry();
    }

}
