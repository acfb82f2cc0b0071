package com.welrolix.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds where a number belongs (归属地): the carrier of a mobile number or the city of a fixed-line
 * number, from the table in the asset "area_codes". Looked-up numbers are remembered.
 */
public final class AreaQueryManager {
	private static AreaQueryManager instance;
	private final Map<String, String> areas = new HashMap<String, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AreaQueryManager getInstance() {
		if (instance == null) {
			instance = new AreaQueryManager();
		}
		return instance;
	}

	/** The area of a number looked up before, or null. */
	public synchronized String getArea(String number) {
		return areas.get(number);
	}

	/** The area of a number, "" when the table doesn't know it. */
	public String findArea(String number) {
		String n = PhoneNumberFormatter.stripCountryCode(number);
		String area = "";
		if (n.length() == 11 && n.startsWith("1")) {
			area = ConfigReader.getValue("area_codes", n.substring(0, 3));
		} else if (n.startsWith("0") && n.length() > 4) {
			area = ConfigReader.getValue("area_codes", n.substring(0, 3));
			if (area.length() == 0) {
				area = ConfigReader.getValue("area_codes", n.substring(0, 4));
			}
		}
		synchronized (this) {
			areas.put(number, area);
		}
		return area;
	}

	/** Looks the number up off the main thread and hands the area to the listener on it. */
	public void queryArea(Context context, final String number, final int index, final NameLoadListener listener) {
		new Thread() {
			@Override
			public void run() {
				final String area = findArea(number);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onNameLoaded(index, area, number);
					}
				});
			}
		}.start();
	}
}
