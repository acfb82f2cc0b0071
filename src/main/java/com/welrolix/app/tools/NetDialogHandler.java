/*
 * Handler for the no-network dialog shown by NetworkChecker: message 100, sent by the confirm
 * button, closes the dialog and opens the system wireless settings, and any other code is ignored.
 */
package com.welrolix.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolix.app.util.DialogUtil;

final class NetDialogHandler extends Handler{
		final NetworkChecker checker;  
		
		NetDialogHandler(NetworkChecker checker){
			this.checker = checker;
		}

		@Override
		public void handleMessage(Message msg) { 

			switch (msg.what) {
				
				//确定
				case 100:
					DialogUtil.dismissDialog(checker.netDialog);
					//进入到网络设置主页
					((Activity)NetworkChecker.context).startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
					return; 

				default:  
					return;  
			}  
	    }
		
}
