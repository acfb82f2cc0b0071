package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltezo.game.util.AppUtil;

import java.util.List;

/**
 * A page of the must-play list arrived (what 0, obj the groups, arg1 1 while more follow) or
 * failed (obj the error text).
 */
final class MustPlayHandler extends Handler {
	private final MustPlayActivity activity;

	MustPlayHandler(MustPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingView.setVisibility(View.GONE);
		activity.pinnedList.onPullUpRefreshComplete();
		if (msg.what == 0) {
			activity.page++;
			activity.newestAdapter.addGroups((List) msg.obj);
			for (int i = 0; i < activity.newestAdapter.getGroupCount(); i++) {
				activity.expandableList.expandGroup(i);
			}
			activity.pinnedList.setHasMoreData(msg.arg1 == 1);
		} else {
			AppUtil.showToast(activity, msg.obj.toString());
		}
	}
}
