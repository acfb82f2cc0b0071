/*
 * Receives a broadcast, reads its "Listdata" string extra and checks for a callback registered
 * through JiFenQiangSDK.getServiceData.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 表示接口服务
 */
public class JiFenQiangSDK$ListBroadCastReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String tString = intent.getStringExtra("Listdata");
		if (JiFenQiangSDK.serviceCallback != null) {
			ServiceCallback callback = JiFenQiangSDK.serviceCallback;
		}

	}

}
