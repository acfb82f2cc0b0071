package com.welrolix.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * The app's one dialog: an optional title, a message with an optional spinner, an optional list or
 * input field and up to two buttons. DialogUtil sets it up for each use.
 */
public class LoadingDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	final View progress;
	private final ListView listView;
	final EditText input;
	private final View buttons;
	private final Button okButton;
	private final Button cancelButton;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.util_loading_dialog);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		progress = findViewById(R.id.dialog_progress);
		listView = (ListView) findViewById(R.id.dialog_list);
		input = (EditText) findViewById(R.id.dialog_input);
		buttons = findViewById(R.id.dialog_buttons);
		okButton = (Button) findViewById(R.id.dialog_ok);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
		titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	public void setMessageText(CharSequence text) {
		messageView.setText(text);
	}

	public void hideMessage() {
		messageView.setVisibility(View.GONE);
	}

	public void showListView() {
		listView.setVisibility(View.VISIBLE);
	}

	public ListView getListView() {
		return listView;
	}

	public void hideButtons() {
		buttons.setVisibility(View.GONE);
	}

	/**
	 * Shows the dialog with a button for each non-null text; with neither text a single "确定"
	 * button is shown. A click dismisses the dialog and sends the button's what to handler.
	 */
	protected LoadingDialog setup(Handler handler, String title, String message, String okText,
			String cancelText, int okWhat, int cancelWhat) {
		setTitleText(title);
		setMessageText(message);
		if (okText == null && cancelText == null)
			okText = "确定";
		setButton(okButton, okText, handler, okWhat);
		setButton(cancelButton, cancelText, handler, cancelWhat);
		show();
		return this;
	}

	private void setButton(Button button, String text, Handler handler, int what) {
		button.setText(text);
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		button.setOnClickListener(new DialogClickListener(this, handler, what));
	}
}
