/*
 * Singleton that checks connectivity through NetworkStatusChecker and, when there is no network,
 * shows a confirm/cancel dialog whose messages go to a NetDialogHandler.
 */
package com.welrolix.app.tools;

import android.content.Context;
import android.os.Handler;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

public final class NetworkChecker {
	
	static Context context;
	private static NetworkChecker instance;
	LoadingDialog netDialog;
	
	private Handler handler = new NetDialogHandler(this);
	
	private NetworkChecker(){}
	
	public static NetworkChecker getInstance(Context context) {
		// The context is replaced on every call, even when the instance already exists, so the
		// dialog and the settings screen use the latest caller's context.
		NetworkChecker.context = context;
		if (instance == null) {
			instance = new NetworkChecker();
		}
		return instance;
	}
	
	/**
	 * 检测网络，结果保存在NetworkStatusChecker.networkType；没有网络时弹出提示框并返回true
	 */
	public boolean checkNetwork() {
		
		//网络可用性检测
		NetworkStatusChecker.networkType = NetworkStatusChecker.getNetworkType(context);
		
		// Type 0 means no network; the method returns true at once while the dialog stays on
		// screen.
		if( NetworkStatusChecker.networkType == 0 ) {
			netDialog = DialogUtil.showDialog( context, handler, "提示",
					context.getResources().getString(R.string.net_is_null), "确定", "取消", 100, -2 );
	    	return true;

		}
		return false;
	}

}
