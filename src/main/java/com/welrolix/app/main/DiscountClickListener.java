package com.welrolix.app.main;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.db.model.AppConfig;

final class DiscountClickListener implements View.OnClickListener {
    final NewestDiscountApp app;

    DiscountClickListener(NewestDiscountApp newestDiscountApp) {
        app = newestDiscountApp;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_txt:
                if (AppConfig.getNickname() == null || "".equals(AppConfig.getNickname())) {
                    ActivityNavigator.switchActivity(app, UserRegisterApp.class, null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("CHARGE_SELF", true);
                ActivityNavigator.switchActivity(app, HBFillListApp.class, bundle);
                return;
            case R.id.title_bar_left_layout:
                app.finish();
                return;
            default:
                return;
        }
    }
}
