package com.welrolix.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.game.app.model.RewardItem;
import com.welrolix.app.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * Shows the app's dialogs. A button or row click closes the dialog and sends its what to the
 * given handler (none when the handler is null).
 */
public final class DialogUtil {
	/** what sent by showChoiceDialog, with the chosen row in arg1 */
	static final int CHOICE_WHAT = 5;
	/** what sent by showInputDialog's button, with the typed text in obj */
	static final int INPUT_WHAT = 4097;

	public static LoadingDialog showLoading(Context context, String message) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setTitleText(null);
		dialog.setMessageText(message);
		dialog.progress.setVisibility(View.VISIBLE);
		dialog.hideButtons();
		dialog.show();
		return dialog;
	}

	public static LoadingDialog createLoadingDialog(Context context, String message) {
		return showLoading(context, message);
	}

	public static LoadingDialog showProgressDialog(Context context, String message) {
		return showLoading(context, message);
	}

	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public static void dismissDialog(Dialog dialog) {
		dismiss(dialog);
	}

	public static LoadingDialog showDialog(Context context, Handler handler, String title, String message,
			String okText, String cancelText, int okWhat, int cancelWhat) {
		return new LoadingDialog(context).setup(handler, title, message, okText, cancelText, okWhat, cancelWhat);
	}

	public static LoadingDialog showConfirmDialog(Context context, Handler handler, String title, String message,
			String okText, String cancelText, int okWhat, int cancelWhat) {
		return showDialog(context, handler, title, message, okText, cancelText, okWhat, cancelWhat);
	}

	public static LoadingDialog showConfirmDialog(Context context, Handler handler, String title, String message,
			int okWhat, int cancelWhat) {
		return showDialog(context, handler, title, message, "确定", "取消", okWhat, cancelWhat);
	}

	public static LoadingDialog showAlertDialog(Context context, Handler handler, String title, String message,
			String okText, int okWhat) {
		return showDialog(context, handler, title, message, okText, null, okWhat, 0);
	}

	/** One button with buttonText, placed as the negative button when which is BUTTON_NEGATIVE. */
	public static LoadingDialog showAlertDialog(Context context, String title, String message, String buttonText,
			int which) {
		boolean negative = which == Dialog.BUTTON_NEGATIVE;
		return showDialog(context, null, title, message, negative ? null : buttonText, negative ? buttonText : null, 0, 0);
	}

	public static LoadingDialog showMessage(Context context, String title, String message) {
		return showDialog(context, null, title, message, null, null, 0, 0);
	}

	public static LoadingDialog showMessageDialog(Context context, String title, String message) {
		return showMessage(context, title, message);
	}

	public static LoadingDialog showMessage(Context context, String message) {
		return new MessageDialog(context, message);
	}

	public static LoadingDialog showMessageDialog(Context context, String message) {
		return showMessage(context, message);
	}

	/** Lists the choices; a click on row i sends CHOICE_WHAT with arg1 = i. */
	public static LoadingDialog showChoiceDialog(Context context, Handler handler, String title, String[] choices) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.hideMessage();
		dialog.hideButtons();
		dialog.setTitleText(title);
		showList(dialog, choices).setOnItemClickListener(new DialogClickListener(dialog, handler, CHOICE_WHAT));
		dialog.show();
		return dialog;
	}

	/** An input field; "确定" sends INPUT_WHAT with the typed text as obj. */
	public static LoadingDialog showInputDialog(Context context, Handler handler, String title) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.hideMessage();
		dialog.input.setVisibility(View.VISIBLE);
		return dialog.setup(handler, title, null, "确定", "取消", INPUT_WHAT, Dialog.BUTTON_NEGATIVE);
	}

	/** Lists the draws of a batch (RewardItem), each as its time and prize. */
	public static LoadingDialog showResultListDialog(Context context, String title, ArrayList items, int type) {
		String[] rows = new String[items.size()];
		for (int i = 0; i < rows.length; i++) {
			RewardItem item = (RewardItem) items.get(i);
			rows[i] = item.time + "\n" + item.value;
		}
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.hideMessage();
		showList(dialog, rows);
		return dialog.setup(null, title, null, "确定", null, 0, 0);
	}

	private static ListView showList(LoadingDialog dialog, String[] rows) {
		dialog.showListView();
		ListView list = dialog.getListView();
		list.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_1, rows));
		return list;
	}
}
