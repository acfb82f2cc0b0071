package com.welrolix.app.sys;

/*
 * 积分兑去显界面
 */
public class JF2CallActivity extends JF2SmsActivity {
	public JF2CallActivity() {
		title = "积分兑去显";
		payCode = "20";
	}
}
