package com.welrolix.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.TransAccInfoAdapter;
import com.welrolix.app.view.TextListView;

import java.util.ArrayList;
import java.util.HashMap;

import sqw.max.db.model.AppConfig;
import sqw.max.net.ExchangeRateRequest;

/** The rates of international calls: per country the standard rate and the app's rate. */
public class InternationalCallPayment extends BaseActivity {
	static ArrayList<String> countries, rates, sqRates, labels;
	/** The title the server gives the rate table. */
	String url;
	private Handler handler = new InternationalPaymentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_international_payment);
		((TextView) findViewById(R.id.tv_title)).setText("国际长途");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new InternationalPaymentCloseListener(this));
		new Thread(new ExchangeRateRequest(handler, AppConfig.getNickname(), AppConfig.getSessionKey())).start();
	}

	void init() {
		((TextView) findViewById(R.id.rate_title)).setText(url);
		TextListView labelList = (TextListView) findViewById(R.id.rate_labels);
		labelList.setItems(labels);
		labelList.refresh();
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < countries.size(); i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("country", countries.get(i));
			row.put("rate", rates.get(i));
			row.put("sqrate", sqRates.get(i));
			rows.add(row);
		}
		((ListView) findViewById(R.id.rate_list)).setAdapter(new TransAccInfoAdapter(this, rows,
				new String[] { "country", "rate", "sqrate" },
				new int[] { R.id.transacc_info_1, R.id.transacc_info_2, R.id.transacc_info_3 }));
	}
}
