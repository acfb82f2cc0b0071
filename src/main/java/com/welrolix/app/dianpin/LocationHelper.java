package com.welrolix.app.dianpin;

import android.location.Location;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * The coupon screen's last location fix: its coordinates, and the coupon service's city nearest
 * to it.
 */
final class LocationHelper {
	final CityFavorActivity activity;

	LocationHelper(CityFavorActivity activity) {
		this.activity = activity;
	}

	private Location getFix() {
		return activity.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	/** Runs on a worker thread: the city nearest the last fix, or null without a fix or an answer. */
	String getCity() {
		Location fix = getFix();
		if (fix == null) {
			return null;
		}
		HashMap params = new HashMap();
		params.put("latitude", String.valueOf(fix.getLatitude()));
		params.put("longitude", String.valueOf(fix.getLongitude()));
		try {
			List near = CityFavorActivity.names("/cities", params, "cities");
			return near.isEmpty() ? null : (String) near.get(0);
		} catch (JSONException e) {
			return null;
		}
	}

	CharSequence getLocationText() {
		Location fix = getFix();
		return fix == null ? "正在定位..."
				: String.format(Locale.US, "当前位置：%.4f, %.4f", fix.getLatitude(), fix.getLongitude());
	}
}
