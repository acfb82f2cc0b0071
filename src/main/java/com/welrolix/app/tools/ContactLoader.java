/*
 * Background job that reloads device contacts into the manager, then indexes and sorts them while
 * holding the contacts list lock.
 */
package com.welrolix.app.tools;

final class ContactLoader implements Runnable {
	
	final ContactManager manager;

	ContactLoader(ContactManager m) {
		super();
		this.manager = m;
	}

	@Override
	public final void run() {
	
		synchronized(manager.contacts) {
			
			  ContactManager.loadLocalContacts(manager);
			  this.manager.setContacts(manager.contacts);
		
		}
		
		
	}

}
