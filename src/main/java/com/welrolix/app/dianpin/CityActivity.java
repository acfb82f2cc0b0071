package com.welrolix.app.dianpin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The city picker: the coupon service's cities; the one tapped goes back to the coupon screen as
 * the result's "city".
 */
public class CityActivity extends Activity {
	StringAdapter cityAdapter;
	List cities = new ArrayList();
	ListView cityListView;
	View loadingView;
	int retryCount;
	Handler handler = new CityHandler(this);
	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		((TextView) findViewById(R.id.tv_title)).setText("选择城市");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CityCloseClickListener(this));
		loadingView = findViewById(R.id.city_loading);
		cityListView = (ListView) findViewById(R.id.city_list);
		cityListView.setOnItemClickListener((parent, view, position, id) -> {
			setResult(RESULT_OK, new Intent().putExtra("city", (String) cities.get(position)));
			finish();
		});
		new CityLoadThread(this, handler).start();
	}

	/** Runs on a worker thread: 1 when the cities have come, 3 when the service can't be read. */
	void loadCities(Handler handler) {
		try {
			cities = CityFavorActivity.names("/cities", new HashMap(), "cities");
			handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			handler.sendEmptyMessage(3);
		}
	}
}
