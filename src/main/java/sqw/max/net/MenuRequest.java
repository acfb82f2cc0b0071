/*
 * Requests the list of card fields for a menu and turns each li element of the XML reply into a
 * CardField. The constructor encodes the session pair into apParam and fixes the ids and URL.
 * runWithRetry calls buildQuery, sends the GET, parses a 200 reply and hands this object to the
 * handler, where getItems and getLabel supply the result.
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
import sqw.max.net.model.CardField;

public final class MenuRequest extends BaseRequest {

	/**
	 * Stored only to be read back through getLabel; it is not part of the query.
	 */
	private String label;
	private String listSmt;
	private ArrayList items2;

	public MenuRequest(Handler handler, String label) {
		this.handler = handler;
		requestId = 4640;

		this.label = label;
	    String params = AppConfig.getNickname() + "," + AppConfig.getSessionKey();
		apParam = encodeParam(params);		
		
		commandCode = "0003";
		serviceId = 7;
		
		fullUrl = DomainConfig.vMasterDomain;
		fullUrl += "/gprs/ma.asp?";
	}
	
	/**
	 * Returns -1 for anything Integer.parseInt rejects, including null: "12" gives 12, and a
	 * missing attribute gives -1.
	 */
	private static int  parseIntOrDefault(String s){
		int retval = -1;
		try{
			retval = Integer.parseInt(s);			
		}
		catch(Exception e){
			
		}
		return retval;
	}
	

	@Override
	protected void buildQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(commandCode);
		builder.append("&si=").append(serviceId);
		builder.append("&vi=").append(604131010);
		builder.append("&vc=").append(DomainConfig.appDomain);
		builder.append("&ap=").append(apParam);
		queryString = builder.toString();

	}

	@Override
	protected void parseResponse() {
		// parse the response string, update the error flag and error message
		
		
		StringReader input = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);

			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null && error.length() > 0){
							errorCode = Integer.parseInt(error);
						}
						String msg = parser.getAttributeValue("", "description");
						// Set even to null when the description attribute is missing.
						errorMessage = msg;

					} else if ("list".equalsIgnoreCase(parser.getName())) {
						listSmt = parser.getAttributeValue("", "smt");

					}

					else if ("li".equalsIgnoreCase(parser.getName())) {
						// Created lazily, so getItems returns null when the reply has no li
						// elements; items keep document order.
						if (items2 == null) {
							items2 = new ArrayList();

						}
						CardField item = new CardField();
						item.setIndex(parser.getAttributeValue("", "index"));
						// Numeric attributes go through parseIntOrDefault, so a missing or
						// malformed type, inputType, maxLen or minLen becomes -1 instead of
						// stopping the parse.
						item.setType(parseIntOrDefault(parser.getAttributeValue("", "type")));
						item.setInputType(parseIntOrDefault(parser.getAttributeValue("", "inputType")));
						item.setName(parser.getAttributeValue("", "name"));
						item.setMaxLen(parseIntOrDefault(parser.getAttributeValue("", "maxLen")));
						item.setMinLen(parseIntOrDefault(parser.getAttributeValue("", "minLen")));
						item.setContent(parser.getAttributeValue("", "content"));

						items2.add(item);
					}
					break;
				}

				event = parser.next();
			}

		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}

		
	}

	public String getLabel() {
		return label;
	}

	public ArrayList getItems() {
		return items2;
	}
	
	@Override
	public void run(){
		runWithRetry();
	}
	

}
