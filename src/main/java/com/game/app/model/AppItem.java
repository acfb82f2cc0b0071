package com.game.app.model;

import android.graphics.drawable.Drawable;

/**
 * An app, menu entry or link in the app screens: its name, icon (resource, URL or loaded
 * drawable) and, for apps, id, state ("1" chosen), type and tag; for links, url and target.
 */
public class AppItem {
	public String appId;
	public String name;
	public String state;
	public int iconResId;
	public String iconUrl;
	public Drawable icon;
	public String type;
	public String tag;
	public String url;
	public String target;

	public String getAppId() {
		return appId;
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}

	public void setStatus(String state) {
		this.state = state;
	}

	public int getIconResId() {
		return iconResId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}

	public String getTarget() {
		return target;
	}
}
