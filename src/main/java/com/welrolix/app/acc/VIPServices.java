package com.welrolix.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BusinessRequest;
import sqw.max.net.VipServicesRequest;

/**
 * The value-added services: the VIP month (its state, the way to order it, its switch), the
 * minutes left and the international call switch. A VIP member sees the status of the month in
 * place of the introduction.
 */
public class VIPServices extends BaseActivity {
	/** Opened from the main screen's background dialog ("flag"). */
	boolean launchedFromMain;
	LinearLayout container;
	TextView stateLabel, stateText, remainingText;
	ImageView vipSwitchImage, secondSwitchImage;
	boolean vipSwitchOn, secondSwitchOn;
	/** The switches as the server writes them: 0 on, 1 off. */
	int vipSwitchState = 1, secondSwitchState = 1;
	/** A switch request is on its way. */
	boolean pending;
	LoadingDialog loadingDialog;
	ArrayList statusList, stateList, valueList;
	String statusCode = "";
	Handler handler = new VipServicesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_vip_services);
		launchedFromMain = getIntent().getBooleanExtra("flag", false);
		((TextView) findViewById(R.id.tv_title)).setText("增值业务");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new VipServicesClickListener(this));
		container = (LinearLayout) findViewById(R.id.vip_container);
		stateLabel = (TextView) findViewById(R.id.vip_state_label);
		stateText = (TextView) findViewById(R.id.vip_state);
		remainingText = (TextView) findViewById(R.id.vip_remaining);
		vipSwitchImage = (ImageView) findViewById(R.id.vip_switch);
		secondSwitchImage = (ImageView) findViewById(R.id.vip_second_switch);
		findViewById(R.id.vip_order_layout).setOnClickListener(new OrderVipshipClickListener(this));
		View.OnClickListener switchListener = new VipSwitchClickListener(this);
		vipSwitchImage.setOnClickListener(switchListener);
		secondSwitchImage.setOnClickListener(switchListener);
		setSwitchImage(vipSwitchImage, false);
		setSwitchImage(secondSwitchImage, false);
		new Thread(new VipServicesRequest(handler)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new BusinessRequest(handler, AppConfig.getNickname(), AppConfig.getSessionKey())).start();
	}

	static void showStatusPage(VIPServices services, String status) {
		TextView page = (TextView) services.findViewById(R.id.vip_status_page);
		page.setText(status);
		page.setVisibility(View.VISIBLE);
	}

	static void setSwitchImage(ImageView view, boolean isOn) {
		CommonSetting.setSwitchImage(view, isOn);
	}
}
