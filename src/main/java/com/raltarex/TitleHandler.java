package com.raltarex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.R;

final class TitleHandler extends Handler {
	final PluginsBlankActivity activity;
	
	TitleHandler(PluginsBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// What 1 hides the whole title bar. What 2 hides only its right side. Other values are
		// ignored.
		switch (msg.what) {
		case 1:
			activity.findViewById(R.id.title_bar).setVisibility(View.GONE);
			break;
		
		case 2:
			activity.findViewById(R.id.title_bar_right_layout).setVisibility(View.GONE);
		}
	}
}
