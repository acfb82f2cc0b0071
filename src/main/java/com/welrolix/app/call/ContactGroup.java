package com.welrolix.app.call;

import java.util.List;

/** 联系人组 */
public final class ContactGroup {
	/** 组名 */
	public String name;

	/** 组内的联系人 */
	public List items;
}
