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
		
		int success = 0;
		if ((objectA != null) && (objectB != null)) {
			
			final CallGroup contactA = (CallGroup) objectA;
			final CallGroup contactB = (CallGroup) objectB;
			
			String v1 = contactA.displayName;
			String v2 = contactB.displayName;
			

			if (v1 == null)
			{
				return 0;
			}
			
			String strA = v1.trim();
			if(strA.length() == 0) {
				return 0;
			}

			if (v2 == null)
			{
				return 0;
			}
			
			String strB = v2.trim();
			if(strB.length() == 0) {
				return 0;
			}
			
			final char a = v1.charAt(0);
			final char b = v2.charAt(0);
			success = (a != b) ? ((a - b) > 0 ? 1 : -1) : 0;
			 
			 
		}
		return success;
	}
 
}
