/*
 * Background rebuild for RecordManager. It loads every stored record into pendingList, rebuilds
 * displayList with one entry per phone and recordsByKey with every entry per name, then marks the
 * manager loaded, recounts groups and sends 4100.
 */
package com.welrolix.app.tools;

import java.util.ArrayList;
import java.util.List;

import sqw.max.db.model.ContactEntry;
import sqw.max.db.util.HandbbRecordUtil;

final class RefreshTask implements Runnable {

	    final RecordManager owner;

	    RefreshTask(RecordManager owner) {
	      this.owner = owner;
	    }

	    @Override
	    public void run() {
	      // The rebuild holds the manager's lock, as addEntry and deleteEntries do on the UI thread.
	      synchronized (owner) {
	      // loaded stays false during the rebuild, so the getters fall back to the first-20
	      // snapshots.
	      owner.loaded = false;
	      owner.pendingList.clear();
	      owner.pendingList.addAll(HandbbRecordUtil.loadAllRecords(owner.context));
	      // Make sure we started out with an empty list.
	      owner.displayList.clear();
	      owner.recordsByKey.clear();

	      for (int i = 0; i < owner.pendingList.size(); ++i) {
	        ContactEntry ce = (ContactEntry) owner.pendingList.get(i);     
	        if (!HandbbRecordUtil.containsPhone(ce, owner.displayList)) {  
	          owner.displayList.add(ce);
	          // recentList and topRecentByKey are never cleared, so they keep the first 20 items
	          // from the earliest load.
	          if (owner.recentList.size() < 20)
	            owner.recentList.add(ce);
	        } 
	        
	        if (owner.recordsByKey.get(ce.getName()) != null) {      
	          ((List) owner.recordsByKey.get(ce.getName())).add(ce); 
	        } else { 
	          ArrayList tmp = new ArrayList();   
	          tmp.add(ce);         
	          owner.recordsByKey.put(ce.getName(), tmp);    
	          if (owner.topRecentByKey.size() < 20)    
	            owner.topRecentByKey.put(ce.getName(), tmp); 
	        } 
	      }

	      owner.loaded = true;

	      // refreshGroups returns at once unless loaded is true, so it must run after the flag is
	      // set; it reenters the lock already held.
	      owner.refreshGroups();
	      if (owner.handler != null)
	        owner.handler.sendEmptyMessage(4100);
	      }
	    }

}
