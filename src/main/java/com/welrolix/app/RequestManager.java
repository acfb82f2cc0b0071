package com.welrolix.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sqw.max.net.BaseRequest;

/**
 * Runs requests by name. Each request answers to the manager's handler, which hands the answer on
 * to the handler given with it, under the message code given with it. A newer request under the
 * same name replaces the one still pending, whose answer is then dropped.
 */
public final class RequestManager {
	private static RequestManager instance;

	private final Map<String, Object[]> pending = new HashMap<String, Object[]>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			for (Iterator<Object[]> it = pending.values().iterator(); it.hasNext();) {
				Object[] entry = it.next();
				if (entry[0] == msg.obj) {
					it.remove();
					Message.obtain((Handler) entry[1], (Integer) entry[2], msg.arg1, msg.arg2, msg.obj).sendToTarget();
					return;
				}
			}
		}
	};

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	public void sendRequest(String name, BaseRequest request, Handler target, int what) {
		pending.put(name, new Object[] { request, target, what });
		new Thread(request).start();
	}
}
