/*
 * Turns "download_task_percentage_notification" broadcasts for DownloadManagerActivity into
 * handler messages with what set to 16. The task id goes in arg1 and the percent in arg2, and
 * DownloadManagerHandler's case 16 uses them to find and update that row. Missing extras default
 * to 0.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class DownloadProgressReceiver2 extends BroadcastReceiver {
	
	final DownloadManagerActivity activity;
	
	private DownloadProgressReceiver2(DownloadManagerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This package-visible constructor ignores its byte argument and delegates to the private one.
	 */
	DownloadProgressReceiver2(DownloadManagerActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("download_task_percentage_notification".equals(intent.getAction())) {
			int percentage = intent.getIntExtra("TASK_PERCENT", 0);
			int taskid = intent.getIntExtra("TASK_ID", 0);
			Message currentMessage = new Message();
			currentMessage.what = 16;
			currentMessage.arg1 = taskid;
			currentMessage.arg2 = percentage;
			// Sending through the handler moves the view update onto the handler's thread.
			activity.handler.sendMessage(currentMessage);
		}
	}
}
