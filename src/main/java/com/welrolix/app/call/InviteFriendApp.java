package com.welrolix.app.call;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.TextListView;

import sqw.max.db.model.AppConfig;
import sqw.max.net.LabelShareRequest;

/**
 * 邀请好友: the rules (labels) and the invitation text from the server; 邀请 chooses the friends
 * (MaxInviteFriend). Closing the loading dialog before the answer closes the screen.
 */
public class InviteFriendApp extends BaseActivity {
	String shareText;
	String labels;
	TextListView labelGroup;
	LoadingDialog loadingDialog;
	Dialog errorDialog;
	boolean keepOpen;
	private final Handler handler = new InviteHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friend);
		labelGroup = (TextListView) findViewById(R.id.invite_labels);
		View.OnClickListener listener = new InviteClickListener(this);
		findViewById(R.id.btn_invite).setOnClickListener(listener);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(listener);
		loadingDialog = DialogUtil.showLoading(this, "正在加载...");
		loadingDialog.setOnDismissListener(new InviteDismissExitListener(this));
		new Thread(new LabelShareRequest(handler, AppConfig.getAccountId(), 4640)).start();
	}

	/** The answer came: dismissing the loading dialog now leaves the screen open. */
	void onRequestFinished() {
		keepOpen = true;
	}
}
