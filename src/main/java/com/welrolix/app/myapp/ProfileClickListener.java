/*
 * Handles taps on the profile screen's title bar and buttons: back finishes the profile, the
 * charge button opens the fill-list screen in charge-self mode, and the menu button shows a
 * drop-down menu under the arrow.
 */
package com.welrolix.app.myapp;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DropDownMenu;

/**
 * Profile.java中的{@link View.OnClickListener}实现
 * @see Profile
 */
final class ProfileClickListener implements View.OnClickListener {
    final Profile profile;

    ProfileClickListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        // 返回
        case R.id.title_bar_left_layout:
            profile.finish();
            break;
        case R.id.btn_charge:
            Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
            ActivityNavigator.switchActivity(profile, HBFillListApp.class,
                                             bundle);
            break;
        case R.id.btn_right_with_backage:// 菜单

            // The arrow animation is stopped and the arrow turned to point up while the menu is
            // open; MenuDismissListener restores and restarts it when the menu closes.
            profile.arrowAnimation.stop();
            profile.arrowButton.setImageResource(R.drawable.drop_down_menu_arrow_up);
            // The menu is built once and then reused, so its four items, item listener and dismiss
            // listener are set a single time; the ids 4097 to 4100 are the positions
            // MenuItemListener switches on.
            if (profile.menu == null) {
                profile.menu = new DropDownMenu(profile.context);
                profile.menu.addItem(4097,
                                     "修改密码");
                profile.menu.addItem(4098,
                                     "切换账户");
                profile.menu.addItem(4099,
                                     "刷新余额");
                profile.menu.addItem(4100, "最新优惠");
                profile.menu.setListener(profile.menuListener);
                profile.menu
                        .setOnDismissListener(new MenuDismissListener(this));
            }
            profile.menu.show(profile.arrowButton);
            break;
        default:
            break;
        }
    }
}
