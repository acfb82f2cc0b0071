package com.welrolix.app.main;

import static com.welrolix.app.Views.texts;
import static com.welrolix.app.main.MainScreenTest.follow;
import static com.welrolix.app.main.MainScreenTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.CommonSetting;
import com.welrolix.app.acc.DetectionNetworkActivity;
import com.welrolix.app.acc.FeedBackApp;
import com.welrolix.app.acc.HBAccUpdatePwdApp;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.acc.HBUseApp;
import com.welrolix.app.acc.UserLoginApp;
import com.welrolix.app.acc.UserSignatureName;
import com.welrolix.app.acc.VIPServices;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.sys.EditProfileApp;
import com.welrolix.app.tools.HBAboutActivity;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.AppConfig;

/** The "more" tab (HBSettingsApp), the settings list (SQWSettings) and the common settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
	/** Logs a new account in, starts the launcher and opens the "more" tab once the balance shows. */
	static HBSettingsApp openMore(AccountPart.Account account) {
		HBMainScreen screen = MainScreenTest.launch();
		MainScreenTest.tap(screen, R.id.more_layout);
		HBSettingsApp more = (HBSettingsApp) screen.getSupportFragmentManager().findFragmentByTag("more");
		Idle.until(() -> more.pointsText.getText().toString().equals(String.valueOf(account.points))
				&& AppConfig.getAccountId().length() > 0);
		return more;
	}

	@Test
	public void morePageShowsTheBalanceAndPromptsOnceToChangeTheInitialPassword() {
		AccountPart.Account account = TestAccount.logIn("13900005201");
		account.balance = 12.5;
		account.level = 2;
		account.points = 30;
		HBSettingsApp more = openMore(account);
		assertEquals("12.50元", more.leaveMoneyText.getText().toString());
		assertEquals("0.00元", more.presentMoneyText.getText().toString());
		assertEquals("VIP2", more.levelButton.getText().toString());
		assertEquals("余额：|12.50元|赠送：|0.00元|积分：|30|等级：|VIP2|", texts((View) more.levelButton.getParent()));
		assertEquals("2", AppConfig.getDeviceId());

		assertTrue(more.updatePwdDialog.isShowing());
		more.updatePwdDialog.findViewById(R.id.update_pwd_cancel).performClick();
		Idle.until(() -> account.prompted);
		assertTrue(!more.updatePwdDialog.isShowing());
	}

	@Test
	public void moreButtonsOpenTheirScreens() {
		HBSettingsApp more = openMore(TestAccount.logIn("13900005202"));
		more.updatePwdDialog.findViewById(R.id.update_pwd_ok).performClick();
		Idle.until(() -> true);
		assertEquals(HBAccUpdatePwdApp.class.getName(), shadowOf(more.activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(HBUseApp.class.getName(), opens(more.activity, more.levelButton));
		assertEquals(HBFillListApp.class.getName(), opens(more.activity, more.getView().findViewById(R.id.recharge_layout)));
		assertEquals(VIPServices.class.getName(), opens(more.activity, more.getView().findViewById(R.id.vip_share)));
		assertEquals(FeedBackApp.class.getName(), opens(more.activity, more.getView().findViewById(R.id.p_feed)));
		assertEquals(HBAboutActivity.class.getName(), opens(more.activity, more.getView().findViewById(R.id.about_layout)));
		assertEquals(CommonSetting.class.getName(), opens(more.activity, more.getView().findViewById(R.id.common_settings)));
	}

	@Test
	public void settingsListFindsThePasswordAndOpensItsScreens() {
		AccountPart.Account account = TestAccount.logIn("13900005203");
		HBSettingsApp more = openMore(account);
		more.getView().findViewById(R.id.settings).performClick();
		SQWSettings settings = follow(more.activity, SQWSettings.class);

		settings.findViewById(R.id.findpwd_layout).findViewWithTag("找回密码").performClick();
		Idle.until(() -> settings.resultDialog != null && settings.resultDialog.isShowing());
		settings.resultDialog.findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> account.sms.size() == 1);
		assertTrue(account.sms.get(0).contains(account.password));

		assertEquals(HBQueryBalance.class.getName(), opens(settings, settings.findViewById(R.id.query_banlance).findViewWithTag("查询余额")));
		assertEquals(HBAccUpdatePwdApp.class.getName(), opens(settings, settings.findViewById(R.id.findpwd_layout).findViewWithTag("修改密码")));
		assertEquals(EditProfileApp.class.getName(), opens(settings, settings.findViewById(R.id.edit_profile).findViewWithTag("编辑资料")));
		assertEquals(DetectionNetworkActivity.class.getName(), opens(settings, settings.findViewById(R.id.network_detection_layout).findViewWithTag("网络检测")));
		assertEquals(UserLoginApp.class.getName(), opens(settings, settings.findViewById(R.id.bindpn_layout).findViewWithTag("切换账号")));
		assertTrue(SQWSettings.switchingAccount);
	}

	@Test
	public void commonSettingsKeepTheSwitchesAndTheSignatureName() {
		HBSettingsApp more = openMore(TestAccount.logIn("13900005204"));
		more.getView().findViewById(R.id.common_settings).performClick();
		CommonSetting common = follow(more.activity, CommonSetting.class);
		common.findViewById(R.id.showaddress_layout).performClick();
		assertEquals(true, HBSettingsApp.getSetting(common, CommonSetting.localSwitchKey, false));

		common.findViewById(R.id.nameswitch_layout).performClick();
		assertEquals("请先设置您的签名", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

		common.findViewById(R.id.setname_layout).performClick();
		UserSignatureName name = follow(common, UserSignatureName.class);
		((EditText) name.findViewById(R.id.sign_name_input)).setText("小王");
		name.findViewById(R.id.btn_right_txt).performClick();
		assertTrue(name.isFinishing());
		CommonSetting reopened = Robolectric.buildActivity(CommonSetting.class).setup().get();
		assertEquals("小王", ((TextView) reopened.findViewById(R.id.tv_sign_arrow)).getText().toString());
		reopened.findViewById(R.id.nameswitch_layout).performClick();
		assertEquals(true, HBSettingsApp.getSetting(common, CommonSetting.signNameSwitchKey, false));
	}
}
