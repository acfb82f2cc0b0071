/*
 * Settings screen showing three on/off switches and the user's signature name, all read through
 * HBSettingsApp.getSetting. The signature-name switch is read once in onCreate. The signature text
 * and the other two switches are read again in every onResume, so values changed elsewhere appear
 * when the user comes back. Row clicks and the back button go to CommonSettingClickListener, and
 * setSwitchImage turns each boolean into the open or closed drawable.
 */
package com.welrolix.app.acc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.main.HBSettingsApp;

public class CommonSetting extends BaseActivity {

	boolean localSwitchOn = false;
	boolean singSwitchOn = false;
	/**
	 * The initial true is overwritten in onCreate by the stored value, which defaults to false
	 * when nothing is stored.
	 */
	boolean signNameSwitchOn = true;

	/**
	 * Public static so other classes can read and write the same stored values under these keys.
	 */
	public static String localSwitchKey = "local_switch";
	public static String singSwitchKey = "sing_switch";
	public static String signNameSwitchKey = "signname_switch";

	private RelativeLayout showAddressLayout, callToSingLayout, setNameLayout,
			nameSwitchLayout;
	ImageView saArrow, ctsArrow, signNameSwitch;
	private TextView signArrow;

	private String signName = "";

	private View.OnClickListener clickListener = new CommonSettingClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_settings);

		((TextView) findViewById(R.id.tv_title)).setText("通用");
		// 返回键
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		showAddressLayout = (RelativeLayout) findViewById(R.id.showaddress_layout);
		callToSingLayout = (RelativeLayout) findViewById(R.id.calltosing_layout);
		setNameLayout = (RelativeLayout) findViewById(R.id.setname_layout);
		nameSwitchLayout = (RelativeLayout) findViewById(R.id.nameswitch_layout);
		saArrow = (ImageView) findViewById(R.id.sa_arrow);
		ctsArrow = (ImageView) findViewById(R.id.cts_arrow);
		signNameSwitch = (ImageView) findViewById(R.id.sign_name_switch);
		showAddressLayout.setOnClickListener(clickListener);
		callToSingLayout.setOnClickListener(clickListener);
		setNameLayout.setOnClickListener(clickListener);
		nameSwitchLayout.setOnClickListener(clickListener);

		signArrow = (TextView) findViewById(R.id.tv_sign_arrow);
		// The cast assumes the value stored under this key is a Boolean; the default false is used
		// when nothing is stored.
		signNameSwitchOn = (Boolean) HBSettingsApp.getSetting(this,
				signNameSwitchKey, false);
		setSwitchImage(signNameSwitch, signNameSwitchOn);

	}

	/**
	 * true draws fastcall_open and false draws fastcall_close, set as the view's background.
	 */
	protected static void setSwitchImage(ImageView view, boolean isOn) {
		int resId = isOn ? R.drawable.fastcall_open
				: R.drawable.fastcall_close;
		view.setBackgroundResource(resId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		signName = (String) HBSettingsApp.getSetting(this,
				UserSignatureName.signNameKey, "");

		// 签名名字显示
		if ("".equals(signName) || signName == null) {
			// An empty stored name, the default, shows the placeholder text; any other name is
			// shown in the text_sign_name colour.
			signArrow.setText(" 未设置");
		} else {
			signArrow.setText(signName);
			signArrow.setTextColor(getResources().getColor(
					R.color.text_sign_name));
		}

		localSwitchOn = (Boolean) HBSettingsApp.getSetting(this,
				localSwitchKey, false);
		setSwitchImage(saArrow, localSwitchOn);

		singSwitchOn = (Boolean) HBSettingsApp.getSetting(this,
				singSwitchKey, false);
		setSwitchImage(ctsArrow, singSwitchOn);

	}
}
