/*
 * Receives the QqInfoRequest reply on the UI thread, closes the progress dialog and acts on the
 * request type the screen recorded before sending.
 */
package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrolix.app.util.DialogUtil;

import sqw.max.net.QqInfoRequest;

final class EditProfileHandler extends Handler {
	final EditProfileApp app;
	
	EditProfileHandler(EditProfileApp app) {
		this.app = app;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 6144:
			DialogUtil.dismissDialog(app.progressDialog);
			QqInfoRequest mr = (QqInfoRequest) msg.obj;
			if (mr.isSuccess()) {
				// Type "" means a save, which is confirmed before the screen closes. Type "0"
				// fills the field with the returned value and puts the cursor at its end. An
				// unsuccessful reply only closes the dialog.
				if(app.requestType.equals("")){
					Toast.makeText(app,"QQ号码保存成功！",Toast.LENGTH_SHORT).show();
					app.finish();
				}else if(app.requestType.equals("0")){
					String str123 = mr.buildUrl();
					if(str123!=null && !str123.equals("")){
						app.qqText.setText(str123);
						app.qqText.setSelection(str123.length());
					}
				}
			}
			break;
		}
	}
	
}
