package com.lordafen.complete.db;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The wall service's binder interface. The service runs in the app's own process, so the binder is always local. */
public interface ServiceBind extends IInterface {
	void asyncDownloadTarget(String softId, String pkgName, DownloadBean downBean) throws RemoteException;

	abstract class Stub extends Binder implements ServiceBind {
		private static final String DESCRIPTOR = "com.lordafen.complete.db.ServiceBind";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ServiceBind asInterface(IBinder binder) {
			return binder == null ? null : (ServiceBind) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
