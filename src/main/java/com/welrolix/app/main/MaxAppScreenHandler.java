/*
 * Dispatches messages for the app home screen by msg.what. A menu-list response refills the app
 * list and loads plugins, and an update message rebuilds the grid. A sign-in response caches its
 * data and opens the daily sign page. A menu selection routes to the game center, an in-app web
 * page, a loading step, or an activity found by class name. Every branch reads or writes fields of
 * the shared MaxAppScreen. The loading dialog shown for type "1" apps is dismissed later by
 * message 19 or 20, and message 20 also launches the tag that a type "2" selection stored.
 */
package com.welrolix.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.game.app.model.MenuItem;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.ui.WelcomeActivity;
import com.welrolix.app.sys.HBEveryDaySignActivity;
import com.welrolix.app.sys.HBInnerWebView;
import com.welrolix.app.sys.SysHelper;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.NetworkChecker;
import com.welrolix.app.util.DialogUtil;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.MenuListRequest;
import sqw.max.net.SignInfoRequest;

final class MaxAppScreenHandler extends Handler {
	final MaxAppScreen screen;

	MaxAppScreenHandler(MaxAppScreen maxAppScreen) {
		this.screen = maxAppScreen;
	}

	/**
	 * Every message is logged with its what code before dispatch; codes not listed fall to default
	 * and do nothing.
	 */
	public final void handleMessage(Message msg) {
		Log.i("MaxAppScreen", "msg.what==" + msg.what);

		switch (msg.what) {
		case 4992:
			MenuListRequest menuListRequest = (MenuListRequest) msg.obj;
			// A failed response or a null list leaves the current lists, plugins and load state
			// untouched.
			if (menuListRequest.isSuccess() && menuListRequest.buildUrl() != null) {
				// Order matters here: the lists are rebuilt first, the new items appended, plugins
				// loaded, and only then is the screen marked loaded and an update sent.
				screen.rebuildAppLists();
				screen.unusedList = menuListRequest.buildUrl();
				screen.appList.addAll(screen.unusedList);
				screen.dexManager.loadPlugins(menuListRequest.getPlugins());
				screen.markLoaded();
				screen.sendUpdateMessage();
			}
			break;
		case 21:
			// Both flags must be true; until then the message is ignored and the flipper keeps its
			// current views.
			if (screen.inited && screen.loaded) {
				screen.flipper.removeAllViews();
				screen.addAppGrid();
			}
			break;
		case 16:
			DialogUtil.showMessage(screen.activity, "VIP专属功能，升级即可开启");
			break;
		case 13317://每日签到回调
			// The progress dialog is dismissed whether the request succeeded or not.
			DialogUtil.dismiss(screen.progressDialog);
			SignInfoRequest signInfoRequest = (SignInfoRequest) msg.obj;
			if (signInfoRequest.isSuccess()) {
				MaxApplication.getInstance().signData = signInfoRequest.buildUrl();//缓存签到数据
				ActivityNavigator.switchActivity(screen.activity, HBEveryDaySignActivity.class, null);
			}
			else Toast.makeText(screen.activity, "亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT).show();
			break;
		case 17://选择应用后开启应用界面
			if (MaxApplication.getInstance().checkLogin((Context)screen.activity)) {
				// Continues only when checkNetwork returns false; a null menu item ends the
				// handler at once.
				if (!NetworkChecker.getInstance(screen.activity).checkNetwork()) {
					MenuItem menuItem = (MenuItem) msg.obj;
					if (menuItem == null) {
						return;
					}
					// Items with an app are matched by the app's name, others by the link's name.
					String menu_url = menuItem.hasApp() ? menuItem.getApp().getName() : menuItem.getLink().getName();
					if (menu_url.equals(MaxAppScreen.gameCenter)) {//点击游戏中心则直接开启游戏
						// With an empty nickname a game center tap does nothing.
						if (!"".equals(AppConfig.getNickname())){
							SoxanConfig config = SoxanConfig.newInstance(screen.activity);
							config.setAppKey("d8456170d0858469");
							config.setChannelId("default");
							config.setUserId(AppConfig.getNickname());
							config.setAppId("DA10000008");
							Intent intent = new Intent();
							intent.setClass(screen.activity,WelcomeActivity.class);
							intent.putExtra("key", config);
							screen.startActivity(intent);
						}
					} else {
						// A link item with a non-null target opens in HBInnerWebView, with the
						// link name as the title.
						if (!menuItem.hasApp() && menuItem.getLink().getTarget() != null) {//弹出url界面
							String url = menuItem.getLink().getUrl();
							Intent intent = new Intent(screen.activity, HBInnerWebView.class);
							intent.putExtra("title", menuItem.getLink().getName());
							intent.putExtra("url", url);
							screen.startActivity(intent);
						} else {
							if (menuItem.hasApp()) {
								String type = menuItem.getApp().getType();
								if ("2".equals(type))
								{
									// The tag is saved here because message 20 later passes
									// screen.tag to SysHelper.launch.
									screen.tag = menuItem.getApp().getTag();
									MaxAppScreen.openMenuItem(screen, menuItem.getApp());
								}
								else if ("1".equals(type)) {
									// Only a loading dialog is shown here; message 19 or 20
									// dismisses it.
									screen.progressDialog = DialogUtil.showLoading(screen.activity, "正在加载...");
								}
							} else if (menu_url != null && menu_url.length() > 0) {
								try {
									// The multi-way call entry uses the same class lookup but also
									// passes ISMULTCALL set to true in the bundle.
									if (menu_url.equals(MaxAppScreen.multiWayCall)) {
										Bundle bundle = new Bundle();
										bundle.putBoolean("ISMULTCALL", true);
										Class next = Class.forName(menuItem.className);//获得多路通话的Class类
										//打开多路通话Activity
										ActivityNavigator.switchActivity(screen.activity, next, bundle);
									} else {
										Class next = Class.forName(menuItem.className);
										ActivityNavigator.switchActivity(screen.activity, next, null);
									}
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			break;
		case 19:
			DialogUtil.dismiss(screen.progressDialog);
			break;
		case 20:
			DialogUtil.dismiss(screen.progressDialog);
			// A new SysHelper is created for each message 20, replacing any earlier one.
			screen.sysHelper = new SysHelper(screen.activity);
			screen.sysHelper.launch(screen.tag);
			break;
		default:
			break;
		}
	}
}
