/*
 * Builds the common-phone list from the "text_commonly_phone.xml" asset. Each title tag opens a
 * ContactGroup, and each following item tag adds a ContactItem to the list of the latest group.
 */
package com.welrolix.app.util;

import android.content.Context;
import android.util.Xml;

import com.welrolix.app.call.ContactGroup;
import com.welrolix.app.call.ContactItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class CommonPhoneParser {
	public static List parseCommonPhones(Context context) {
		List groups = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		InputStream in = null;
		try {
			in = context.getAssets().open("text_commonly_phone.xml");
			parser.setInput(in, "utf-8");
			List currentItems = null;
			// next() is called before the first check, so the start-document event is skipped;
			// only start tags are handled.
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				switch (parser.getEventType()) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("item")) {
						ContactItem contactItem = new ContactItem();
						contactItem.phone = parser
								.getAttributeValue("", "name");
						contactItem.displayName = parser
								.getAttributeValue("", "phone");
						// An item before any title has no list yet, so the exception path returns
						// null.
						currentItems.add(contactItem);
					}

					if (parser.getName().equals("title")) {
						ContactGroup contactGroup = new ContactGroup();
						contactGroup.name = parser
								.getAttributeValue("", "name");
						currentItems = new ArrayList();
						contactGroup.items = currentItems;
						groups.add(contactGroup);
					}
					break;
				default:
					break;
				}
			}
			return groups;
		} catch (Exception e) {
			// Any failure discards the partly built groups and returns null; the asset stream is
			// closed in every case.
			e.printStackTrace();
			groups = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		return groups;
	}
}
