package com.norvarel.jifenqiang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.jifenqiang.model.AdRecord;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AdRequest;
import com.norvarel.jifenqiang.adrequest.TaskDetailRequest;
import com.norvarel.jifenqiang.util.AppUtils;
import com.welrolix.app.Logger;

import java.util.List;

/**
 * One pass over service.apps. Apps in state 1 (downloaded) are reported once installed and move to
 * state 2. Apps in state 2 are timed while running and send an AdRequest once enough time has
 * passed.
 */
final class AppRecordThread extends Thread {

    final JiFenQiangService service;

    AppRecordThread(JiFenQiangService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        super.run();
        ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running tasks are checked.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
        Logger.debug("------recordApps------------>");

        for (int i = 0; i < service.apps.size(); ++i) {
            AppInfo appInfo = (AppInfo) service.apps.get(i);

            service.task = new AdRecord();
            // 已安装的应用
            if (appInfo.state == 1 && AppUtils.isInstalled(service, appInfo.packageName)) {
                service.applyTaskConfig(appInfo);
                Logger.debug("adtype->" + service.task.adType + "=-appid->" + service.task.appId);
                Logger.debug("tskid-->" + service.task.appId + "bid-->" + service.task.bid);
                (new Thread(new TaskDetailRequest(service.getApplicationContext(), service.task))).start();
                JiFenQiangService.markAppActivated(service, appInfo.softId);
            }

            if (appInfo.state == 2 && JiFenQiangService.isAppRunning(appInfo, runningTasks)) {
                Logger.debug("赚送积分--------------------------ulr发出" + service.task.appId);
                // Per-package start times live in the "pkg_remain_time" preferences, so they
                // outlast the service.
                SharedPreferences preferences = service.getApplicationContext().getSharedPreferences("pkg_remain_time", Context.MODE_PRIVATE);
                long savedTime = preferences.getLong(appInfo.packageName, -1L);
                if (savedTime == -1L) {
                    service.lastTime = System.currentTimeMillis();
                    SharedPreferences.Editor editor = preferences.edit();
                    // The first sighting stores now plus 50000 ms, so the clock starts 50 s ahead.
                    // With ts 60, the request goes out about 110 s after the app was
                    // first seen. No request is sent on that first pass.
                    editor.putLong(appInfo.packageName, 50000L + service.lastTime);
                    editor.commit();
                } else {
                    long now = System.currentTimeMillis();
                    // Whole seconds. The value stays negative for the first 50 s.
                    long elapsedSeconds = (now - savedTime) / 1000L;
                    if (elapsedSeconds >= appInfo.ts) {
                        new Thread(new AdRequest(service.getApplicationContext(), service.handler, appInfo)).start();
                    }
                }
            }
        }
    }
}
