/*
 * Static entry points for the offer wall. init saves the app id and key in the "mMessage"
 * preferences and drops the local tables. Other methods open the wall activity, fill a layout or
 * dialog with the wall, start downloads, and fetch app lists or details on new threads. State
 * shared across calls lives in static fields: the application context, the cached detail app and
 * list, a weak reference to the trigger view that onResume shows or hides, and the registered
 * callback.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AppDetailRequest;
import com.norvarel.jifenqiang.adrequest.AppListRequest;
import com.norvarel.jifenqiang.adrequest.TaskListener;
import com.norvarel.jifenqiang.db.AppDatabaseHelper;
import com.welrolix.app.Logger;
import com.norvarel.jifenqiang.download.DownloadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class JiFenQiangSDK {
	public static Context appContext;
	/**
	 * Wall type constants, with the values 1 and 2.
	 */
	public static final int GOLD_WALL = 1,APP_WALL = 2;
	/**
	 * Set to true by hideMoney; none of the methods here set it back to false.
	 */
	public static Boolean isHideMoney = false;
	private HashMap params = new HashMap();
	static AppInfo detailApp;
	private static ArrayList appList = new ArrayList();
	/**
	 * Receives the results of detail requests started by setAppDetailWallView when no detail app
	 * is cached.
	 */
	private static Handler handler = new AppDetailHandler();
	/**
	 * A weak reference, so the SDK does not keep the view alive. It starts empty, so onResume does
	 * nothing until setTriggerView runs.
	 */
	private static WeakReference<View> triggerView = new WeakReference<View>(null);
	private static SharedPreferences preferences;
	/**
	 * Key of the boolean flag in "mMessage" that makes init drop the database tables.
	 */
	public static String delAll = "delTabl";
	/**
	 * Controller of the most recent dialog wall; each call to setDialogWallView replaces it.
	 */
	static AppWallController wallAdapter;
	static ServiceCallback serviceCallback;

	/**
	 * 下载
	 */
	public static void downloadApk(Context context, AppInfo info) {
		DownloadManager.getInstance().startDownload(context, info);
	}

	/**
	 * 返回广告ID
	 */
	public static String getAgentCode(Context context) {
		return ConfigReader.getInstance().getAdCode(context);
	}

	/**
	 * 服务器返回详细推荐应用
	 */
	public static String getDetailString(Context context, AppInfo info) {
		// Blocks the caller: it checks for a response, then sleeps one second, up to six times.
		// Example: a response ready at 2.5 s is found at the fourth check, about 3 s in. With no
		// response, it returns "" after about 6 s. On the main thread this stalls the UI for that
		// long.
		String sendString = "";
		AppDetailRequest detailRequest = new AppDetailRequest(context, null,
				info.softId, info.adZone, info.currId, info.adType);
		new Thread(detailRequest).start();
		for (int i = 0; i < 6; i++) {
			if (detailRequest.getResponse() != null) {
				sendString = (String) detailRequest.getResponse();
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return sendString;
	}

	/**
	 * 服务器返回应用推荐列表
	 */
	public static void getRecommendApplists(Context context, TaskListener listener) {
		// Returns at once; the fixed arguments "0" and "3" go to the request, and its results
		// reach only the listener.
		AppListRequest appListRequest = new AppListRequest(context,
				listener, "0", "3");
		new Thread(appListRequest).start();
	}
	/**
	 * 定义任务列表回调
	 */
	public static void getServiceData(ServiceCallback callback) {
		JiFenQiangSDK.serviceCallback = callback;
	}

	/**
	 * 是否隐藏钱的表示
	 */
	public static void hideMoney() {
		JiFenQiangSDK.isHideMoney = true;
	}

	/**
	 * 积分墙初始化
	 */
	public static void init(Context context, String id, String key) {
		appContext = context;
		preferences = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// When both values are present, the id and key are saved and the delete flag is set to
		// true. The block below then drops the tables, so every init call with valid keys clears
		// them. A null id or key leaves the stored values and the flag unchanged, so nothing is
		// dropped.
		if (id != null && key != null) {
			editor.putString("sid", id);
			editor.putString("aky", key);
			editor.putBoolean(delAll, true);
			Logger.debug(context.getPackageName(), id + "appid或者appkey");
		} else {
			Logger.debug(context.getPackageName(), "appid或者appkey没定义好");
		}
		editor.commit();
		if (preferences.getBoolean(delAll, false)) {
			// A failed drop is logged and ignored, and the flag is still cleared afterwards.
			try {
				AppDatabaseHelper.dropTables(context);
			} catch (Exception e) {
				Logger.debug(context.getPackageName(), "没有找到数据库 ");
			}
			preferences.edit().putBoolean(delAll, false).commit();
			Logger.debug(context.getPackageName(), "数据表删除成功");
		}
	}

	/**
	 * 初始化手机号
	 */
	public static void initPhone(Context context, String phone) {
		SharedPreferences editor = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		// A null phone leaves any saved number unchanged.
		if (phone != null) {
			editor.edit().putString("phone", phone).commit();
		} else {
			Logger.debug(context.getPackageName(), "phone没定义好");
		}
	}

	/**
	 * 启动积分墙界面
	 */
	public static void launchActivity(Context context) {
		Intent intent = new Intent(context, JiFenQiangActivity.class);
		// NEW_TASK lets a context that is not an activity, such as the application context, start
		// the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * onResume，根据acc是否为空显示或隐藏触发view
	 */
	public static void onResume(Context context) {
		View view = triggerView.get();
		if (view != null) {
			// The trigger view is shown only when "acc" holds a non-empty string; a missing key
			// counts as empty.
			if (!context.getSharedPreferences("mMessage", Context.MODE_PRIVATE).getString("acc",
					"").equals("")) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * setAppDetailWallView,应用详情墙接口
	 */
	public static void setAppDetailWallView(Context context, int aId) {
		// An aId of 0 does nothing. With no cached detailApp, this only starts a detail request
		// through handler and opens no screen. Once detailApp is set, it opens the detail activity
		// with its softId, adZone, currId, adType and the cached list.
		if (aId != 0) {
			if (detailApp == null) {
				AppDetailRequest detailRequest;
				// By the argument order used in getDetailString, the values 0, 0 and 5 fill
				// adZone, currId and adType.
				detailRequest = new AppDetailRequest(context, handler, aId, 0,
						0, 5);
				new Thread(detailRequest).start();
			} else {
				Intent intent = new Intent(context, JiFenQiangDetailActivity.class);
				intent.putExtra("detail_softid", detailApp.softId);
				// The list travels as a Serializable extra, so each element is serialized along
				// with it.
				intent.putExtra("detail_applist", appList);
				intent.putExtra("detail_adzone", detailApp.adZone);
				intent.putExtra("detail_currid", detailApp.currId);
				intent.putExtra("detail_madtype", detailApp.adType);
				context.startActivity(intent);
			}
		}
	}

	public static void setAppDetailWallView(Context context, Intent intent) {

	}

	/**
	 * 弹窗墙
	 */
	public static void setDialogWallView(final Context context) {
		// The context must be an Activity, because it is cast to get the inflater and the window
		// manager. The dialog cannot be closed by touching outside it; only the close and download
		// buttons act on it.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		final Window window = dialog.getWindow();
		final View dialogView = ((Activity) context)
				.getLayoutInflater()
				.inflate(
						context.getResources()
								.getIdentifier("appwall_dialog", "layout",
										context.getPackageName()), null);
		ImageView dialogClose = (ImageView) dialogView.findViewById(context
				.getResources().getIdentifier("iv_app_close", "id",
						context.getPackageName()));
		dialogClose.setOnClickListener(new DismissClickListener(dialog));

		Button bAll = (Button) dialogView.findViewById(context.getResources()
				.getIdentifier("bt_app_download", "id", context.getPackageName()));
		bAll.setOnClickListener(new DownloadAllClickListener(dialog));
		dialog.setContentView(dialogView);
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// The height is 80% of the display height, truncated; for example, 1920 px gives 1536.
		p.height = (int) (d.getHeight() * 0.8);
		window.setAttributes(p);
		LinearLayout dialogLayout = (LinearLayout) dialogView
				.findViewById(context.getResources()
						.getIdentifier("ll_app_dialog", "id", context.getPackageName()));
		wallAdapter = new AppWallController();
		// Filled from the controller's cached load path, unlike setIntegralWallView, which calls
		// loadWall.
		wallAdapter.loadWallCached(context, dialogLayout);
		dialog.show();
	}

	/**
	 * 表示积分墙
	 */
	public static void setIntegralWallView(Context context, LinearLayout layout) {
		// A layout that already has children is left alone, so repeated calls do not add the wall
		// twice.
		if (layout.getChildCount() == 0) {
			AppWallController wallAdapter = new AppWallController();
			wallAdapter.loadWall(context, layout);
		}
	}

	/**
	 * 触发view
	 */
	public static void setTriggerView(final Activity context, View v) {
		// The previous reference is replaced even when v is null, which clears the trigger for
		// onResume.
		triggerView = new WeakReference<View>(v);
		if (v != null) {
			v.setOnClickListener(new LaunchClickListener(context));
		}
	}

}
