package com.welrolix.app.acc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.ChannelCodeRequest;
import sqw.max.net.UserInfoRequest;

/** Logs in with account (nickname or phone) and password. */
public class UserLoginApp extends BaseActivity {
	static Context context;
	EditText accountInput;
	EditText passwordInput;
	LoadingDialog progressDialog;
	/** The password typed, kept as the session key once the login succeeds. */
	String account;
	String sessionKey;
	Handler handler = new UserLoginHandler(this);
	private View.OnClickListener clickListener = new UserLoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_user_login);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("登录");
		Button loginButton = (Button) findViewById(R.id.btn_right_txt);
		loginButton.setText("登录");
		loginButton.setVisibility(View.VISIBLE);
		accountInput = (EditText) findViewById(R.id.login_account);
		accountInput.setText(AppConfig.getNickname().length() > 0 ? AppConfig.getNickname() : AppConfig.getAccountId());
		passwordInput = (EditText) findViewById(R.id.login_pwd);
		TextView forgotLink = (TextView) findViewById(R.id.forgot_pwd_link);
		forgotLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		for (int id : new int[] { R.id.title_bar_left_layout, R.id.btn_right_txt, R.id.forgot_pwd_link,
				R.id.tv_network_connaught_detection }) {
			findViewById(id).setOnClickListener(clickListener);
		}
	}

	static void login(UserLoginApp activity) {
		activity.account = activity.accountInput.getText().toString().trim();
		activity.sessionKey = activity.passwordInput.getText().toString().trim();
		activity.progressDialog = DialogUtil.showProgressDialog(activity, "正在登录,请稍候...");
		new Thread(new UserInfoRequest(activity.handler, activity.account, 2, activity.sessionKey)).start();
	}

	static void retrievePassword(UserLoginApp activity) {
		activity.progressDialog = DialogUtil.showProgressDialog(activity, "正在处理,请稍候...");
		new Thread(new ChannelCodeRequest(activity.handler, 4512)).start();
	}

	/** Keeps what the user info answer says of the account and tells the screens of the login. */
	public static void saveUserInfo(UserInfoRequest request) {
		AppConfig.setAccountId(request.getAccountId());
		AppConfig.setDeviceId(String.valueOf(request.getUserLevel()));
		MaxApplication.getInstance().sendBroadcast(new Intent("login_success_action"));
	}

	/** Asks for the phone number of an account whose id is still its phone. */
	static void askPhoneNumber(UserLoginApp activity) {
		EditText phoneInput = new EditText(activity);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setText(AppConfig.getAccountId());
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("请确认您的手机号").setView(phoneInput)
				.setPositiveButton("确定", null).setCancelable(false).show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new PhoneNumberConfirmListener(activity, phoneInput));
	}
}
