/*
 * Orders contact groups by count, highest first, for sortByWeight.
 */
package com.welrolix.app.tools;

import java.util.Comparator;

final class WeightComparator implements Comparator {
	
	final ContactManager manager;
	
	WeightComparator(ContactManager m) {
		super();
		this.manager = m;
	}

		private static int compare(final CallGroup contactA, final CallGroup contactB) {
			  
		
			  int success = 0;
			  try {
				  
			    if ((contactA != null) && (contactB != null)) 
			    {
			    	int v1 = contactA.count;
			    	int v2= contactB.count;

			        // The order is reversed: e.g. counts 5 and 2 give -1, so the group with 5
			        // comes first. A null group ties with anything.
			        success = (v1 != v2) ? ((v1 - v2) > 0 ? -1 : 1) : 0;
			    }
			    
			  } catch(Exception e) {
				  
			  }

			  return success;
		  
		}

		@Override
		public final int compare(final Object contactA, final Object contactB) {
			return compare((CallGroup) contactA, (CallGroup) contactB);
 
		}

}
