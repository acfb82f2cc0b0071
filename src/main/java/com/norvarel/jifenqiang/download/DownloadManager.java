/*
 * Process-wide singleton that keeps AppInfo objects by softId, along with the DownloadTask objects
 * that TaskStarter creates. startDownload registers an app and starts DownloadService with its id,
 * which TaskStarter then uses to look the AppInfo up again.
 */
package com.norvarel.jifenqiang.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import java.util.HashMap;

import com.norvarel.jifenqiang.model.AppInfo;

public final class DownloadManager{
	private static DownloadManager downloadManager;
	public HashMap taskMap;
	public HashMap adInfoMap;
	
	private DownloadManager(){
		taskMap = new HashMap();
		adInfoMap = new HashMap();
	}
	public static DownloadManager getInstance(){
		if(downloadManager == null){
			downloadManager = new DownloadManager();
		}
		return downloadManager;
	}
	/**
	 * Returns null when nothing is registered or the id is absent.
	 */
	public final AppInfo getAdInfo(int appId) {
		if (adInfoMap == null || adInfoMap.size() <= 0)
			return null;
		Object adInfo = adInfoMap.get(appId);	
		return (AppInfo) adInfo;
	}
	public final void startDownload(Context context, AppInfo appInfo) {
		Context appContext = context.getApplicationContext();

        boolean isSDCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);  
        // Without mounted external storage nothing is registered.
        if (!isSDCardExist) {
        	Toast.makeText(appContext, "检测不到sd卡，不能下载安装应用。",Toast.LENGTH_LONG).show();
            return;
        }  
        
		try {
			String result = "下载中";
			// A repeated softId starts no second service and only shows the in-progress toast.
			if (!adInfoMap.containsKey(appInfo.softId)) {
				adInfoMap.put(appInfo.softId, appInfo);
				Intent service = new Intent(appContext, DownloadService.class);
				service.putExtra("id", appInfo.softId);
				appContext.startService(service);
				result = "已加入下载队列";
			}
			Toast.makeText(appContext, result, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
