package com.welrolix.app.dianpin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.stub.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The coupon screen as the "save" tab's tile "免费优惠券" opens it, and what its lists show. */
final class CouponScreens {
	/** Taps the tile on the "save" tab's second page and builds the screen it starts. */
	static CityFavorActivity open() {
		StandInServer.start();
		HBMainScreen main = MainScreenTest.launch();
		Intent intent = AppGridTest.open(main, AppGridTest.openSecondPage(main), "免费优惠券");
		assertEquals(CityFavorActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CityFavorActivity.class, intent).setup().get();
	}

	/** The city the screen keeps. */
	static SharedPreferences cityPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("city", Context.MODE_PRIVATE);
	}

	/** Opens the screen with the city saved and waits for both lists. */
	static CityFavorActivity openIn(String city) {
		cityPrefs().edit().putString("city", city).commit();
		CityFavorActivity screen = open();
		Idle.until(() -> screen.couponAdapter != null && screen.sortedAdapter != null);
		return screen;
	}

	/** A network fix at the coordinates, as the location manager reports it. */
	static void locate(double latitude, double longitude) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** The texts of the rows' views (id) that the list's adapter makes. */
	static List<String> rows(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
