/*
 * Serializable record for one contact group or entry, holding names, pinyin, phones, keys and a
 * count; MergeTask matches entries by key and keeps selected, and RecordManager counts calls in
 * count.
 */
package com.welrolix.app.tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallGroup implements Serializable {

	public String[] pinyinNames;

	public int sortOrderA = -1;
	public int sortOrderB = -1;

	public String phone;
	public String displayName;
	public String[] aliases;
	public List phones;
	public List keys = new ArrayList();
	public String appName;
	public String key;
	public int count;
	public boolean selected;
	public boolean hidden = false;
	
	public int type = 1;
	public String note = "";
}
