/*
 * Fetches the user's points and a rule string, then splits the rule on ';' into the public rules
 * list. Every result is a public field set from attributes of the response tag: userPoints, rule,
 * description and rules, alongside errorCode and errorMessage. The constructor fixes the URL and
 * ap, and buildQuery sends the account id and AppConfig's app id as vi.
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

public final class RuleRequest extends BaseRequest {

    /**
     * Created once in the constructor and only appended to, so a second parse adds its split
     * entries after the old ones.
     */
    public ArrayList rules;
    public String userPoints;
    public String rule;
    public String description;

    public RuleRequest( Handler handler ) {

        rules = new ArrayList();
        this.handler = handler;
        serviceId = 6;
        commandCode = "0016";
        // ap is encoded with StringEncoder.encode but, unlike RewardRequest, not encrypted first.
        apParam = StringEncoder.encode( AppConfig.getNickname() + "," + AppConfig.getSessionKey() );
        requestId = 4880;
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl = fullUrl + "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {

        StringBuilder sb = new StringBuilder();
        // Here vi comes from AppConfig.getAppId() instead of the fixed vi value the other requests
        // send.
        sb.append( "si=" ).append( serviceId ).append( "&" ).append( "cd=" ).append( commandCode ).append( "&" ).append( "ap=" ).append( apParam ).append( "&" ).append( "pn=" ).append( AppConfig.getAccountId() ).append( "&" ).append( "vi=" ).append( AppConfig.getAppId() );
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
                            if ( error != null && error.length() > 0 ) {
                                errorCode = Integer.parseInt( error );
                            }
                            errorMessage = xmlPullParser.getAttributeValue( "", "description" );
                            // userPoints, rule and description come from the userjf, rule and des
                            // attributes and are null when those are absent.
                            userPoints = xmlPullParser.getAttributeValue( "", "userjf" );
                            rule = xmlPullParser.getAttributeValue( "", "rule" );
                            // When the rule attribute is absent, no rules are added. For example, "a;b;;c"
                            // gives four entries including an empty one, while a trailing
                            // separator as in "a;b;" is dropped, giving two.
                            if ( rule != null ) {
                                String strs[] = rule.split( ";" );
                                int k = strs.length;
                                for ( int i = 0; i < k; i++ ) {
                                    String s = strs[i];
                                    rules.add( s );
                                }
                            }
                            description =  xmlPullParser.getAttributeValue( "", "des" );
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch ( XmlPullParserException e ) {
            // A parse or read failure sets errorCode to -102, while rules keeps any entries
            // already added.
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
