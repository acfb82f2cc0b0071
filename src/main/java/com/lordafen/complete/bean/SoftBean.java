package com.lordafen.complete.bean;

/** A wall app being followed: state 0 downloading, 1 downloaded, 2 installed (reported), waiting for its first run. */
public class SoftBean {
	public String softId;
	public String softName;
	public String softPackage;
	public int state;

	public SoftBean(String softId, String softName, String softPackage, int state) {
		this.softId = softId;
		this.softName = softName;
		this.softPackage = softPackage;
		this.state = state;
	}
}
