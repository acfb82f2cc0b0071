package com.welrolix.app.main;

import android.content.Intent;
import android.view.View;

import com.welrolix.app.acc.DetectionNetworkActivity;
import com.welrolix.app.acc.HBAccUpdatePwdApp;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.acc.UserLoginApp;
import com.welrolix.app.sys.EditProfileApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.NetworkChecker;
import com.welrolix.app.util.DialogUtil;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.ChannelCodeRequest;

final class SettingsClickListener implements View.OnClickListener {
    final SQWSettings settings;

    SettingsClickListener(SQWSettings sQWSettings) {
        settings = sQWSettings;
    }

    @Override
    public final void onClick(View view) {
        String obj = view.getTag().toString();
        Intent intent;
        if (obj.equals("查询余额")) {
            if (!MaxApplication.getInstance().checkLogin(settings)) {
                return;
            }
            if (NetworkChecker.getInstance(settings).checkNetwork()) {
                return;
            }
            ActivityNavigator.switchActivity(settings, HBQueryBalance.class, null);
        } else if (obj.equals("找回密码")) {
            new Thread(new ChannelCodeRequest(settings.handler, 4512)).start();
            settings.progressDialog = DialogUtil.showProgressDialog(settings, "正在处理,请稍候...");
        } else if (obj.equals("修改密码")) {
            ActivityNavigator.switchActivity(settings, HBAccUpdatePwdApp.class, null);
        } else if (obj.equals("编辑资料")) {
            ActivityNavigator.switchActivity(settings, EditProfileApp.class, null);
        } else if (obj.equals("切换账号")) {
            SQWSettings.switchingAccount = true;
            ActivityNavigator.switchActivity(settings, UserLoginApp.class, null);
        } else if (obj.equals("网络检测")) {
            String nickname = AppConfig.getNickname();
            String sessionKey = AppConfig.getSessionKey();
            intent = new Intent(settings, DetectionNetworkActivity.class);
            intent.putExtra("account", nickname);
            intent.putExtra("password", sessionKey);
            settings.startActivity(intent);
        }
    }
}
