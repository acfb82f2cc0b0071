package com.welrolix.app.acc;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.net.RegisterResponse;

/** Registers an account for a phone number once the terms are accepted. */
public class UserRegisterApp extends BaseActivity {
	Context context;
	/** The terms are accepted. */
	boolean isCheckServer = true;
	EditText accountInput;
	LoadingDialog progressDialog;
	Handler handler = new UserRegisterHandler(this);
	private View.OnClickListener clickListener = new UserRegisterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_user_register);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("注册");
		accountInput = (EditText) findViewById(R.id.register_phone);
		((TextView) findViewById(R.id.services_link)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);
		for (int id : new int[] { R.id.server_check_box, R.id.manually_register,
				R.id.services_link, R.id.btn_hasacc }) {
			findViewById(id).setOnClickListener(clickListener);
		}
	}

	static void register(UserRegisterApp activity) {
		activity.progressDialog = DialogUtil.showProgressDialog(activity, "正在注册,请稍候...");
		new Thread(new RegisterResponse(activity.handler, activity.accountInput.getText().toString().trim())).start();
	}
}
