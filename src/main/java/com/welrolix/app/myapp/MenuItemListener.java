/*
 * Dispatches the profile drop-down menu's choices by item position: switching account, changing
 * the password and opening the newest discounts each navigate to another screen, while refreshing
 * the balance starts an account-info request whose reply the profile handler shows.
 */
package com.welrolix.app.myapp;

import com.welrolix.app.acc.HBAccUpdatePwdApp;
import com.welrolix.app.acc.UserLoginApp;
import com.welrolix.app.main.NewestDiscountApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DropDownItem;
import com.welrolix.app.util.DropDownMenuListener;

import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountInfoRequest;

/**
 * Profile.java中的{@link DropDownMenuListener}实现
 *
 * @see Profile
 */
final class MenuItemListener implements DropDownMenuListener {
	final Profile profile;

	MenuItemListener(Profile profile) {
		this.profile = profile;
	}

	@Override
	public final void onItemSelected(DropDownItem item) {
		// The positions match the ids passed to addItem in ProfileClickListener; any other
		// position is ignored.
		switch (item.getPosition()) {
		case 4098:// 切换账号
			ActivityNavigator.switchActivity(profile.context,
					UserLoginApp.class, null);
			// The user level is set from the device id parsed as an int, so this case needs a
			// numeric device id.
			Profile.setUserLevel(profile, Integer.parseInt(AppConfig
					.getDeviceId()));
			break;
		case 4097:// 修改密码
			ActivityNavigator.switchActivity(profile.context,
					HBAccUpdatePwdApp.class, null);
			break;
		case 4099:// 刷新余额
			// Shows the loading text first. The new account info then arrives through
			// handler.
			profile.showLoadingText();
			new Thread(new AccountInfoRequest(profile.handler)).start();
			break;
		case 4100:// 最新优惠
			ActivityNavigator
					.switchActivity(profile.context, NewestDiscountApp.class,
							null);
			break;

		default:
			break;
		}
	}
}
