package com.welrolix.app.util;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the dialog and sends what to the handler, if any: a button sends the typed text as obj
 * when the dialog has an input field, a list row sends its position as arg1.
 */
final class DialogClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final LoadingDialog dialog;
	private final Handler handler;
	private final int what;

	DialogClickListener(LoadingDialog dialog, Handler handler, int what) {
		this.dialog = dialog;
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onClick(View v) {
		send(0, dialog.input.getVisibility() == View.VISIBLE ? dialog.input.getText().toString() : null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		send(position, null);
	}

	private void send(int arg1, Object obj) {
		dialog.dismiss();
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(what, arg1, 0, obj));
	}
}
