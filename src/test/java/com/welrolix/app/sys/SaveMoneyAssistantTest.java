package com.welrolix.app.sys;

import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.start;
import static com.welrolix.app.Views.text;
import static com.welrolix.app.sys.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.CallLog;
import android.view.View;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MessagePart;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.util.ReflectionHelpers;

/** The assistant opened from the call tab: savings from the server's call summary, and its order buttons. */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyAssistantTest {
	@Test
	public void savingsOfCallsAndSmsLeadToTheirOrders() {
		AccountPart.Account account = login("13900001221", 1);
		account.talkSeconds = 430;
		MessagePart.sent.put(account, List.of(new String[] { "13800000001", "a" }, new String[] { String.join(",",
				Collections.nCopies(24, "13800000002")), "b" }));
		// The host's ActivityThread has no system context for the SDK-sandbox check of embedded starts: flag it off.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((flag, value) -> false));
		HBMainScreen main = Robolectric.setupActivity(HBMainScreen.class);
		main.getSupportFragmentManager().findFragmentByTag("call").getView().findViewById(R.id.switchBtn).performClick();
		SaveMoneyAssistant assistant = Robolectric.buildActivity(SaveMoneyAssistant.class, next(main)).setup().get();
		Activity calls = assistant.getLocalActivityManager().getActivity("first");
		Activity sms = assistant.getLocalActivityManager().getActivity("second");
		Idle.until(() -> text(sms, R.id.save_sms_saved).equals("2.5") && !text(calls, R.id.save_earn_value).isEmpty());
		assertEquals("省钱王已通话7分钟", text(calls, R.id.save_call_length));
		assertEquals("您使用省钱王\n拨打电话已节省", text(calls, R.id.save_tip_title));
		assertEquals("2.1", text(calls, R.id.save_money_value));
		assertEquals("1.6", text(calls, R.id.save_earn_value));
		assertEquals("省钱王已发送短信25条", text(sms, R.id.save_sms_length));
		assertEquals("0.75", text(sms, R.id.save_sms_money));
		assertEquals(View.VISIBLE, sms.findViewById(R.id.save_sms_content).getVisibility());

		calls.findViewById(R.id.save_order_btn).performClick();
		assertEquals(OrderKinshipActivity.class.getName(), next(calls).getComponent().getClassName());
		sms.findViewById(R.id.save_order_btn).performClick();
		assertEquals(OrderSmsActivity.class.getName(), next(sms).getComponent().getClassName());
	}

	/** With ordinary calls in the phone's call log the figures are based on those minutes. */
	@Test
	public void phoneCallsOfTheCallLogGiveTheSavingsToCome() {
		login("13900001222", 1);
		long[] durations = { 900, 300 };
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new BaseCursor() {
			int row;

			@Override
			public int getCount() {
				return durations.length;
			}

			@Override
			public boolean moveToPosition(int position) {
				row = position;
				return true;
			}

			@Override
			public long getLong(int column) {
				return durations[row];
			}

			@Override
			public void close() {
			}
		});
		HBSaveMoneyActivity calls = start(HBSaveMoneyActivity.class);
		Idle.until(() -> !text(calls, R.id.save_money_value).isEmpty());
		assertEquals(20, calls.talkLength);
		assertEquals("如果你的电话全部\n使用省钱王可节省", text(calls, R.id.save_tip_title));
		assertEquals("6.0", text(calls, R.id.save_money_value));
	}
}
