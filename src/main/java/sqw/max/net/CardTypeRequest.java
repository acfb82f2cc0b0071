/*
 * Fetches the card types for one card id and turns the XML reply into a list of CardType objects,
 * each holding its own CardField entries. The constructor fixes the command, service and request
 * ids, the ap value and the target URL. buildQuery joins those with the card id and account id
 * into queryString, and parseResponse reads responseBody into errorCode, errorMessage and the card
 * list. run hands control to the inherited runWithRetry, and the parsed list is read back through
 * buildUrl, which returns null until a parse has begun.
 */
package sqw.max.net;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import sqw.max.net.model.CardField;
import sqw.max.net.model.CardType;

public final class CardTypeRequest extends BaseRequest {

    /**
     * Sent unchanged as the ct parameter; it is not encoded before being appended.
     */
    private String cardId;
    /**
     * Raw list of CardType; it is null until a parse reaches START_DOCUMENT and is then replaced
     * by a new empty list on every parse.
     */
    private List cardTypes;

    public CardTypeRequest( Handler handler, String cardId ) {

        this.handler = handler;
        // The ap value is the nickname and session key joined by a comma, passed through the
        // inherited encodeParam; AppConfig is read here at construction, so a later session key is
        // not seen by this request.
        apParam = encodeParam( AppConfig.getNickname() + "," + AppConfig.getSessionKey() );
        serviceId = 6;
        commandCode = "0003";
        this.cardId = cardId;
        requestId = 4112;
        // fullUrl is built from vMasterDomain plus the fixed ma.asp path; unlike the requests that
        // call initHosts, no backup host is assigned here.
        fullUrl = DomainConfig.vMasterDomain;
        fullUrl = fullUrl + "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {

        StringBuilder sb = new StringBuilder();
        // Parameter order is cd, si, vi, ap, ct, pn, each pair joined by '&'; with the
        // constructor's values the query starts cd=0003&si=6&vi=604131010&ap=...
        sb.append( "cd=" ).append( commandCode ).append( "&" ).append( "si=" ).append( serviceId ).append( "&" );
        sb.append( "vi=604131010" ).append( "&" ).append( "ap=" ).append( apParam ).append( "&" );
        // pn takes the account id from AppConfig when the query is built, not when the request is
        // constructed.
        sb.append( "ct=" ).append( cardId ).append( "&" ).append( "pn=" ).append( AppConfig.getAccountId() );
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {

        final StringReader reader = new StringReader( responseBody );
        try {
            final XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput( reader );
            int eventType = xmlPullParser.getEventType();
            // The loop advances one pull event per pass until END_DOCUMENT; only START_DOCUMENT
            // and START_TAG do work, and every other event falls straight through to next().
            while ( eventType != XmlPullParser.END_DOCUMENT ) {
                switch ( eventType ) {
                    case XmlPullParser.START_DOCUMENT:
                        // Because the list is rebuilt here, parsing a second response does not
                        // keep entries from the first.
                        cardTypes = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if ( "response".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // error is optional; when it is absent or empty, errorCode keeps its
                            // earlier value, and a non-numeric value makes parseInt throw
                            // NumberFormatException, which neither catch below handles.
                            final String error = xmlPullParser.getAttributeValue( "", "error" );
                            if ( error != null && error.length() > 0 ) {
                                errorCode = Integer.parseInt( error );
                            }
                            // description is copied even when error is missing, so errorMessage
                            // may become null.
                            errorMessage = xmlPullParser.getAttributeValue( "", "description" );
                        }
                        else if ( "cardType".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            CardType type = new CardType();
                            type.setCardIndex( xmlPullParser.getAttributeValue( "", "cardIndex" ) );
                            type.setCardName( xmlPullParser.getAttributeValue( "", "cardName" ) );
                            // totalNum must be present and numeric; otherwise Integer.valueOf
                            // throws, leaving cardTypes with only the types parsed before it.
                            type.setTotalNum( Integer.valueOf( xmlPullParser.getAttributeValue( "", "totalNum" ) ).intValue() );
                            // Each type starts with its own empty field list, which the field tags
                            // that follow fill.
                            type.setFields( new ArrayList() );
                            cardTypes.add( type );
                        }
                        else if ( "cardNum".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // Field tags attach to the most recent cardType in document order, so
                            // a field tag before any cardType calls get(-1) and throws
                            // IndexOutOfBoundsException; for example cardType A, cardNum, cardType
                            // B, cardPwd puts the number field on A and the password field on B.
                            List fields = ( ( CardType ) cardTypes.get( cardTypes.size() - 1) ).getFields();
                            CardField field = new CardField();
                            field.setIndex( xmlPullParser.getAttributeValue( "", "index" ) );
                            // type, inputType, minLen and maxLen are parsed as ints and must be
                            // present, while index and description stay strings and may be null.
                            field.setType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "type" ) ).intValue() );
                            field.setDescription( xmlPullParser.getAttributeValue( "", "description" ) );
                            field.setInputType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "inputType" ) ).intValue() );
                            field.setMinLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "minLen" ) ).intValue() );
                            field.setMaxLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "maxLen" ) ).intValue() );
                            fields.add( field );
                        }
                        else if ( "cardPwd".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // Same field shape as cardNum; only the tag name picks this branch,
                            // and no setter here records which tag the field came from.
                            List fields = ( ( CardType ) cardTypes.get( cardTypes.size() - 1) ).getFields();
                            CardField field = new CardField();
                            field.setIndex( xmlPullParser.getAttributeValue( "", "index" ) );
                            field.setType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "type" ) ).intValue() );
                            field.setDescription( xmlPullParser.getAttributeValue( "", "description" ) );
                            field.setInputType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "inputType" ) ).intValue() );
                            field.setMinLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "minLen" ) ).intValue() );
                            field.setMaxLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "maxLen" ) ).intValue() );
                            fields.add( field );
                        }
                        else if ( "cardAmount".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            List fields = ( ( CardType ) cardTypes.get( cardTypes.size() - 1) ).getFields();
                            CardField field = new CardField();
                            field.setIndex( xmlPullParser.getAttributeValue( "", "index" ) );
                            field.setType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "type" ) ).intValue() );
                            field.setDescription( xmlPullParser.getAttributeValue( "", "description" ) );
                            field.setInputType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "inputType" ) ).intValue() );
                            field.setMinLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "minLen" ) ).intValue() );
                            field.setMaxLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "maxLen" ) ).intValue() );
                            fields.add( field );
                        }
                        else if ( "cardDescription".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            List fields = ( ( CardType ) cardTypes.get( cardTypes.size() - 1) ).getFields();
                            CardField field = new CardField();
                            field.setIndex( xmlPullParser.getAttributeValue( "", "index" ) );
                            field.setType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "type" ) ).intValue() );
                            field.setDescription( xmlPullParser.getAttributeValue( "", "description" ) );
                            field.setInputType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "inputType" ) ).intValue() );
                            field.setMinLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "minLen" ) ).intValue() );
                            field.setMaxLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "maxLen" ) ).intValue() );
                            fields.add( field );
                        }
                        else if ( "cardAccount".equalsIgnoreCase( xmlPullParser.getName() ) ) {
                            // cardAccount is the only field tag that also reads ax and
                            // axDescription, both optional strings left null when absent.
                            List fields = ( ( CardType ) cardTypes.get( cardTypes.size() - 1) ).getFields();
                            CardField field = new CardField();
                            field.setIndex( xmlPullParser.getAttributeValue( "", "index" ) );
                            field.setType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "type" ) ).intValue() );
                            field.setDescription( xmlPullParser.getAttributeValue( "", "description" ) );
                            field.setInputType( Integer.valueOf( xmlPullParser.getAttributeValue( "", "inputType" ) ).intValue() );
                            field.setMinLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "minLen" ) ).intValue() );
                            field.setMaxLen( Integer.valueOf( xmlPullParser.getAttributeValue( "", "maxLen" ) ).intValue() );
                            field.setAx( xmlPullParser.getAttributeValue( "", "ax" ) );
                            field.setAxDescription( xmlPullParser.getAttributeValue( "", "axDescription" ) );
                            fields.add( field );
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch ( XmlPullParserException e ) {
            // Malformed XML or a read failure sets errorCode to -102, overwriting any code read
            // from the response tag, while cardTypes keeps the entries parsed so far.
            errorCode = -102;
            e.printStackTrace();
        }
        catch ( IOException e ) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    /**
     * Returns the list from the last parse itself rather than a copy, so callers share the same
     * object.
     */
    public final List buildUrl() {

        return cardTypes;
    }

    @Override
    public final void run() {

        // Delegates to the inherited runWithRetry; this class only supplies the query and parsing
        // steps it overrides.
        runWithRetry();
    }

}
