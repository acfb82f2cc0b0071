package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.net.QqInfoRequest;

/**
 * 编辑资料: reads the account's QQ number from the server into the field; 保存 saves it.
 */
public class EditProfileApp extends Activity {
	EditText qqText;
	LoadingDialog progressDialog;
	String requestType;
	Handler handler = new EditProfileHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_edit_profile);
		((TextView) findViewById(R.id.tv_title)).setText("编辑资料");
		TextView save = (TextView) findViewById(R.id.btn_right_txt);
		save.setText("保存");
		save.setVisibility(TextView.VISIBLE);
		qqText = (EditText) findViewById(R.id.qq_text);
		EditProfileClickListener listener = new EditProfileClickListener(this);
		for (int id : new int[] { R.id.clear_qq, R.id.btn_right_txt, R.id.title_bar_left_layout }) {
			findViewById(id).setOnClickListener(listener);
		}
		progressDialog = DialogUtil.showProgressDialog(this, getString(R.string.progress_dialog_message));
		requestType = "0";
		new Thread(new QqInfoRequest(handler, "", requestType)).start();
	}
}
