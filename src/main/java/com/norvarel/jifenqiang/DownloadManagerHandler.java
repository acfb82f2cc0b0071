/*
 * Handles UI messages for DownloadManagerActivity. Case 8756 rebuilds the download list, and each
 * row's button depends on progress, install state and pause state. Case 16 updates a single row's
 * progress from DownloadProgressReceiver2. Case 4660 rebuilds the installed list. Case 265 stores
 * a start time for timed apps and launches the app. Case 262 broadcasts the reward and sets the
 * timer entry to -2. Case 12852 removes rows with status 2 and refreshes the tasks.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AdRequest;
import com.norvarel.jifenqiang.adrequest.AppDetailRequest;
import com.norvarel.jifenqiang.util.AppUtils;
import com.welrolix.app.Logger;

import java.util.ArrayList;

final class DownloadManagerHandler extends Handler {
	
	final DownloadManagerActivity activity;

	DownloadManagerHandler(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 列表刷新完毕，进行ui重现绘制
		case 8756:
			// Both layouts are cleared before views are added again, which keeps a redraw from
			// duplicating rows.
			activity.downloadListLayout.removeAllViews();
			activity.emptyHintLayout.setVisibility(View.GONE);
			activity.downloadItemViews = activity.getDownloadItemViews();
			for (DownloadItemView downloadItemView : activity.downloadItemViews) {
				// 进度达到99以上时视为下载完成
				if (downloadItemView.task.progress >= 99) {
					if (!AppUtils
							.isInstalled(activity, downloadItemView.task.packageName))
					{
						downloadItemView.pauseText.setText("安装");
						downloadItemView.progressBar.setVisibility(View.GONE);
						downloadItemView.percentText.setVisibility(View.GONE);
						downloadItemView.currentText.setText("下载完成");
						downloadItemView.pauseText
								.setOnClickListener(new InstallClickListener(this,
										downloadItemView));
					}
					else {
						downloadItemView.progressBar.setVisibility(View.GONE);
						downloadItemView.percentText.setVisibility(View.GONE);
						downloadItemView.currentText.setText("已安装");
						downloadItemView.pauseText.setText("打开");
						downloadItemView.pauseText.setTextColor(Color.BLACK);
						downloadItemView.pauseText
								.setBackgroundColor(Color.parseColor("#ADADAD"));
						// "打开" does not launch the app directly: it starts an AppDetailRequest,
						// and case 265 launches the app once the details arrive.
						downloadItemView.pauseText
								.setOnClickListener(new StartDownloadClickListener(this,
										downloadItemView));
					}
				} else {
					// Below 99 only the label and colour change: a running task shows grey "暂停"
					// and a paused one shows orange "继续". No listener is attached here.
					if (!downloadItemView.task.isPaused()) {
						downloadItemView.pauseText.setBackgroundColor(Color
								.parseColor("#ADADAD"));
						downloadItemView.pauseText.setText("暂停");
						downloadItemView.pauseText.setTextColor(Color.BLACK);
					} else {
						downloadItemView.pauseText.setBackgroundColor(Color
								.parseColor("#ff6a37"));
						downloadItemView.pauseText.setText("继续");
						downloadItemView.pauseText.setTextColor(Color.WHITE);
					}
				}
				activity.downloadListLayout.addView(downloadItemView);
			}
			// 下载数量，动态响应
			activity.downloadCountText.setText(activity.downloadListLayout.getChildCount() + "");

			// 如果下载任务为空则提示列表为空
			if (activity.downloadTasks.size() == 0) {
				activity.emptyHintLayout.setVisibility(View.VISIBLE);
				activity.emptyHintText.setText("当前没有下载任务。");
			}
			break;
		// 进度更新的消息广播
		case 16:
			try {
				// Rows are found by id: the percent text uses the task id and the progress bar
				// uses the task id plus 1000. For example, task 42 maps to 42 and 1042. When the
				// row is not in the layout the lookup gives null, and the NullPointerException is
				// caught.
				ProgressBar currentProgareBar = (ProgressBar) activity.downloadListLayout
						.findViewById(msg.arg1 + 1000);
				TextView currentTextView = (TextView) activity.downloadListLayout
						.findViewById(msg.arg1);
				currentProgareBar.setProgress(msg.arg2);
				currentTextView.setText(msg.arg2 + "%");
				// At 99 or more the percentage is replaced by "已完成" and the bar is hidden, which
				// matches the completion threshold used in case 8756.
				if (msg.arg2 >= 99) {
					currentTextView.setText("已完成");
					currentProgareBar.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
			e.printStackTrace();
			}		
			break;
		// 进行已下载应用列表的绘制
		case 4660:
			activity.installedListLayout.removeAllViews();
			activity.emptyHintLayout.setVisibility(View.GONE);
			// 当当前应用列表不为空时，进行组件化应用列表的显示
			if (activity.installedApps.size() > 0) {
				for (AppInfo appInfo : activity.installedApps) {
					LinearLayout currentLayout  = activity.createInstalledItem(appInfo);
					activity.installedListLayout.addView(currentLayout);
				}
			}
			// 当应用列表为空时，进行为空提示
			if (activity.installedApps.size() == 0) {
				activity.emptyHintLayout.setVisibility(View.VISIBLE);
				activity.emptyHintText.setText("谁将成为你的第一个应用？");
			}
			break;
		
		// 软件详情请求的回调
		case 265:
			AppDetailRequest detailResult = (AppDetailRequest) msg.obj;
			if (detailResult.isSuccess()) {
				// Nothing happens unless the app info is present and the result code is 1.
				if (detailResult.getAppInfo()!=null&&detailResult.getResultCode() == 1) {
					activity.currentApp = detailResult.getAppInfo();
					// For experienceType 1, the start time is stored under the package name in
					// pkg_remain_time and is later overwritten with -1 or -2. Mode 0 shows
					// expireTime, while modes 1 and 2 show step1[2], so that array
					// needs at least three entries.
					if (activity.currentApp.experienceType==1) {
						SharedPreferences remainingTimePreferences=activity.getSharedPreferences("pkg_remain_time", Activity.MODE_PRIVATE);
						long remainingTime=System.currentTimeMillis();
						Editor editor=remainingTimePreferences.edit();
						editor.putLong(activity.currentApp.packageName, remainingTime);//开始计时
						editor.commit();
						switch (activity.currentApp.activateMode) {
						case 0:
							Toast.makeText(activity, "请体验"+activity.currentApp.expireTime+"分钟以上，返回即可获得赠送",Toast.LENGTH_SHORT ).show();
							break;
						case 1:
							Toast.makeText(activity, "请体验"+activity.currentApp.step1[2]+"分钟以上，返回即可获得赠送",Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(activity, "请体验"+activity.currentApp.step1[2]+"分钟以上，返回即可获得赠送",Toast.LENGTH_SHORT).show();
							break;

						default:
							break;
						}
					}
					// The app is launched after the start time is committed, so the timer entry
					// exists before the user leaves.
					AppUtils.startApp(activity.currentApp.packageName,activity.currentApp.downloadUrl,activity);
				}
			} 
			break;
			
		// 领取金币请求的回调
		case 262:

			AdRequest callMoneyResult = (AdRequest) msg.obj;

			if (callMoneyResult.isResultOk()) {
				String callMoneyServerMessage = callMoneyResult.getServerMessage();
				AppInfo callMoneyAppInfo = callMoneyResult.getAdInfo();
				String canRebate = callMoneyResult.getRebateFlag();
				Intent intent = new Intent();
				intent.putExtra("TASK_ID", callMoneyAppInfo.softId);
				intent.putExtra("CANREBATE", canRebate);
				intent.setAction("request_money");
				// android发送广播
				activity.sendBroadcast(intent);
				// 提示服务器返回的信息
				Toast.makeText(activity, callMoneyServerMessage, Toast.LENGTH_SHORT).show();
				Logger.log("check app success score:" + callMoneyServerMessage);
				// 防止出现空指针错误
				if (callMoneyServerMessage == null) {
					callMoneyServerMessage = "";
				}  
				if(callMoneyAppInfo.experienceType==1&&!callMoneyServerMessage.equals("")){
					Toast.makeText(activity, callMoneyServerMessage, Toast.LENGTH_SHORT).show();
				}
				// 领完钱需要将计时置为-2
				SharedPreferences pkgRemainPreferences =activity.getSharedPreferences("pkg_remain_time", Activity.MODE_PRIVATE);
				Editor pkgRemainPreferencesEditor =pkgRemainPreferences.edit();
				// Unlike the detail screen, the -2 is keyed by the package of the returned ad
				// info.
				pkgRemainPreferencesEditor.putLong(callMoneyAppInfo.packageName, -2);
				pkgRemainPreferencesEditor.commit();
			}

			break;

		// 移除状态为2的下载项
		case 12852:
			ArrayList<DownloadItemView> currentDownloadItemViews = activity.getDownloadItemViews();
			for (DownloadItemView currentDownloadItemView : currentDownloadItemViews) {
				// Rows with status 2 are removed first. The tasks are then refreshed and the count
				// is taken from the remaining children.
				if (currentDownloadItemView.status == 2) {
					activity.downloadListLayout
							.removeView(currentDownloadItemView);
				}
			}
			activity.refreshDownloadTasks();
			activity.downloadCountText.setText(activity.downloadListLayout.getChildCount() + "");
			break;

		default:
			break;
		}
	}
}
