package com.game.app.model;

import com.welrolix.app.sys.ItemInfo;

/**
 * A tile of the app screen: either a menu entry or link (menu) or an app (app), and the class of
 * the screen it opens.
 */
public class MenuItem {
	public String className;
	public boolean selected;
	public AppItem menu;
	public AppItem app;

	/** A local entry: MaxAppScreen passes the title in url and the icon id in sortOrder. */
	public void setInfo(ItemInfo info) {
		menu = new AppItem();
		menu.name = info.getUrl();
		menu.iconResId = info.getSortOrder();
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isMenu() {
		return app == null;
	}

	public boolean hasApp() {
		return app != null;
	}

	public AppItem getMenuInfo() {
		return menu;
	}

	public AppItem getLink() {
		return menu;
	}

	public AppItem getAppInfo() {
		return app;
	}

	public AppItem getApp() {
		return app;
	}
}
