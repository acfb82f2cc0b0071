/*
 * Change-password screen. onCreate fills the old-password box from AppConfig.getSessionKey and
 * wires the back and confirm buttons to separate listeners. It also attaches a SoftKeyboardHost
 * key listener to the repeat-password box. Results arrive through AccUpdatePwdHandler, and the
 * back key closes the screen.
 */
package com.welrolix.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.tools.SoftKeyboardHost;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.db.model.AppConfig;

public class HBAccUpdatePwdApp extends BaseActivity {

	LoadingDialog pwdManager;
	EditText newPwdInput;
	EditText renewPwdInput;
	/**
	 * Set in onCreate before SoftKeyboardHost is built from it.
	 */
	HBAccUpdatePwdApp self;
	private View.OnClickListener backListener = new AccUpdatePwdCloseListener(this);
	private View.OnClickListener submitListener = new AccUpdatePwdClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_updatepwd);
		self = this;
		((TextView) findViewById(R.id.tv_title)).setText("修改密码");
		// 返回键
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				backListener);
		// 确定键
		Button doneButton = (Button) findViewById(R.id.btn_right_txt);
		doneButton.setText("确定");
		doneButton.setOnClickListener(submitListener);
		doneButton.setVisibility(View.VISIBLE);

		// 原密码输入
		((EditText) findViewById(R.id.old_pwd)).setText(AppConfig
				.getSessionKey());
		// 新密码输入
		newPwdInput = (EditText) findViewById(R.id.new_pwd);
		// 新密码确认
		renewPwdInput = (EditText) findViewById(R.id.renew_pwd);
		// 加入键盘监听器
		SoftKeyboardHost host = new SoftKeyboardHost(self);
		renewPwdInput.setOnKeyListener(host.keyListener);
	}

	Handler handler = new AccUpdatePwdHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// Only the first back press finishes the screen; held-key repeats and all other keys
		// return false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			isHandled = true;
		}

		return isHandled;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
