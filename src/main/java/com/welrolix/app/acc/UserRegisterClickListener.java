/*
 * Handles registration-screen clicks. The check box toggles agreement to the terms and swaps its
 * image. The register button checks the network and the agreement before registering. The terms
 * link opens the terms page in an in-app web view, and the has-account button opens the login
 * screen.
 */
package com.welrolix.app.acc;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.sys.HBInnerWebView;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.NetworkStatusChecker;
import com.welrolix.app.util.ConfigReader;
import com.welrolix.app.util.DialogUtil;

final class UserRegisterClickListener implements View.OnClickListener {
	final UserRegisterApp activity;

	UserRegisterClickListener(UserRegisterApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The label lets the register checks leave the whole switch early with break
		// netWorkIsConnect, skipping the checks that follow.
		netWorkIsConnect:
		switch (v.getId()) {
		case R.id.server_check_box: {
			activity.isCheckServer = !activity.isCheckServer;
			((ImageView) v).setImageResource(activity.isCheckServer ? R.drawable.r_serverselect_sel
					: R.drawable.r_serverselect);
		}break;
		case R.id.manually_register: {
			// A network type of 0 shows a confirm dialog built with codes 32 and 33, which
			// UserRegisterHandler treats as opening wireless settings or only dismissing.
			if(NetworkStatusChecker.getNetworkType(activity.context)==0) {
				//手机当前没有连接网络		
				activity.progressDialog =DialogUtil.showConfirmDialog(activity.context, activity.handler, 
						"温馨提示", "您的手机目前尚未连接网络,是否进行网络设置", 32, 
						33);
				break netWorkIsConnect;				
			}
			if (!activity.isCheckServer) {
				new MessageDialog(activity.context,"请阅读并同意服务条款，才能继续注册！");
				break netWorkIsConnect;
			}
			// Registration runs only once accountInput is visible; UserRegisterHandler makes it
			// visible on code 35.
			if (activity.accountInput.getVisibility() == View.VISIBLE) {
				UserRegisterApp.register(activity);
			}

		}
			break;
		case R.id.services_link:{
			final Intent intent = new Intent(activity.context, HBInnerWebView.class);
			intent.putExtra("title", "服务条款");
			intent.putExtra("url", ConfigReader.getValue("domain_config", "WAP_DOMAIN") + "/xy.jsp");
			activity.startActivity(intent);
		}
			break;
		case R.id.btn_hasacc:{
			ActivityNavigator.switchActivity(activity.context,
					UserLoginApp.class, null);
		}
			break;
		}
		
	}
}
