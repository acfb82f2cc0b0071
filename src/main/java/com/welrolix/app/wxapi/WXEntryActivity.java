package com.welrolix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;

import sqw.max.db.model.AppConfig;
import sqw.max.net.LabelShareRequest;

/**
 * 分享有礼: the rules and the share text from the server (LabelShareRequest); 立即分享 hands the
 * text to the system's share sheet, which stands in for the outside share service.
 */
public class WXEntryActivity extends Activity implements Handler.Callback, View.OnClickListener {
	String shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_share);
		((TextView) findViewById(R.id.tv_title)).setText("分享有礼");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		new Thread(new LabelShareRequest(new Handler(this), AppConfig.getAccountId(), 4640)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		LabelShareRequest request = (LabelShareRequest) msg.obj;
		if (request.isSuccess()) {
			((TextView) findViewById(R.id.share_rules)).setText(request.labelStr);
			shareText = request.shareStr;
			findViewById(R.id.share_btn).setEnabled(true);
		} else {
			new MessageDialog(this, request.getErrorMessage());
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_btn) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(send, "分享到"));
		} else {
			finish();
		}
	}
}
