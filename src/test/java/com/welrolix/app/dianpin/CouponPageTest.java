package com.welrolix.app.dianpin;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.text;
import static com.welrolix.app.dianpin.CouponScreens.openIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A coupon's page: loaded once its status check passes; back goes back, then closes. */
@RunWith(RobolectricTestRunner.class)
public class CouponPageTest {
	static DianpinWebView page(Intent intent) {
		return Robolectric.buildActivity(DianpinWebView.class, intent).setup().get();
	}

	@Test
	public void aCouponsPageLoadsAndBackGoesBackThenCloses() {
		CityFavorActivity screen = openIn("北京");
		screen.couponListView.performItemClick(null, 1, 1);
		Intent intent = next(screen);
		DianpinWebView page = page(intent);
		assertEquals("优惠券详情", text(page, R.id.tv_title));
		ShadowWebView browser = shadowOf(page.browser);
		Idle.until(() -> browser.getLastLoadedUrl() != null);
		assertEquals(intent.getStringExtra("url"), browser.getLastLoadedUrl());
		assertEquals(200, page.statusCode);

		browser.setCanGoBack(true);
		page.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(1, browser.getGoBackInvocations());
		assertFalse(page.isFinishing());
		browser.setCanGoBack(false);
		page.findViewById(R.id.title_bar_left_layout).performClick();
		Idle.until(page::isFinishing);
	}

	@Test
	public void aPageTheServiceLacksOrAnUnreachableOneClosesTheScreen() {
		StandInServer.start();
		Intent intent = new Intent().putExtra("title", "优惠券详情");
		DianpinWebView missing = page(new Intent(intent).putExtra("url", "http://127.0.0.1:18090/coupon/detail?id=99"));
		Idle.until(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("服务器未响应，请稍后再试！", dialogText());
		missing.dialog.dismiss();
		Idle.until(missing::isFinishing);

		DianpinWebView unreachable = page(new Intent(intent).putExtra("url", "http://127.0.0.1:1/coupon"));
		Idle.until(unreachable::isFinishing);
		assertEquals("亲，您的网络不给力啊!", ShadowToast.getTextOfLatestToast());
	}
}
