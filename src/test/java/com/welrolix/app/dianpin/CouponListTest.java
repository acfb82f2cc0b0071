package com.welrolix.app.dianpin;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.text;
import static com.welrolix.app.dianpin.CouponScreens.cityPrefs;
import static com.welrolix.app.dianpin.CouponScreens.locate;
import static com.welrolix.app.dianpin.CouponScreens.open;
import static com.welrolix.app.dianpin.CouponScreens.openIn;
import static com.welrolix.app.dianpin.CouponScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.stub.CouponPart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import sqw.max.db.model.AppConfig;

/** 免费优惠券: a city's coupons from the coupon service, filtered, sorted, and the free level's one look. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {
	@After
	public void serviceUp() {
		CouponPart.busy.set(0);
	}

	@Test
	public void theLocatedCitysCouponsAreListedAndSortedByDownloads() {
		locate(39.95, 116.30);
		CityFavorActivity screen = open();
		Idle.until(() -> screen.couponAdapter != null && screen.sortedAdapter != null);
		assertEquals("北京", text(screen, R.id.btn_right_txt));
		assertEquals(List.of("烤鸭套餐八折", "火锅代金券", "KTV欢唱券"), rows(screen.couponListView, R.id.favoritem_title));
		assertEquals(List.of("120", "340", "80"), rows(screen.couponListView, R.id.favoritem_download_count));
		assertEquals(View.GONE, screen.couponStatusView.getVisibility());
		assertEquals(List.of("火锅代金券", "烤鸭套餐八折", "KTV欢唱券"), rows(screen.sortedListView, R.id.favoritem_title));
		assertEquals(View.GONE, screen.sortedLoadingView.getVisibility());
	}

	@Test
	public void regionAndCategoryNarrowTheListUntilNoneMatch() {
		CityFavorActivity screen = openIn("北京");
		screen.filterBar.getChildAt(0).performClick();
		assertTrue(screen.regionPopup.isShowing());
		ViewGroup regions = (ViewGroup) ((ScrollView) screen.regionPopup.getContentView()).getChildAt(0);
		assertEquals("全部区域", ((TextView) regions.getChildAt(0)).getText().toString());
		regions.getChildAt(2).performClick();
		Idle.until(() -> rows(screen.couponListView, R.id.favoritem_title).equals(List.of("火锅代金券")));
		assertEquals("海淀区", ((TextView) screen.filterBar.getChildAt(0)).getText().toString());
		assertFalse(screen.regionPopup.isShowing());
		assertFalse(screen.filterBar.getChildAt(0).isSelected());

		screen.filterBar.getChildAt(1).performClick();
		ListView categories = (ListView) screen.categoryPopup.getContentView();
		assertEquals(List.of("全部分类", "美食", "休闲娱乐", "购物"), rows(categories, R.id.item_text));
		categories.performItemClick(null, 2, 2);
		Idle.until(() -> screen.couponStatusView.getVisibility() == View.VISIBLE);
		assertEquals("没有您所检索的优惠券\n请重试其他条件", screen.couponStatusView.getText().toString());
		assertEquals("休闲娱乐", ((TextView) screen.filterBar.getChildAt(1)).getText().toString());
	}

	@Test
	public void theFreeLevelOpensOneCouponAndVipOpensAny() {
		CityFavorActivity screen = openIn("上海");
		screen.couponListView.performItemClick(null, 1, 1);
		Intent detail = next(screen);
		assertEquals(DianpinWebView.class.getName(), detail.getComponent().getClassName());
		assertEquals("优惠券详情", detail.getStringExtra("title"));
		assertTrue(detail.getStringExtra("url").endsWith("/coupon/detail?id=5"));

		screen.sortedListView.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("VIP专属功能，升级即可开启", dialogText());

		AppConfig.setDeviceId("1");
		screen.sortedListView.performItemClick(null, 0, 0);
		assertTrue(next(screen).getStringExtra("url").endsWith("/coupon/detail?id=4"));
	}

	@Test
	public void aLocatedCityOtherThanTheSavedOneIsOfferedAndSaved() {
		locate(40.00, 116.50);
		cityPrefs().edit().putString("city", "上海").commit();
		CityFavorActivity screen = open();
		Idle.until(() -> screen.cityDialog != null);
		assertEquals("定位到您在北京，是否切换到北京？", dialogText());
		screen.cityDialog.findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> screen.couponAdapter != null);
		assertEquals("北京", cityPrefs().getString("city", null));
		assertEquals(List.of("烤鸭套餐八折", "火锅代金券", "KTV欢唱券"), rows(screen.couponListView, R.id.favoritem_title));
	}

	@Test
	public void withoutAFixTheScreenAsksForOneAndShowsItOnRefresh() {
		CityFavorActivity screen = openIn("北京");
		ShadowLocationManager locations = shadowOf(screen.locationManager);
		assertEquals(List.of(screen.locationListener), locations.getLocationUpdateListeners());
		assertEquals("正在定位...", text(screen, R.id.favor_location));
		locate(31.20, 121.50);
		Idle.until(() -> locations.getLocationUpdateListeners().isEmpty());
		screen.findViewById(R.id.favor_refresh).performClick();
		assertEquals("当前位置：31.2000, 121.5000", text(screen, R.id.favor_location));
	}

	@Test
	public void aServiceThatDoesNotAnswerClosesTheScreen() {
		CouponPart.busy.set(4);
		cityPrefs().edit().putString("city", "北京").commit();
		CityFavorActivity screen = open();
		Idle.until(() -> screen.dialog != null);
		assertEquals("亲，你网络不给力，请稍后再试！", dialogText());
		screen.dialog.dismiss();
		Idle.until(screen::isFinishing);
	}
}
