package com.welrolix.app.acc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionTest {
	@Test
	public void stagesReportNetworkAndServer() {
		TestAccount.logIn("13800000111");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
		Intent intent = TestAccounts.fromSettings("网络检测");
		DetectionNetworkActivity screen = Robolectric.buildActivity(DetectionNetworkActivity.class, intent).setup().get();
		TextView text = (TextView) screen.findViewById(R.id.analysistext);
		Idle.until(() -> text.getText().toString().contains("正在链接呼叫服务器"));
		String shown = text.getText().toString();
		assertTrue(shown, shown.contains("本机IP:") && shown.contains("网络类型:"));
		assertTrue(shown, shown.contains("服务器地址：127.*.*.1:18090"));
		assertTrue(shown, shown.contains("正在检测浏览器.......\r\n链接成功"));
		assertTrue(shown, shown.contains("正在链接服务器.......\r\n链接成功"));
		assertTrue(shown, shown.contains("正在链接呼叫服务器.......\r\n链接成功"));
	}
}
