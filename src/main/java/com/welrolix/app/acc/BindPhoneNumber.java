/*
 * Screen for changing the account's bound phone number in two steps. bindPhone reads the new
 * number and the password, checks them, keeps the number in the phone field and starts a
 * ConfirmRequest on a worker thread. sendCaptcha then sends the six-character code, together with
 * that stored number, through a PhoneBindRequest. These requests and the LabelRequest started in
 * onCreate all report back to the same BindPhoneHandler. Clicks on the title bar, the
 * forgot-password link and both buttons all go to one BindPhoneClickListener.
 */
package com.welrolix.app.acc;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.TextListView;

import sqw.max.db.model.AppConfig;
import sqw.max.net.ConfirmRequest;
import sqw.max.net.LabelRequest;
import sqw.max.net.PhoneBindRequest;

import java.util.ArrayList;

public class BindPhoneNumber extends BaseActivity {
	TextView oldPhoneView;
	EditText phoneInput;
	EditText captchaInput;
	EditText pwdInput;
	TextView forgotPwdView;
	TextListView bindInfo;
	String[] options;

	Button bindButton;
	Button captchaButton;

	LoadingDialog confirmDialog;
	LoadingDialog progressDialog;

	/**
	 * Set only by bindPhone; sendCaptcha sends whatever is held here, so it stays empty until
	 * bindPhone has read the input box.
	 */
	String phone = "";

	ArrayList list = new ArrayList();

	String forgotPwdLabel = "找回密码";

	private View.OnClickListener clickListener = new BindPhoneClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone);
		((TextView) findViewById(R.id.tv_title)).setText("更改新手机");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		forgotPwdView = (TextView) findViewById(R.id.forgot_pwd);
		// Underlines the forgot-password text so it reads as a link.
		forgotPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPwdView.setOnClickListener(clickListener);
		bindInfo = (TextListView) findViewById(R.id.bind_info);

		pwdInput = (EditText) findViewById(R.id.pwd);
		phoneInput = (EditText) findViewById(R.id.e_pn);
		captchaInput = (EditText) findViewById(R.id.getpacha);
		oldPhoneView = (TextView) findViewById(R.id.old_phone);
		oldPhoneView.setText(AppConfig.getAccountId());
		bindButton = (Button) findViewById(R.id.btn_bindfinish);
		bindButton.setOnClickListener(clickListener);
		captchaButton = (Button) findViewById(R.id.btn_getcapa);
		captchaButton.setOnClickListener(clickListener);

		// 加载更多说明信息
		AppConfig.getAccountId();
		// Runs off the main thread and answers through handler; handler is a field initialiser, so
		// it is already set before onCreate runs.
		new Thread(new LabelRequest(handler,
				AppConfig.getNickname(), AppConfig.getSessionKey())).start();
	}

	Handler handler = new BindPhoneHandler(this);

	/** 提交验证码和新手机号 */
	protected final void sendCaptcha() {
		String captcha = captchaInput.getText().toString();
		int length = captcha.length();
		// The code must be exactly 6 characters; for example "12345" shows the format message and
		// no request is sent.
		if (captcha == null || "".equals(captcha) || length != 6) {
			new MessageDialog(this, "您输入的验证码格式不对");
		} else {
			String accountId = AppConfig.getAccountId();
			AppConfig.getNickname();
			String sessionKey = AppConfig.getSessionKey();
			// Sends the number stored by bindPhone, not the current contents of the phone box.
			new Thread(new PhoneBindRequest(handler,
					accountId, sessionKey, phone, captcha)).start();
		}
	}

	/** 绑定手机号 */
	protected final void bindPhone() {

		phone = phoneInput.getText().toString();
		String pwd = pwdInput.getText().toString();
		int length = phone.length();
		// The number must be exactly 11 characters long; anything shorter or longer stops here.
		if (phone == null || "".equals(phone) || length != 11) {
			new MessageDialog(this, "您输入的手机号码格式不对");
			// Returning here means a bad number never also triggers the empty-password message.
			return;
		}
		if (pwd == null || "".equals(pwd)) {
			new MessageDialog(this, "请输入密码");
		} else {
			// Only a number whose first character is '1' goes to ConfirmRequest; an 11-character
			// number starting with any other character gets the same format message as a wrong
			// length.
			if (phone.charAt(0) == '1') {// 运营商类型
				phone = phoneInput.getText().toString();
				new Thread(new ConfirmRequest(handler,
						AppConfig.getNickname(), pwd, phone)).start();
			} else {
				new MessageDialog(this, "您输入的手机号码格式不对");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
