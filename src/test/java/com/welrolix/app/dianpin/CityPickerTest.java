package com.welrolix.app.dianpin;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.text;
import static com.welrolix.app.dianpin.CouponScreens.cityPrefs;
import static com.welrolix.app.dianpin.CouponScreens.open;
import static com.welrolix.app.dianpin.CouponScreens.openIn;
import static com.welrolix.app.dianpin.CouponScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.stub.CouponPart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The city picker: the service's cities, the one tapped used by the coupon screen. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
	@After
	public void serviceUp() {
		CouponPart.busy.set(0);
	}

	/** The picker the coupon screen opened (request code 1), once its cities show. */
	static CityActivity picker(CityFavorActivity screen) {
		IntentForResult[] next = new IntentForResult[1];
		// The main screen behind may start its own screens meanwhile: the picker is the one asked for with code 1.
		Idle.until(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null && next[0].requestCode == 1);
		assertEquals(CityActivity.class.getName(), next[0].intent.getComponent().getClassName());
		CityActivity picker = Robolectric.buildActivity(CityActivity.class, next[0].intent).setup().get();
		Idle.until(() -> picker.cityAdapter != null || picker.dialog != null);
		return picker;
	}

	/** Taps the city in the picker and hands its result back to the coupon screen. */
	static void choose(CityFavorActivity screen, CityActivity picker, String city) {
		picker.cityListView.performItemClick(null, picker.cities.indexOf(city), 0);
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(new Intent(screen, CityActivity.class), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		Idle.until(() -> city.equals(text(screen, R.id.btn_right_txt)));
	}

	@Test
	public void theCityPickedIsSavedAndItsCouponsListed() {
		CityFavorActivity screen = openIn("北京");
		screen.findViewById(R.id.btn_right_txt).performClick();
		CityActivity picker = picker(screen);
		assertEquals("选择城市", text(picker, R.id.tv_title));
		assertEquals(List.of("北京", "上海", "广州"), rows(picker.cityListView, R.id.item_text));
		assertEquals(View.GONE, picker.loadingView.getVisibility());
		choose(screen, picker, "上海");
		assertEquals("上海", cityPrefs().getString("city", null));
		assertEquals(List.of("本帮菜满减券", "商场购物券"), rows(screen.couponListView, R.id.favoritem_title));
	}

	@Test
	public void withNoCityTheScreenAsksForOneAndACityWithoutCouponsListsNone() {
		CityFavorActivity screen = open();
		CityActivity picker = picker(screen);
		choose(screen, picker, "广州");
		Idle.until(() -> screen.couponAdapter != null && screen.sortedAdapter != null);
		assertEquals(0, screen.couponAdapter.getCount());
		assertEquals(0, screen.sortedAdapter.getCount());
		assertEquals(List.of("全部区域"), screen.regions);
	}

	@Test
	public void theCityListIsTriedFourTimesBeforeGivingUp() {
		CityFavorActivity screen = openIn("北京");
		CouponPart.busy.set(3);
		screen.findViewById(R.id.btn_right_txt).performClick();
		assertEquals(3, picker(screen).cities.size());

		CouponPart.busy.set(4);
		screen.findViewById(R.id.btn_right_txt).performClick();
		CityActivity failed = picker(screen);
		assertEquals("亲，你网络不给力，请稍后再试！", dialogText());
		failed.dialog.dismiss();
		Idle.until(failed::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
	}
}
