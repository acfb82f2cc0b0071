/*
 * Handles messages posted to JiFenQiangDetailActivity's handler, choosing the action by msg.what.
 * An app-list result fills the activity's appList and appMap, then shows a detail. A detail result
 * either updates appMap, redraws the screen and broadcasts the app, or swaps in a retry layout. A
 * reward result broadcasts "request_money" and sets the current package's pkg_remain_time entry to
 * -2, while case 260 sets that entry to -1. Cases 262 and 260 both then start a new
 * AppDetailRequest thread, whose result this handler reads in case 265.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AdRequest;
import com.norvarel.jifenqiang.adrequest.AppDetailRequest;
import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;
import com.welrolix.app.Logger;

import java.util.List;

/**
 * It updates views, so it has to be created on the UI thread: Handler() binds to the Looper of the
 * thread that constructs it.
 */
final class DetailActivityHandler extends Handler {
	
	final JiFenQiangDetailActivity activity;
	
	DetailActivityHandler(JiFenQiangDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 获取应用列表的回调
		case 257:
			PagedAppListRequest listResult = (PagedAppListRequest) msg.obj;
			// The detail layout is shown only when a loading dialog exists, because both are
			// handled inside the same check.
			if (activity.loadingDialog != null) {
				if(activity.detailLayout!=null){
					activity.detailLayout.setVisibility(View.VISIBLE);
				}
				activity.loadingDialog.dismiss();
			}
			if (listResult.isResultOk()) {
				// currId is stored so that the AppDetailRequests started in cases 262 and 260
				// reuse it.
				activity.currId = listResult.currId;
				// Only page 0 of the result is read, and it is appended to appList. Any app whose
				// softId equals the activity's softId is put into appMap, and a later match
				// replaces an earlier one.
				List<AppInfo> firstPageList = (List<AppInfo>) listResult.getApps().get(0);
				activity.appList.addAll(firstPageList);
				for (AppInfo currApp : firstPageList) {
					if (currApp.softId==activity.softId) {
						activity.appMap.put(activity.softId, currApp);
					}
				}
				activity.onAppListLoaded();
			} else {
				activity.onAppListLoadFailed();
			}
			// This runs whether or not the list loaded, and it shows the first key in appMap.
			activity.showAppDetail(activity.appMap.keySet().iterator().next(), 1);
			break;
		// 软件详情请求的回调
		case 265:
			AppDetailRequest detailResult = (AppDetailRequest) msg.obj;
			if (activity.loadingDialog != null) {
				if(activity.detailLayout!=null){
					activity.detailLayout.setVisibility(View.VISIBLE);
				}
				activity.loadingDialog.dismiss();
			}
			if (detailResult.isSuccess()) {
				detailResult.getResultCode();
				// A successful request with no app info sends the user back to the wall in a new
				// task and shows a toast saying the app has been taken down.
				if (detailResult.getAppInfo()==null) {
					Intent detailIntent = new Intent(activity,
							com.norvarel.jifenqiang.JiFenQiangActivity.class);
					detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(detailIntent);
					Toast.makeText(activity,
							"该软件已下架，更多更好的软件，敬请选择",
							Toast.LENGTH_SHORT).show();
				}else {
					AppInfo app = detailResult.getAppInfo();
					// Copying currId, adZone and madType onto the app means the stored entry and
					// the broadcast carry this screen's context.
					app.currId = activity.currId;
					app.adZone= activity.adZone;
					app.adType = activity.madType;
					activity.appMap.put(app.softId, app);
					activity.showAppDetail(app.softId, 5);
					Intent detailIntent = new Intent("android.intent.action.UPDATE_APP_INFO");
					detailIntent.putExtra("app_info", app);
					activity.sendBroadcast(detailIntent);
				}
			} else {
				// On failure the whole content view is replaced by default_layout. Its views are
				// looked up by name at runtime, so the layout must define refresh_btn and
				// img_app_return, otherwise findViewById returns null.
				activity.contentLoaded=false;
				LinearLayout defaultLayout = (LinearLayout)activity.getLayoutInflater().inflate(
						activity.getResources().getIdentifier(
								"default_layout", "layout", activity.getPackageName()), null);
				activity.setContentView(defaultLayout);
				Button refreshBtn = (Button)defaultLayout.findViewById(activity.getResources().getIdentifier(
						"refresh_btn", "id", activity.getPackageName()));
				refreshBtn.setOnClickListener(new DetailOpenClickListener(this));
				ImageView returnBtn = (ImageView)defaultLayout.findViewById(activity.getResources().getIdentifier(
						"img_app_return", "id", activity.getPackageName()));
				returnBtn.setOnClickListener(new OpenWallClickListener(this));
				Toast.makeText(activity,
						detailResult.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		// 领币请求的回调
		case 262:
			AdRequest callMoneyResult = (AdRequest) msg.obj;
			if (callMoneyResult.isResultOk()) {
				String callMoneyServerMessage = callMoneyResult.getServerMessage();
				AppInfo callMoneyAppInfo = callMoneyResult.getAdInfo();
				String canRebate = callMoneyResult.getRebateFlag();
				Intent intent = new Intent();
				// Receivers get the app's softId as TASK_ID and the rebate flag as CANREBATE.
				intent.putExtra("TASK_ID", callMoneyAppInfo.softId);
				intent.putExtra("CANREBATE", canRebate);
				intent.setAction("request_money");
				activity.sendBroadcast(intent);
				Logger.log("check app success score:" + callMoneyServerMessage);
				// 防止出现空指针错误
				if (callMoneyServerMessage == null) {
					callMoneyServerMessage = "";
				} 
				// A toast appears only for experienceType 1 and only when the server message is
				// not empty.
				if(callMoneyAppInfo.experienceType==1&&!callMoneyServerMessage.equals("")){
					Toast.makeText(activity, callMoneyServerMessage, Toast.LENGTH_SHORT).show();
				}
				// 领完钱需要将计时置为-2
				SharedPreferences pkgRemainPreferences =activity.getSharedPreferences("pkg_remain_time", Activity.MODE_PRIVATE);
				Editor pkgRemainPreferencesEditor =pkgRemainPreferences.edit();
				// The key is the activity's currentApp package, not the package of the returned ad
				// info.
				pkgRemainPreferencesEditor.putLong(activity.currentApp.packageName, -2);
				pkgRemainPreferencesEditor.commit();
			}
			// Details are fetched again even when the reward request failed, so the screen is
			// redrawn through case 265.
			new Thread(new AppDetailRequest(activity, activity.handler, activity.currentApp.softId,activity.adZone,activity.currId,activity.madType)).start();
			Logger.log("get call money result is -----> " + callMoneyResult.getErrorMessage());
			break;
		// 将计时置为-1后再次请求软件详情
		case 260:
			Object messageObject = msg.obj;
			SharedPreferences remainingTimePreferences=activity.getSharedPreferences("pkg_remain_time", Activity.MODE_PRIVATE);
			Editor editor=remainingTimePreferences.edit();
			editor.putLong(activity.currentApp.packageName, -1);
			editor.commit();
			new Thread(new AppDetailRequest(activity, activity.handler, activity.currentApp.softId,activity.adZone,activity.currId,activity.madType)).start();
		// Case 260 has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
}
