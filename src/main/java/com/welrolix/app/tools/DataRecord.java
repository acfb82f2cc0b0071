package com.welrolix.app.tools;

/**
 * Plain holder with public fields. The two times are not checked against each other.
 */
public final class DataRecord {

	  public String label;
	  
	  public long startTime;
	  
	  public long endTime;
	
}
