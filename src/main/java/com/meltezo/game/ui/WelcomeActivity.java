package com.meltezo.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.net.background.SplashConfigTask;
import com.meltezo.game.controller.net.background.UserRegisterTask;
import com.meltezo.game.model.SplashInfo;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.ImageLoadUtil;

/**
 * The game centre's start screen, opened with the host's SoxanConfig as extra "key": shows the
 * stored splash picture, signs the user in, fetches the next splash config, then opens
 * MainActivity once the picture has shown for its time.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.hideTitleBar(this);
		setContentView(ResourceUtil.getResourceId(this, "layout", "soxan_00_welcome"));
		SoxanConfig config = (SoxanConfig) getIntent().getSerializableExtra("key");
		if (config == null) {
			config = SoxanConfig.newInstance(this);
		}
		SoxanConfig.use(config);
		AppUtil.loadAppConfig(this, config, SoxanConfig.getImei(), null);

		final SplashInfo splash = SplashInfo.load(this);
		if (splash.isValid()) {
			ImageLoadUtil.loadImage(this, findViewById(ResourceUtil.getResourceId(this, "id", "iv_welcome")), null,
					new ImageLoadCallback(), splash.getImg());
		}
		new SplashConfigTask(this, null).execute(new String[] { "1" });
		AppUtil.startBackgroundService(this);
		new UserRegisterTask(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != 0) {
					AppUtil.showToast(WelcomeActivity.this, msg.obj.toString());
				}
				postDelayed(() -> AppUtil.startActivityAndFinish(WelcomeActivity.this, MainActivity.class, null, true),
						splash.isValid() ? splash.getShowTime() : 1000);
			}
		}).execute();
	}
}
