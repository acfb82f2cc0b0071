package com.meltezo.game.controller.download;

/**
 * One row of t_download_info. status: 1 downloading, 2 downloaded, 3 paused, 4 installed.
 * downDir holds the path of the apk file.
 */
public final class DownloadInfo {
	private String appCd;
	private String url;
	private String packageName;
	private int status;
	private String downDir;
	private String icon;
	private String name;
	private int reportState;

	public DownloadInfo(String appCd, String url, String packageName, int status, String downDir, String icon,
			String name, int reportState) {
		this.appCd = appCd;
		this.url = url;
		this.packageName = packageName;
		this.status = status;
		this.downDir = downDir;
		this.icon = icon;
		this.name = name;
		this.reportState = reportState;
	}

	public String getAppCd() {
		return appCd;
	}

	public String getUrl() {
		return url;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDownDir() {
		return downDir;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public int getReportState() {
		return reportState;
	}
}
