package com.raltarex;

import android.graphics.drawable.Drawable;

/**
 * Mutable plugin record. PluginManager tells plugins apart only by id, so set the id before the
 * record is added there.
 */
public final class PluginInfo {
	private String id;
	private String name;
	private String packageName;
	private String className;
	private String subtitle;
	private String title;
	private String iconUrl;
	private String description;
	private String category;
	private long size;
	private String author;
	private String url;
	private String label;
	/**
	 * The loaded image, kept apart from iconUrl.
	 */
	private Drawable icon;
	private int priority;

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}
	
	public final String getId() {
		return id;
	}

	/**
	 * Duplicates are found with getId().equals. If a stored plugin has a null id, the check fails
	 * and the new plugin is added anyway.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** A name with a dot is a full class name, else one inside getPackageName(). */
	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final long getSize() {
		return size;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
