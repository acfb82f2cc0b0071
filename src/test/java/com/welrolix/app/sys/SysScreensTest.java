package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.wxapi.WXEntryActivity;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MessagePart;
import com.welrolix.stub.SysPart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysScreensTest {
	private static int phones;
	private String account;

	@Before
	public void login() {
		account = TestAccount.logIn("1370060020" + phones++).nickname;
	}

	@Test
	public void editProfileSavesTheQqNumberAndReadsItBack() {
		EditProfileApp edit = Robolectric.setupActivity(EditProfileApp.class);
		Idle.until(() -> !edit.progressDialog.isShowing());
		edit.qqText.setText("10001");
		edit.findViewById(R.id.clear_qq).performClick();
		edit.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("输入的QQ号码不能为空", ShadowToast.getTextOfLatestToast());
		edit.qqText.setText(" 12345 ");
		edit.findViewById(R.id.btn_right_txt).performClick();
		Idle.until(edit::isFinishing);
		assertEquals("12345", SysPart.qq.get(account));

		EditProfileApp again = Robolectric.setupActivity(EditProfileApp.class);
		Idle.until(() -> ((EditText) again.findViewById(R.id.qq_text)).getText().toString().equals("12345"));
	}

	@Test
	public void shareGiftHandsTheServersTextToTheShareSheet() {
		WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class,
				Screens.tile("13700600300", "分享有礼")).setup().get();
		account = AccountPart.find("13700600300").nickname;
		Idle.until(() -> share.findViewById(R.id.share_btn).isEnabled());
		share.findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share.do?id=" + account));
	}

	@Test
	public void softUpdateSaysTheVersionIsCurrent() {
		HBSysSoftUpdateApp update = Robolectric.setupActivity(HBSysSoftUpdateApp.class);
		TextView text = (TextView) update.findViewById(R.id.update_text);
		Idle.until(() -> text.getText().toString().equals("您使用的已是最新版本"));
		assertEquals(View.GONE, update.findViewById(R.id.btn_right_txt).getVisibility());
	}

	@Test
	public void softUpdateOffersANewerVersionAndOpensItsAddress() {
		AccountPart.updateVersion = "2.0";
		AccountPart.updateUrl = "http://127.0.0.1:18090/wap/app.apk";
		AccountPart.updateInfo = "通话更清晰";
		try {
			HBSysSoftUpdateApp update = Robolectric.setupActivity(HBSysSoftUpdateApp.class);
			Idle.until(() -> ((TextView) update.findViewById(R.id.update_text)).getText().toString().equals("发现新版本2.0\n通话更清晰"));
			assertEquals(View.VISIBLE, update.findViewById(R.id.btn_right_txt).getVisibility());
			update.findViewById(R.id.btn_right_txt).performClick();
			Intent open = shadowOf(update).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(AccountPart.updateUrl, open.getDataString());
		} finally {
			AccountPart.updateVersion = "1.0";
		}
	}

	@Test
	public void smsSendScreenSendsAndReportsTheDelivery() {
		HBNewsReceiveActivity sms = Robolectric.setupActivity(HBNewsReceiveActivity.class);
		sms.findViewById(R.id.send_sms).performClick();
		sms.findViewById(R.id.send_sms).performClick();
		assertEquals("15500000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(sms.deliveredAction));
		Idle.until(() -> "收信人已经成功接收".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ShadowToast.shownToastCount());
		sms.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(sms.isFinishing());
	}

	@Test
	public void findTreasureListsEveryPageSubscribesAndAnswersTheChange() {
		FindTreasureSettingActivity find = Robolectric.setupActivity(FindTreasureSettingActivity.class);
		Idle.until(() -> find.adapter != null && find.adapter.getCount() == 25 && find.listView.getChildCount() > 0);
		find.listView.getChildAt(0).findViewById(R.id.item_layout).performClick();
		Idle.until(() -> "1".equals(find.adapter.getAppInfo(0).getState()));
		assertTrue(MessagePart.chosenApps(AccountPart.find(account)).contains("app1"));
		Idle.until(() -> find.adapter.getSelected().size() == 1);
		find.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(11, shadowOf(find).getResultCode());
	}

	@Test
	public void getPointsClosesWithItsBackButton() {
		GetJFActivity points = Robolectric.setupActivity(GetJFActivity.class);
		points.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(points.isFinishing());
	}
}
