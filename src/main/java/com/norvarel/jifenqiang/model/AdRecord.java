package com.norvarel.jifenqiang.model;

/** The ids that a download or install report sends for one offer. */
public class AdRecord {
	public int adType;
	public int appId;
	public int bid;
	public int currId;
	public int adZone;
	public String name;
	public String taskParam;
	public String taskValue;
}
