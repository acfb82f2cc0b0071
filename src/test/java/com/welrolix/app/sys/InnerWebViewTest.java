package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.tools.HBAboutActivity;
import com.welrolix.app.util.ConfigReader;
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
	public void termsFromAboutLoadAfterTheStatusCheck() {
		HBAboutActivity about = Robolectric.setupActivity(HBAboutActivity.class);
		about.findViewById(R.id.use_info).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		HBInnerWebView web = Robolectric.buildActivity(HBInnerWebView.class, intent).setup().get();
		String url = ConfigReader.getValue("domain_config", "WAP_DOMAIN") + "/xy.jsp";
		Idle.until(() -> url.equals(shadowOf(web.contentWebView).getLastLoadedUrl()));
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
}
