package com.welrolix.app.sys;

import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.start;
import static com.welrolix.app.sys.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.FeastTurnTableApp;
import com.game.app.TurnTableApp;
import com.welrolix.app.R;
import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.call.InviteFriendApp;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sqw.max.db.model.AppConfig;

/** The "more" feature list: each row opens its screen; the account rows first check the login. */
@RunWith(RobolectricTestRunner.class)
public class MoreListTest {
	private static View row(HBMakeCalls more, int position) {
		ListView list = more.getListView();
		return list.getAdapter().getView(position, null, list);
	}

	private static Intent click(HBMakeCalls more, int position) {
		row(more, position).findViewById(R.id.item_layout).performClick();
		return next(more);
	}

	@Test
	public void everyRowOpensItsScreen() {
		login("13900001231", 1);
		HBMainScreen main = Robolectric.setupActivity(HBMainScreen.class);
		HBMakeCalls more = start(HBMakeCalls.class);
		Class<?>[] screens = { HBFillListApp.class, HBEveryDaySignActivity.class, TurnTableApp.class,
				FeastTurnTableApp.class, InviteFriendApp.class, HBInnerWebView.class, OrderKinshipActivity.class,
				OrderSmsActivity.class, WXEntryActivity.class, JF2ChargeActivity.class, JF2SmsActivity.class };
		assertEquals(screens.length, more.getListView().getAdapter().getCount());
		assertEquals(View.VISIBLE, row(more, 3).findViewById(R.id.item_unread).getVisibility());
		for (int i = 0; i < screens.length; i++) {
			Intent intent = click(more, i);
			assertEquals(((TextView) row(more, i).findViewById(R.id.title)).getText().toString(), screens[i].getName(),
					intent.getComponent().getClassName());
		}
		assertTrue(click(more, 0).getBooleanExtra("CHARGE_SELF", false));
		assertTrue(click(more, 5).getStringExtra("url").contains("&account=" + AppConfig.getNickname() + "&pwd="));
		assertEquals(View.GONE, row(more, 3).findViewById(R.id.item_unread).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.four_flag_unread).getVisibility());
	}

	@Test
	public void accountRowsAskForTheLoginFirst() {
		HBMakeCalls more = start(HBMakeCalls.class);
		assertEquals(UserRegisterApp.class.getName(), click(more, 1).getComponent().getClassName());
		assertEquals(OrderSmsActivity.class.getName(), click(more, 7).getComponent().getClassName());
	}
}
