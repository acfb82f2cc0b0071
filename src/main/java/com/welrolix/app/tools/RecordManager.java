/*
 * Keeps the in-memory call records in step with the store. RefreshTask, started by startLoad,
 * rebuilds every structure from the stored records, while addEntry and deleteEntries patch them
 * one entry at a time. pendingList holds every record so that refreshGroups can recount groups
 * from it. Readers get copies of the lists, but getRecordsByKey returns the live map. addEntry and
 * deleteEntries send to the handler without a null check, so setHandler must be called before
 * them.
 */
package com.welrolix.app.tools;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.db.model.ContactEntry;
import sqw.max.db.util.HandbbRecordUtil;

/**
 * Singleton. displayList has one entry per phone, recordsByKey all entries per name, and groupList
 * the top groups for numbers of contacts (phoneNameMap). Handler codes 4100 and 4101 notify the UI.
 */
public final class RecordManager {

	private static RecordManager instance;
	Context context;
	List displayList = null;
	List recentList = new ArrayList();
	List pendingList = new ArrayList();
	HashMap topRecentByKey = new HashMap();
	HashMap recordsByKey = new HashMap();

	private boolean loading;
	Handler handler;
	private HashMap groupMap;
	private ArrayList groupList;
	boolean loaded = false;

	private RecordManager(Context context) {
		this.context = context;
		this.groupMap = new HashMap();
		this.displayList = new ArrayList();
		this.groupList = new ArrayList();
	}

	public static RecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new RecordManager(context);
		}
		return instance;
	}

	/**
	 * Until the first load finishes, the first-20 snapshot is returned only once it holds exactly
	 * 20 entries; otherwise the result is an empty list.
	 */
	public List getDisplayList() {
		if (loaded)
			return new ArrayList(displayList);

		if (recentList.size() == 20)
			return new ArrayList(recentList);

		return new ArrayList();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * For each entry, deletes its call logs and stored rows, using getPortrait as the phone, then
	 * drops its name from displayList, groupMap and recordsByKey, and drops the first group in
	 * groupList whose keys list that name.
	 */
	public synchronized void deleteEntries(List entryList) {
		for (Iterator it = entryList.iterator(); it.hasNext();) {
			ContactEntry ce = (ContactEntry) it.next();
			HandbbRecordUtil.deleteCallLogs(context, ce.getPortrait());
			HandbbRecordUtil.deleteWhereAll(new String[] { "phone" }, new String[] { ce.getPortrait() });
			String key = ce.getName();
			for (Iterator j = displayList.iterator(); j.hasNext();) {
				ContactEntry ce2 = (ContactEntry) j.next();
				if (ce2.getName().equals(key)) {
					// The loop breaks right after remove, so the iterator is not used after the
					// list changes; only the first match is removed.
					displayList.remove(ce2);
					break;
				} 
			}
			
			if (groupMap.containsKey(key)) {
				groupMap.remove(key);
			}
			
			if (recordsByKey.containsKey(key)) {
				recordsByKey.remove(key);
			}
			for (Iterator j = groupList.iterator(); j.hasNext();) {
				CallGroup cg = (CallGroup) j.next();      
				boolean contains = false;
				for (Iterator k = cg.keys.iterator(); k.hasNext();) {     
					String name = (String) k.next();      
					if (name.equals(key)) {        
						contains = true;       
						break;
					}     
				}      
				
				if (contains) {        
					// Breaking here also keeps the changed list out of further iteration; at most
					// one group is dropped per entry.
					groupList.remove(cg);       
					break;      
				}     
			}  
		}
		// 4100 is sent after every change to displayList, both here and after a load.
		handler.sendEmptyMessage(4100);
	}

	public synchronized void addEntry(ContactEntry entry) {
		pendingList.add(entry);

		// An earlier display entry with the same name is removed so that the new entry moves to
		// the front, leaving one entry per name.
		for (int i = 0; i < displayList.size(); ++i) {
			if (((ContactEntry) displayList.get(i)).getName().equals(
					entry.getName())) {
				displayList.remove(i);
				break;
			}
		}

		displayList.add(0, entry);

		// The new entry goes to the front of its name's list.
		if (recordsByKey.get(entry.getName()) != null) {
			((List) recordsByKey.get(entry.getName())).add(0, entry);
		} else {
			List list = new ArrayList();
			list.add(entry);
			recordsByKey.put(entry.getName(), list);
		}

		// Only numbers of contacts count toward groups, one count per added entry.
		if (MaxApplication.getInstance().phoneNameMap.containsKey(entry.getName())) {
			// Only names in phoneNameMap are counted; for example, two adds for one contact give
			// count 2 in a single CallGroup whose appName comes from phoneNameMap.
			if (groupMap.get(entry.getName()) != null) {
				CallGroup object = (CallGroup) groupMap.get(entry.getName());
				int i = object.count;
				object.count=(i+1);
			} else {
				CallGroup object = new CallGroup();
				object.appName = (String) MaxApplication.getInstance().phoneNameMap
						.get(entry.getName());
				object.keys.add(entry.getName());
				object.count = 1;
				groupMap.put(entry.getName(), object);
			}

		}

		// groupList is rebuilt from the whole groupMap through getTopRecords after each add.
		groupList.clear();
		groupList.addAll(HandbbRecordUtil.getTopRecords(context, groupMap));

		// 4101 signals that groups changed and 4100 that the records changed.
		handler.sendEmptyMessage(4101);
		handler.sendEmptyMessage(4100);
	}

	public List getGroups() {
		return new ArrayList(groupList);
	}

	/**
	 * topRecentByKey holds the first 20 names seen during a load and is returned only when it is
	 * full; after loading, callers share the live map.
	 */
	public HashMap getRecordsByKey() {
		if (loaded)
			return recordsByKey;
		if (topRecentByKey.size() == 20)
			return topRecentByKey;
		return new HashMap();
	}

	/**
	 * Runs on a new thread, under this manager's lock.
	 */
	public void startLoad() {
		new Thread(new RefreshTask(this)).start();
	}

	public synchronized void refreshGroups() {
		// Skips while a refresh runs, before the first load completes, or until the contacts are
		// ready.
		if (loading || !loaded || !MaxApplication.getInstance().contactsLoaded)
			return;
		// groupMap is rebuilt from scratch so that counts match pendingList; for example, three
		// records for one contact give count 3.
		loading = true;
		groupMap.clear();
		for (int i = 0; i < pendingList.size(); ++i) {
			ContactEntry ce = (ContactEntry) pendingList.get(i);
			if (!MaxApplication.getInstance().phoneNameMap.containsKey(ce.getName()))
				continue;
			if (groupMap.get(ce.getName()) != null) {
				CallGroup object = (CallGroup) groupMap.get(ce.getName());

				int i1 =object.count;
				object.count=(i1 + 1);

			} else {
				CallGroup object = new CallGroup();
				object.appName = (String) MaxApplication.getInstance().phoneNameMap.get(ce.getName());
				object.keys.add(ce.getName());
				object.count = (1);
				groupMap.put(ce.getName(), object);
			}

		}

		groupList.clear();
		groupList.addAll(HandbbRecordUtil.getTopRecords(context, groupMap));

		// The handler may be unset here, and then no message is sent.
		if (handler != null) {
			handler.sendEmptyMessage(4101);
		}
		// loading is reset only at the end, so a call made during the recount returns at once.
		loading = false;
	}

}
