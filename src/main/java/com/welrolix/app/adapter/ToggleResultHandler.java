/*
 * Handles select and deselect task results for AppListAdapter. On success it sets the status of
 * the app's entry to "1" or "0"; in every case it refreshes the list and shows the task's message
 * as a toast.
 */
package com.welrolix.app.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import sqw.max.task.DeselectAppTask;
import sqw.max.task.SelectAppTask;

/**
 * 显示结果通知
 */
final class ToggleResultHandler extends Handler{
	
	final AppListAdapter adapter;
	
	ToggleResultHandler( AppListAdapter adapter ){
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage( Message msg ){
		switch( msg.what ){
		case 5024:
		{
			SelectAppTask task = (SelectAppTask)msg.obj;
			if( task.isSuccess() ){
				adapter.getAppInfo(task.getAppId()).setStatus("1");
			} 
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, task.getMessage(), Toast.LENGTH_SHORT ).show();
		}
		break;
		case 5040:
		{
			DeselectAppTask task = (DeselectAppTask)msg.obj;
			if( task.isSuccess() ){
				// On a successful deselect, the entry is also removed from the adapter's selected
				// collection before its status changes.
				adapter.selected.remove(adapter.getAppInfo(task.getAppId())) ;
				adapter.getAppInfo(task.getAppId()).setStatus("0");
			} 
			adapter.notifyDataSetChanged();
			Toast.makeText(adapter.context, task.getMessage(), Toast.LENGTH_SHORT ).show();
		}
		break;
		}
	}
}
