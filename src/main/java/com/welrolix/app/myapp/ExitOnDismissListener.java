/*
 * Closes the reserve activity when a dialog it listens to is dismissed, but only while the
 * activity's autoPayEnabled flag is false; otherwise the screen stays open.
 */
package com.welrolix.app.myapp;

import android.content.DialogInterface;

/**
 * OperationReserveActivity.java中的{@link DialogInterface.OnDismissListener}实现
 * 
 * @see OperationReserveActivity
 */
final class ExitOnDismissListener implements DialogInterface.OnDismissListener {
	final  OperationReserveActivity activity;

	ExitOnDismissListener(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!activity.autoPayEnabled) {
			activity.finish(); // 如果没有开通自动补缴，则关闭Activity。
		}
	}
}
