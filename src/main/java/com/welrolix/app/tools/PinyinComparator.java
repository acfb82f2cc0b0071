/*
 * Orders contact groups by the first character of their trimmed displayName, comparing char codes.
 */
package com.welrolix.app.tools;

import java.util.Comparator;

final class PinyinComparator implements Comparator {
	
	final ContactManager manager;
	
	PinyinComparator(ContactManager m) {
		super();
		this.manager = m;
	}

	@Override
	public final int compare(final Object objectA, final Object objectB) {
		
		// If either group is null the result stays 0, a tie.
		int success = 0;
		if ((objectA != null) && (objectB != null)) {
			
			final CallGroup contactA = (CallGroup) objectA;
			final CallGroup contactB = (CallGroup) objectB;
			
			String v1 = contactA.displayName;
			String v2 = contactB.displayName;
			

			if (v1 == null)
			{
				v1 = "";
			}
			
			String strA = v1.trim();

			if (v2 == null)
			{
				v2 = "";
			}
			
			String strB = v2.trim();
			// A null or blank displayName sorts before a non-blank one and ties another blank;
			// e.g. "" against "a" gives -1.
			if(strA.length() == 0 || strB.length() == 0) {
				return (strA.length() == 0 ? 0 : 1) - (strB.length() == 0 ? 0 : 1);
			}
			
			final char a = strA.charAt(0);
			final char b = strB.charAt(0);
			// Only the first character counts, so "a" and "ab" tie; the result is reduced to -1, 0
			// or 1.
			success = (a != b) ? ((a - b) > 0 ? 1 : -1) : 0;
			 
			 
		}
		return success;
	}
 
}
