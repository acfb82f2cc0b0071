package com.welrolix.app.myapp;

import static com.welrolix.app.Views.dialog;
import static com.welrolix.app.Views.start;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.call.InviteFriendApp;
import com.welrolix.app.fill.HBFillListApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sqw.max.db.model.AppConfig;

/** The one-tap ticket redial and its tips, opened from the registered Intent. */
@RunWith(RobolectricTestRunner.class)
public class TicketRedialTest {
	private static View stopButton(ShadowWindowManagerImpl windows) {
		for (View view : windows.getViews()) {
			if (view instanceof TextView && "停止拨号".equals(((TextView) view).getText().toString())) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void ticketRedialPicksALineAndLoopsUntilStopped() {
		AppConfig.setDeviceId("0");
		SpringTransportApp app = start(SpringTransportApp.class);
		app.findViewById(R.id.shared_friends).performClick();
		assertEquals(InviteFriendApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		app.findViewById(R.id.phone_number).performClick();
		shadowOf(dialog().getListView()).performItemClick(1);
		assertEquals("02195100001", text(app.getWindow().getDecorView(), R.id.phone_number));
		assertFalse(app.dialog.isShowing());

		app.findViewById(R.id.phone_number).performLongClick();
		((EditText) dialog().findViewById(R.id.dialog_input)).setText("01012345678");
		dialog().findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01012345678", text(app.getWindow().getDecorView(), R.id.phone_number));

		app.findViewById(R.id.start_call).performClick();
		dialog().findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HBFillListApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		AppConfig.setDeviceId("1");
		app.findViewById(R.id.start_call).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LoopCallService.class.getName(), start.getComponent().getClassName());
		assertEquals("01012345678", start.getStringExtra("phone_number"));

		Application context = RuntimeEnvironment.getApplication();
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ServiceController<LoopCallService> loop = Robolectric.buildService(LoopCallService.class, start).create()
				.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:01012345678", shadowOf(context).getNextStartedActivity().getDataString());
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_CALL, shadowOf(context).getNextStartedActivity().getAction());

		ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		View stop = stopButton(windows);
		stop.performClick();
		assertEquals(LoopCallService.class.getName(), shadowOf(context).getNextStoppedService().getComponent()
				.getClassName());
		assertNull(stopButton(windows));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(context).getNextStartedActivity());
		loop.destroy();
	}

	@Test
	public void tipsOpenFromTheRedialScreenAndClose() {
		SpringTransportApp app = start(SpringTransportApp.class);
		app.findViewById(R.id.tips_for_help).performClick();
		Intent tips = shadowOf(app).getNextStartedActivity();
		TipsHelpActivity help = Robolectric.buildActivity(TipsHelpActivity.class, tips).setup().get();
		assertEquals("电话订票流程", text(help.getWindow().getDecorView(), R.id.tv_title));
		assertTrue(text(help.getWindow().getDecorView(), R.id.content).contains("电话订票可预订"));
		help.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(help.isFinishing());
	}

}
