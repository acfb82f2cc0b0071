package com.welrolix.app.main;

import static com.welrolix.app.main.MainScreenTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.MainPart;
import com.welrolix.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The newest discounts (as the profile's menu opens them) and the exception screen. */
@RunWith(RobolectricTestRunner.class)
public class NewestDiscountTest {
	private static NewestDiscountApp open() {
		NewestDiscountApp app = Robolectric.buildActivity(NewestDiscountApp.class,
				new Intent(RuntimeEnvironment.getApplication(), NewestDiscountApp.class)).setup().get();
		Idle.until(() -> app.flipper.getChildCount() == MainPart.pictures.size());
		return app;
	}

	@Test
	public void discountsShowTheirPicturesWithDotsAndLeadToRecharge() {
		TestAccount.logIn("13900005401");
		NewestDiscountApp app = open();
		assertEquals(MainPart.discount, app.descriptionView.getText().toString());
		assertEquals(MainPart.pictures.size(), app.dotContainer.getChildCount());
		assertTrue(!app.progressDialog.isShowing());
		app.showNextImage();
		assertEquals(1, app.currentIndex);
		assertEquals(HBFillListApp.class.getName(), opens(app, app.findViewById(R.id.btn_right_txt)));
		app.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(app.isFinishing());
	}

	@Test
	public void rechargeWithoutAnAccountOpensTheRegisterScreen() {
		StandInServer.start();
		NewestDiscountApp app = open();
		assertEquals(UserRegisterApp.class.getName(), opens(app, app.findViewById(R.id.btn_right_txt)));
	}

	@Test
	public void exceptionScreenCloses() {
		ExceptionActivity screen = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
		screen.findViewById(R.id.exception_close).performClick();
		assertTrue(screen.isFinishing());
	}
}
