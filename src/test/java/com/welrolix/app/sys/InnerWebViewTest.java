package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.VIPServices;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.tools.HBAboutActivity;
import com.welrolix.app.util.ConfigReader;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InnerWebViewTest {
	@Before
	public void start() {
		StandInServer.start();
	}

	@Test
	public void termsFromAboutLoadAfterTheStatusCheckAndDownloadsGoToTheSystem() {
		HBAboutActivity about = Robolectric.setupActivity(HBAboutActivity.class);
		about.findViewById(R.id.use_info).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		HBInnerWebView web = Robolectric.buildActivity(HBInnerWebView.class, intent).setup().get();
		String url = ConfigReader.getValue("domain_config", "WAP_DOMAIN") + "/xy.jsp";
		Idle.until(() -> url.equals(shadowOf(web.contentWebView).getLastLoadedUrl()));
		shadowOf(web.contentWebView).getWebViewClient().shouldOverrideUrlLoading(web.contentWebView, url + "?p=2");
		Idle.until(() -> (url + "?p=2").equals(shadowOf(web.contentWebView).getLastLoadedUrl()));
		String apk = url.replace("xy.jsp", "app.apk");
		shadowOf(web.contentWebView).getDownloadListener().onDownloadStart(apk, "", "", "application/octet-stream", 1);
		Intent download = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(apk, download.getDataString());
		web.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(true, web.isFinishing());
	}

	@Test
	public void aPageThatFailsItsStatusCheckClosesTheScreen() {
		Intent intent = new Intent().putExtra("title", "精品推荐")
				.putExtra("url", ConfigReader.getValue("domain_config", "WAP_DOMAIN") + "/gone.jsp");
		HBInnerWebView web = Robolectric.buildActivity(HBInnerWebView.class, intent).setup().get();
		Idle.until(web::isFinishing);
		assertEquals("亲，您的网络不给力啊!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(web.contentWebView).getLastLoadedUrl());
	}

	@Test
	public void offerPagesButtonOpensRechargeOrVipServicesByTheOffersType() {
		AccountPart.Account account = TestAccount.logIn("13700600400");
		String page = ConfigReader.getValue("domain_config", "WAP_DOMAIN") + "/xy.jsp";
		long now = System.currentTimeMillis() / 1000;
		account.notices.add(new String[] { "busi", "充值送话费", "充一百送二十", page, String.valueOf(now - 60), "", "1", "10000", "消息中心" });
		account.notices.add(new String[] { "busi", "增值业务", "来电显示", page, String.valueOf(now - 120), "", "2", "10000", "消息中心" });
		Screens.pull();
		HBNewsActivity offers = Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", "busi")).setup().get();
		Idle.until(() -> offers.listView.getChildCount() == 2);
		for (int row = 0; row < 2; row++) {
			offers.listView.getChildAt(row).performClick();
			HBInnerWebView web = Robolectric.buildActivity(HBInnerWebView.class, shadowOf(offers).getNextStartedActivity()).setup().get();
			assertEquals("最新优惠", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
			web.findViewById(R.id.btn_right_txt).performClick();
			Intent next = shadowOf(web).getNextStartedActivity();
			assertEquals(row == 0 ? HBFillListApp.class.getName() : VIPServices.class.getName(), next.getComponent().getClassName());
			assertEquals(row == 0, next.getBooleanExtra("CHARGE_SELF", false));
		}
	}
}
