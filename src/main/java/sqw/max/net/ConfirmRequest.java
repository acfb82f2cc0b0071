/*
 * Sends a confirmation for an account, phone and note, and reads back only the status on the
 * response tag into errorCode and errorMessage. The constructor stores the inputs and the fixed
 * URL, buildQuery turns them into queryString, and parseResponse fills the two error fields; no
 * other result is kept.
 */
package sqw.max.net;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

public final class ConfirmRequest extends BaseRequest {

    private String account;
    private String phone;
    private String note;

    public ConfirmRequest( Handler handler, String account, String phone, String note ) {

        // The fields are first set to empty strings and then overwritten by the arguments, so a
        // null argument still ends up null.
        this.account = ""; this.phone = ""; this.note = "";
        this.handler = handler;
        requestId = 5632;
        serviceId = 6;
        commandCode = "0050";
        this.phone = phone;
        this.account = account;
        this.note = note;
        // Unlike the session-key requests, ap here joins the nickname with the phone argument.
        apParam = encodeParam( AppConfig.getNickname() + "," + phone );
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl = fullUrl + "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {

        StringBuilder sb = new StringBuilder();
        // pn carries the account argument rather than AppConfig's account id, and it is appended
        // without encoding.
        sb.append( "si=" ).append( serviceId ).append( "&" ).append( "cd=" ).append( commandCode ).append( "&" ).append( "pn=" ).append( account ).append( "&" );
        // The note is appended last as np, percent-encoded for the query.
        sb.append( "vi=604131010" ).append( "&" ).append( "ap=" ).append( apParam ).append( "&" ).append( "np=" ).append( Uri.encode( note ) );
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {

        final StringReader reader = new StringReader( responseBody );
        // The whole raw response body is written to the log at error level before parsing starts.
        Log.e( "res", responseBody );
        try {
            final XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput( reader );
            int eventType = xmlPullParser.getEventType();
            while ( eventType != XmlPullParser.END_DOCUMENT ) {
                switch ( eventType ) {
                    case XmlPullParser.START_TAG:
                        if ( "response".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            final String error = xmlPullParser.getAttributeValue( "", "error" );
                            // errorCode changes only for a non-empty error attribute; otherwise it
                            // keeps its earlier value.
                            if ( error != null && error.length() > 0 ) {
                                errorCode = Integer.parseInt( error );
                            }
                            errorMessage = xmlPullParser.getAttributeValue( "", "description" );
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch ( XmlPullParserException e ) {
            // A parse or read failure sets errorCode to -102, replacing any value read from the
            // response tag.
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
