package com.raltarex;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Title bar over a plugin area. The right "余额" button opens the balance screen unless the
 * "hide_right_button" extra is true.
 */
public class PluginsBlankActivity extends BaseActivity {
	/**
	 * TitleHandler hides the whole title bar on message 1 and only its right side on message 2.
	 */
	private Handler handler = new TitleHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.plugins_blank_layout);
		
		boolean hideRightButton = false;

		// The default title is used only when there are no extras. Extras without "title" leave
		// the title null.
		Bundle bundle = getIntent().getExtras();
		String title;
		if (bundle != null) {
			title = bundle.getString("title");
			hideRightButton = bundle.getBoolean("hide_right_button", false);
		} else {
			title = "功能插件";
		}
		
		((TextView) super.findViewById(R.id.tv_title)).setText(title);

		View layout = super.findViewById(R.id.title_bar_left_layout);
		layout.setOnClickListener(new BackClickListener(this)); 		
		
		if (!hideRightButton) {
			Button rightButton = (Button) super.findViewById(R.id.btn_right_txt);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("余额");
			rightButton.setOnClickListener(new BalanceClickListener(this));
		}
		
		// 刷新插件功能列表
		PluginManager manager = PluginManager.getInstance();
		
		Bundle params = new Bundle();
		params.putString("account", AppConfig.getNickname());
		params.putString("pwd", AppConfig.getSessionKey());
		params.putString("version", "604131010");
		params.putString("agentCode", DomainConfig.appDomain);
		
		findViewById(R.id.content);
		manager.refresh();	
	}
}
