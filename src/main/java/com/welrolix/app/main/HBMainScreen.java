package com.welrolix.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupWindow;

import com.welrolix.app.R;
import com.welrolix.app.call.MaxVoipDialPanel;

/**
 * The start screen: the bottom tab bar over the content of its tabs, "call" (the dial panel),
 * "save" (the app grid) and "more" (the account page). It starts the background notice service.
 */
public class HBMainScreen extends BaseActivity {
	private static final String[] TABS = { "call", "save", "more" };

	Context context;
	Handler handler;
	int smsLoginRetries;
	PopupWindow couponPopup;
	View.OnClickListener couponClickListener;
	public MaxMainBottom bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.main_screen);
		bottomBar = (MaxMainBottom) findViewById(R.id.main_bottom);
		bottomBar.init(this, this, "call", getSharedPreferences("more_settings_shared", 0).getBoolean("mx_theme", false));
		bottomBar.hideUnreadFlag(this);
		startService(new Intent(this, BackstageService.class));
	}

	/** Shows the content of a tab, made the first time it is shown; the other tabs are hidden. */
	public void switchContent(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (String tab : TABS) {
			Fragment content = manager.findFragmentByTag(tab);
			if (!tab.equals(tag)) {
				if (content != null) {
					transaction.hide(content);
				}
			} else if (content != null) {
				transaction.show(content);
			} else {
				transaction.add(R.id.main_content, "call".equals(tab) ? new MaxVoipDialPanel()
						: "save".equals(tab) ? new MaxAppScreen() : new HBSettingsApp(), tab);
			}
		}
		transaction.commitNowAllowingStateLoss();
	}

	/** The grid shows the message centre tile with the unread mark once notices are counted. */
	public void refreshUnreadCount() {
		MaxAppScreen grid = (MaxAppScreen) getSupportFragmentManager().findFragmentByTag("save");
		if (grid != null) {
			grid.sendUpdateMessage();
		}
	}
}
