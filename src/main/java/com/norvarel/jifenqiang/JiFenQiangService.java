/*
 * A long-running service that tracks apps the user was sent to. Each start command carrying an
 * "AppBean" AppInfo marks that app as state 1 and adds it to both the in-memory apps list and the
 * database. A timer task runs once at creation and then every 50 seconds. Static helpers take the
 * service as an argument, so other classes in the package can mark an app activated (state 2),
 * remove it, or test it against the running tasks, and these helpers keep the list and the
 * database in step. When the system restarts the service with a null intent, the list is reloaded
 * from the database.
 */
package com.norvarel.jifenqiang;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.norvarel.jifenqiang.model.AdRecord;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.db.AppDatabaseHelper;
import com.welrolix.app.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JiFenQiangService extends Service {
	// 任务队列
	public ArrayList apps;
	long lastTime;
	// 定时器
	Timer timer;
	/**
	 * applyTaskConfig writes into this record, so task must be non-null before it is called.
	 */
	AdRecord task;
	AppDatabaseHelper database;

	Handler handler = new ServiceHandler(this);

	private void loadApps() {
		// Replaces the whole list with the database rows, dropping any in-memory entries.
		apps = database.queryAll();
	}

	// 启动检查线程
	static void startCheckThread(JiFenQiangService service) {
		new AppRecordThread(service).start();
	}

	// 将队列中对应的应用标记为状态2，并更新数据库
	static void markAppActivated(JiFenQiangService service, int softId) {
		// Only the first entry with that softId changes, and the database is updated even when no
		// entry matched.
		for (int index = 0; index < service.apps.size(); index++) {
			AppInfo info = (AppInfo) service.apps.get(index);
			if (info.softId == softId) {
				info.state = 2;
				break;
			}
		}
		service.database.markActivated(softId);
	}

	// 从队列和数据库中移除应用
	static void removeApp(JiFenQiangService service, AppInfo info) {
		// Each step is wrapped on its own, so a failure in one still lets the other run.
		try {
			service.apps.remove(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			service.database.delete(info.softId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断应用是否在运行的任务中
	static boolean isAppRunning(AppInfo info, List list) {
		// The list must hold RunningTaskInfo entries. An app counts as running when its package is
		// the top or the base activity of any task.
		for (ActivityManager.RunningTaskInfo taskInfo : (List<ActivityManager.RunningTaskInfo>) list) {
			if (taskInfo.topActivity.getPackageName().equals(info.packageName)
					|| taskInfo.baseActivity.getPackageName().equals(info.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param info
	 *            基础信息
	 */
	public final void applyTaskConfig(AppInfo info) {
		task.adType = info.adType;
		task.appId = info.softId;
		task.currId = info.currId;
		task.adZone = info.adZone;
		// The task parameter and value are copied only for adType 2; for other types they keep
		// their earlier values.
		if (task.adType == 2) {
			task.taskParam = info.taskParam;
			task.taskValue = info.taskValue;
		}
	}

	public IBinder onBind(Intent intent) {
		// Returning null means clients can start the service but cannot bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.verbose("OnCreate service()--->");
		apps = new ArrayList();
		database = new AppDatabaseHelper(getApplicationContext());
		// Opens the database before loadApps queries it.
		database.getReadableDatabase();
		loadApps();
		timer = new Timer();
		// The first run has no delay; after that, runs are scheduled at a fixed rate of 50,000 ms.
		TimerTask timerTask = new ServiceTimerTask(this);
		// 间隔50秒
		timer.scheduleAtFixedRate(timerTask, 0, 50 * 1000);
		Logger.info("check app service is starting");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
		if (timer != null) {
			// The running timer is not cancelled here; a second timer runs CancelTimerTask after
			// 300,000 ms, which is five minutes.
			Timer stopTimer = new Timer();
			// 5分钟后执行
			stopTimer.schedule(new CancelTimerTask(this), 5 * 60 * 1000);
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				try {
					// 当意图类型不是空值时
					AppInfo info = (AppInfo) extras.getSerializable("AppBean");
					// When the "AppBean" extra is missing, info is null and this line throws; the
					// NullPointerException is caught, so the command is ignored.
					info.state = 1;
					Logger.info("check app service receive command and the package name is ----> "
							+ info.packageName);
					apps.add(info);
					// Stored in both places, so a restart with a null intent can rebuild the list
					// from the database.
					database.insert(info);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A null intent means the system restarted the service, which the default sticky
			// result of super.onStartCommand asks for.
			Logger.info("check app service restart, and the data from database");
			loadApps();
		}
		Logger.info("check app service receive command.");
		return super.onStartCommand(intent, flags, startId);
	}
}
