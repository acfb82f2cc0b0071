package com.welrolix.app.sys;

/*
 * 积分兑话费界面
 */
public class JF2ChargeActivity extends JF2SmsActivity {
	public JF2ChargeActivity() {
		title = "积分兑话费";
		payCode = "16";
	}
}
