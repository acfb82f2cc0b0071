/*
 * Routes the profile screen's clicks to clearing the QQ field, submitting it or closing the
 * screen. Submitting shows a progress dialog and starts a QqInfoRequest on a new thread, which
 * reports back through the screen's handler.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.widget.Toast;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.QqInfoRequest;

final class EditProfileClickListener implements View.OnClickListener{
	final EditProfileApp app;
	
	EditProfileClickListener(EditProfileApp app) {
		this.app = app;
	}
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.clear_qq:
			app.qqText.setText("");
			break;
		case R.id.btn_right_txt:
			String qq = app.qqText.getText().toString().trim();
			// The value is trimmed first, so input made only of spaces is rejected too.
			if(qq.equals("")){
				Toast.makeText(app,"输入的QQ号码不能为空",Toast.LENGTH_SHORT).show();
			}else {
				app.progressDialog = DialogUtil.showProgressDialog(app,
						app.getResources().getString(R.string.progress_dialog_message));
				// An empty request type tells EditProfileHandler to treat the reply as a save and
				// close the screen.
				app.requestType = "";
				new Thread(new QqInfoRequest(app.handler, qq, "")).start();
			}	
			break;
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		}
	}
}
