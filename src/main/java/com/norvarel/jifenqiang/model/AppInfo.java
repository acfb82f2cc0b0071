package com.norvarel.jifenqiang.model;

import java.io.Serializable;

/**
 * One offer of the wall: what the list and detail replies carry, plus the task and reward state
 * that the download, the service and the screens keep on it.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int softId;
	public String name;
	public String logo;
	public String largeLogo;
	public String image;
	public String downloadUrl;
	public String fileName;
	public String brief;
	public String description;
	public String size;
	public String packageName;
	public String version;
	public String language;
	private String rebate;
	public String rebateUnit;
	public String type;
	public String activeTime;
	public String how;
	public int t2r;
	public int cs;
	/** Seconds of use before the reward is claimed (reply "ts"). */
	public int ts;
	/** Minutes of use that the screens ask for (reply "expTime"). */
	public int expireTime;
	public int intval;
	public int ow;
	public String[] step1;
	public String[] step2;
	public String[] step3;
	public int stepType;
	public int adType;
	public int adZone;
	public int currId;
	public int bid;
	public String extra;
	/** Service queue state: 1 downloaded, 2 installed and timed. Download states 5, 6, 7 in between. */
	public int state;
	public int status;
	public boolean resumable;
	public int openable;
	public int showDetail;
	public int signFlag;
	public String launchPackage;
	public String launchAction;
	public int requestMode;
	public int experienceType;
	public int activateMode;
	public int firstTaskFlag;
	public int showToast;
	public int versionCode;
	public String taskParam;
	public String taskValue;

	public AppInfo() {
	}

	public AppInfo(String extra, int softId, String name, int adZone, int currId, String packageName, String fileName) {
		this.extra = extra;
		this.softId = softId;
		this.name = name;
		this.adZone = adZone;
		this.currId = currId;
		this.packageName = packageName;
		this.fileName = fileName;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
}
