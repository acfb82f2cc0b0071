package com.welrolix.app.acc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

/** Sets the signature name (kept in the settings under signNameKey); "保存" stores it and closes. */
public class UserSignatureName extends BaseActivity implements View.OnClickListener {
	public static String signNameKey = "sign_name";

	private EditText nameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_signature_name);
		((TextView) findViewById(R.id.tv_title)).setText("签名设置");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		TextView save = (TextView) findViewById(R.id.btn_right_txt);
		save.setText("保存");
		save.setVisibility(View.VISIBLE);
		save.setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.sign_name_input);
		nameInput.setText(getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE).getString(signNameKey, ""));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_right_txt) {
			getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE).edit()
					.putString(signNameKey, nameInput.getText().toString().trim()).commit();
		}
		finish();
	}
}
