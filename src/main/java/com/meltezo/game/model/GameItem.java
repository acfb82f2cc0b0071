package com.meltezo.game.model;

/** A game of the server's lists: its code, apk address and icon address. */
public final class GameItem {
	private final String cd;
	private final String name;
	private final String packageName;
	private final String url;
	private final String icon;
	private final String size;
	private final String score;
	private final int onliners;

	public GameItem(String cd, String name, String packageName, String url, String icon, String size, String score,
			int onliners) {
		this.cd = cd;
		this.name = name;
		this.packageName = packageName;
		this.url = url;
		this.icon = icon;
		this.size = size;
		this.score = score;
		this.onliners = onliners;
	}

	public String getCd() {
		return cd;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	public String getSize() {
		return size;
	}

	public String getScore() {
		return score;
	}

	public int getOnliners() {
		return onliners;
	}

	/** The name the apk is saved under. */
	public String getFileName() {
		return packageName + ".apk";
	}
}
