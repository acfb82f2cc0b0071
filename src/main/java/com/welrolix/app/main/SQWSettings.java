package com.welrolix.app.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;

public class SQWSettings extends BaseActivity {
	private LinearLayout queryBalanceLayout;
	private LinearLayout editProfileLayout;
	private LinearLayout findPasswordLayout;
	private LinearLayout bindPhoneLayout;
	private LinearLayout networkDetectionLayout;
	
	private final String queryBalanceLabel = "查询余额";
	private final String editProfileLabel = "编辑资料";
	private final String changePasswordLabel = "修改密码";
	private final String findPasswordLabel = "找回密码";
	private final String switchAccountLabel = "切换账号";
	private final String networkDetectionLabel = "网络检测";
	
	private ArrayList queryBalanceItems = new ArrayList();
	private ArrayList passwordItems = new ArrayList();
	private ArrayList switchAccountItems = new ArrayList();
	private ArrayList profileItems = new ArrayList();
	private ArrayList networkDetectionItems = new ArrayList();
	
	public static boolean switchingAccount = false;
	
	LoadingDialog resultDialog;
	LoadingDialog progressDialog;
	
	private void addItemViews(LinearLayout layout, ArrayList items) {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout outside;
		LinearLayout change;
		TextView textView;
		
		int size = items.size();
		
		for (int i = 0; i < size; i++) {
			outside = (LinearLayout) inflater.inflate(R.layout.account_setting, null);
			textView = (TextView) outside.findViewById(R.id.part_text);
			change = (LinearLayout) outside.findViewById(R.id.more_layout);
			change.setTag(items.get(i));
			change.setOnClickListener(itemClickListener);
			textView.setText((CharSequence) items.get(i));
			
			if (size == 1) {
				change.setBackgroundResource(R.xml.single_list_selector);
			} else if (i == 0) {
				change.setBackgroundResource(R.xml.list_top_selector);
			} else if (i == size -1) {
				change.setBackgroundResource(R.xml.list_bottom_selector);
			} else {
				change.setBackgroundResource(R.xml.list_middle_selector);
			}
			
			layout.addView(outside);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqwsettings);
		((TextView) findViewById(R.id.tv_title)).setText("设置");
		((LinearLayout) findViewById(R.id.title_bar_left_layout)).setOnClickListener(new BackClickListener(this));
		queryBalanceLayout = (LinearLayout) findViewById(R.id.query_banlance);
		editProfileLayout = (LinearLayout) findViewById(R.id.edit_profile);
		findPasswordLayout = (LinearLayout) findViewById(R.id.findpwd_layout);
		bindPhoneLayout = (LinearLayout) findViewById(R.id.bindpn_layout);
		networkDetectionLayout = (LinearLayout) findViewById(R.id.network_detection_layout);
		
		queryBalanceItems.add(queryBalanceLabel);
		passwordItems.add(changePasswordLabel);
		passwordItems.add(findPasswordLabel);
		switchAccountItems.add(switchAccountLabel);
		profileItems.add(editProfileLabel);
		networkDetectionItems.add(networkDetectionLabel);
		
		addItemViews(queryBalanceLayout, queryBalanceItems);
		addItemViews(findPasswordLayout, passwordItems);
		addItemViews(bindPhoneLayout, switchAccountItems);
		addItemViews(editProfileLayout, profileItems);
		addItemViews(networkDetectionLayout, networkDetectionItems);
	}
	
	private View.OnClickListener itemClickListener = new SettingsClickListener(this);

	Handler handler = new SettingsHandler(this);
}
