/*
 * Runnable that replaces the cached contact table with a new list, first copying the selected flag
 * from cached entries onto new entries with the same key.
 */
package com.welrolix.app.tools;

import android.content.Context;

import java.util.List;

import sqw.max.db.ContactCache;
import sqw.max.db.SchemaScripts;

public final class MergeTask implements Runnable {
	
	private Context context;
	private List items;
	
	public MergeTask(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		if (items == null || items.size() == 0) {
			return;
		}
		ContactCache cache = new ContactCache(context);
		
		List<CallGroup> cacheGroups = (List<CallGroup>) cache.queryAll();
		
		// 将缓存中已选中的状态带到新列表中
		for(CallGroup temp : cacheGroups) {
			// Only selected cached entries are matched; the first new entry with an equal non-null
			// key gets the flag.
			if (temp.selected == true) {
				for(CallGroup th : (List<CallGroup>)items) {
					if (temp.key != null && th.key != null
							&& temp.key.equals(th.key)) {
						th.selected = true;
						break;
					}
				}
			}
		}
		// Deleting before saving leaves the table holding only the new items; a null or empty list
		// returns earlier, so the cache is not wiped without a replacement.
		cache.deleteAll(SchemaScripts.TABLE_CONTACTS);
		cache.saveAll(items);
	}

}
