/*
 * Handles clicks on the about screen. Logo taps are counted in the activity's clickCount,
 * firstClickTime and secondClickTime fields, and a quick pair calls the activity's hidden action.
 * The other buttons open help, start an update check, open the terms page in the inner web view,
 * or close the screen.
 */
package com.welrolix.app.tools;

import android.content.Intent;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.sys.HBInnerWebView;
import com.welrolix.app.util.ConfigReader;

final class AboutClickListener implements View.OnClickListener {
	AboutClickListener(HBAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.about_logo:
			// two logo clicks within a second trigger the hidden action
			if (this.activity.clickCount >= 2)
				this.activity.clickCount = 0;
			// After the reset above, a third tap counts as a new first tap, so taps at 0, 1500 and
			// 1600 ms fire nothing.
			this.activity.clickCount = this.activity.clickCount + 1;
			if (this.activity.clickCount == 1) {
				this.activity.firstClickTime = System
						.currentTimeMillis();
				return;
			}
			if (this.activity.clickCount == 2) {
				this.activity.secondClickTime = System
						.currentTimeMillis();
				if (this.activity.secondClickTime - this.activity.firstClickTime < 1000L)
					this.activity.onLogoDoubleClicked();
			}
			return;
		case R.id.help_center:
			ActivityNavigator.switchActivity(this.activity,
					HBHelpActivity.class, null);
			return;
		case R.id.soft_update:
			this.activity.showProgress();
			this.activity.checkUpdate();
			return;
		case R.id.use_info:
			Intent intent = new Intent(this.activity, HBInnerWebView.class);
			intent.putExtra("title", "使用条约和隐私政策");
			// The terms page address is the configured WAP domain with "/xy.jsp" appended.
			intent.putExtra("url", ConfigReader.getValue("domain_config", "WAP_DOMAIN") + "/xy.jsp");
			this.activity.startActivity(intent);
			return;
		case R.id.title_bar_left_layout:
			this.activity.finish();
			return;
		default:
			return;
		}
	}

	final HBAboutActivity activity;
}
