/*
 * Data holder for one service item shown in the lists. Each field is set and read only through its
 * own accessor, with no checks or defaults. Code, type, tag, price and summary have setters but no
 * getters in this class.
 */
package com.welrolix.app.sys;

import android.graphics.drawable.Drawable;

/**
 * 每个服务项都对应的有一个自己的服务信息
 *
 */
public final class ItemInfo {
	// 每项服务对应的编号
    private String code;
    // 名字
    private String name;
    // 套餐价格
    private String price;
    // 副标题
    private String subtitle;
    // 图标
    private Drawable icon;
    /**
     * Sort position of the item. It stays 0 until setSortOrder is called.
     */
    private int sortOrder;
    // 类型
    private String type;
    // 标签
    private String tag;
    // 服务的帮助说明文字
    private String description;
    
    /**
     * Short summary text, written by setSummary; this class gives no getter for it.
     */
    private String summary;
    // 地址连接
    private String url;
    
    /**
     * Returns null until setIcon has been called, so callers that draw the icon must allow for
     * that.
     */
    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void setSortOrder(int paramInt) {
        this.sortOrder = paramInt;
    }

    public final void setIcon(Drawable paramDrawable) {
        this.icon = paramDrawable;
    }

	public final String getName() {
	    return this.name;
	}

	public final void setName(String paramString) {
	    this.name = paramString;
	}

	public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String paramString) {
        this.description = paramString;
    }

    public final void setCode(String paramString) {
        this.code = paramString;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setSummary(String paramString) {
     this.summary = paramString;
    }
}
