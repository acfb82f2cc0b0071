package com.welrolix.app.dianpin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.app.model.Coupon;
import com.game.app.model.FilterTab;
import com.welrolix.app.R;
import com.welrolix.app.util.ConfigReader;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.FilterBar;
import com.welrolix.app.view.MyWidget;
import com.welrolix.app.view.TextListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费优惠券: the coupons of a city from the coupon service (host COUPON_DOMAIN, signed queries),
 * filtered by region and category, and a second list sorted by popularity. The city is the one
 * saved, else the one of the location fix; the city picker changes it.
 */
public class CityFavorActivity extends Activity {
	static final String APP_KEY = "YOUR_APP_KEY";
	static final String APP_SECRET = "YOUR_APP_SECRET";

	Dialog cityDialog;
	String category;
	List categories = new ArrayList();
	List regions = new ArrayList();
	FilterTab currentTab;
	PopupWindow categoryPopup;
	PopupWindow regionPopup;
	String city;
	String locatedCity;
	String region;
	SharedPreferences cityPrefs;
	SharedPreferences favorPrefs;
	FavorAdapter sortedAdapter;
	FavorAdapter couponAdapter;
	List sortedCoupons = new ArrayList();
	List coupons = new ArrayList();
	ListView sortedListView;
	ListView couponListView;
	View sortedLoadingView;
	TextView couponStatusView;
	TextView cityText;
	FilterBar filterBar;
	HashMap params;
	Handler handler = new FavorHandler(this);
	LoadingDialog dialog;
	int screenWidth;
	LocationManager locationManager;
	LocationListener locationListener;
	TextView locationText;
	LocationHelper locationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_favor);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		cityPrefs = getSharedPreferences("city", MODE_PRIVATE);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationListener = new LocationUpdateListener(this);
		locationHelper = new LocationHelper(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("免费优惠券");
		cityText = (TextView) findViewById(R.id.btn_right_txt);
		cityText.setText("选择城市");
		cityText.setVisibility(View.VISIBLE);
		cityText.setOnClickListener(new CityPickClickListener(this));
		locationText = (TextView) findViewById(R.id.favor_location);
		findViewById(R.id.favor_refresh).setOnClickListener(new RefreshClickListener(this));
		filterBar = (FilterBar) findViewById(R.id.favor_filter_bar);
		couponListView = (ListView) findViewById(R.id.favor_list);
		couponListView.setOnItemClickListener(new FavorItemClickListener(this));
		couponStatusView = (TextView) findViewById(R.id.favor_status);
		sortedListView = (ListView) findViewById(R.id.favor_hot_list);
		sortedListView.setOnItemClickListener(new SecondaryFavorItemClickListener(this));
		sortedLoadingView = findViewById(R.id.favor_hot_loading);
		MyWidget pages = (MyWidget) findViewById(R.id.favor_widget);
		pages.setTitles("全部优惠", "人气排行");
		pages.setFirstPage(findViewById(R.id.favor_page_all));
		pages.setSecondPage(findViewById(R.id.favor_page_hot));
		pages.showPage(findViewById(R.id.favor_page_all));
		handler.sendEmptyMessage(0);
	}

	/**
	 * Runs on a worker thread: the city is the saved one, else the located one. A located city other
	 * than the saved one is offered first (the coupons load when that dialog closes); without a fix
	 * a fix is asked for, and without any city the city button opens the picker.
	 */
	void loadInitialData() {
		locatedCity = locationHelper.getCity();
		city = cityPrefs.getString("city", locatedCity);
		if (locatedCity == null) {
			handler.sendEmptyMessage(4);
		} else if (!locatedCity.equals(city)) {
			handler.sendEmptyMessage(3);
			return;
		}
		if (city == null) {
			runOnUiThread(cityText::performClick);
		} else {
			loadCity();
		}
	}

	/** Fetches the city's coupons: the main list with its filters, and the sorted list. */
	void loadCity() {
		handler.obtainMessage(6, 1, 0).sendToTarget();
		handler.obtainMessage(6, 2, 0).sendToTarget();
	}

	void requestLocation() {
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}

	void showCityDialog() {
		cityDialog = DialogUtil.showDialog(this, null, "切换城市", "定位到您在" + locatedCity + "，是否切换到" + locatedCity + "？",
				"切换", "取消", 0, 0);
		cityDialog.findViewById(R.id.dialog_ok).setOnClickListener(new CitySaveClickListener(this));
		cityDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new CityDialogCloseListener(this));
		cityDialog.setOnDismissListener(d -> loadCity());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			city = data.getStringExtra("city");
			cityPrefs.edit().putString("city", city).commit();
			loadCity();
		}
	}

	/** Fetches the coupons of the city, region and category chosen ("全部…" leaves one out). */
	void refreshCoupons() {
		params = new HashMap();
		params.put("city", city);
		if (!region.equals(regions.get(0))) {
			params.put("region", region);
		}
		if (!category.equals(categories.get(0))) {
			params.put("category", category);
		}
		new FetchThread(this, params, 1, false).start();
	}

	/** After a city's load: its name and place shown, the filters back to all, the tabs and popups built. */
	void setupFilters() {
		cityText.setText(city);
		locationText.setText(locationHelper.getLocationText());
		region = (String) regions.get(0);
		category = (String) categories.get(0);
		filterBar.removeAllViews();
		filterBar.addTab("region", region, new FilterClickListener(this));
		filterBar.addTab("category", category, new FilterClickListener(this));
		TextListView regionList = new TextListView(this, null);
		regionList.setItems(regions);
		regionList.setCallback(new CitySelectListener(this));
		regionList.refresh();
		ScrollView regionScroll = new ScrollView(this);
		regionScroll.addView(regionList);
		regionPopup = popup(regionScroll);
		ListView categoryList = new ListView(this);
		categoryList.setAdapter(new StringAdapter(this, categories));
		categoryList.setOnItemClickListener(new CityItemClickListener(this));
		categoryPopup = popup(categoryList);
	}

	private PopupWindow popup(View content) {
		PopupWindow popup = new PopupWindow(content, screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xFFF4F4F4));
		popup.setOnDismissListener(new PopupDismissListener(this));
		return popup;
	}

	/** Runs on a worker thread: the coupons for the query, into coupons (mode 1) or sortedCoupons (2). */
	void fetchCoupons(HashMap params, int mode) {
		List list = new ArrayList();
		try {
			JSONArray items = query("/find", params, "coupons");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Coupon coupon = new Coupon();
				coupon.title = item.getString("title");
				coupon.description = item.getString("description");
				coupon.downloadCount = item.getInt("downloads");
				coupon.imageUrl = item.getString("image");
				coupon.detailUrl = item.getString("url");
				list.add(coupon);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(7);
		}
		if (mode == 2) {
			sortedCoupons = list;
		} else {
			coupons = list;
		}
	}

	void loadRegions(String city) {
		HashMap query = new HashMap();
		query.put("city", city);
		regions = choices("/regions", query, "regions", "全部区域");
	}

	void loadCategories() {
		categories = choices("/categories", new HashMap(), "categories", "全部分类");
	}

	/** The choice of all, then the service's names (none when it fails). */
	private static List choices(String path, HashMap params, String name, String all) {
		List list = new ArrayList();
		list.add(all);
		try {
			list.addAll(names(path, params, name));
		} catch (JSONException e) {
			// only the choice of all
		}
		return list;
	}

	/** The list of names that the coupon service answers at the path. */
	static List names(String path, HashMap params, String name) throws JSONException {
		JSONArray items = query(path, params, name);
		List list = new ArrayList();
		for (int i = 0; i < items.length(); i++) {
			list.add(items.getString(i));
		}
		return list;
	}

	/** Asks the coupon service with a signed query; an unreadable answer (none) throws. */
	static JSONArray query(String path, HashMap params, String name) throws JSONException {
		String url = ConfigReader.getValue("domain_config", "COUPON_DOMAIN") + path;
		return new JSONObject(SignedRequest.fetchSignedUrl(url, APP_KEY, APP_SECRET, params)).getJSONArray(name);
	}
}
