package com.norvarel.jifenqiang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norvarel.jifenqiang.JiFenQiangSDK;
import com.norvarel.jifenqiang.model.AppInfo;

import java.io.File;

/** Package, device and file helpers of the wall. */
public final class AppUtils {
	private AppUtils() {
	}

	public static boolean isInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Object getMetaData(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
		} catch (Exception e) {
			return null;
		}
	}

	/** The device id, or "" when the SDK has no context yet or the phone state may not be read. */
	public static String getImei() {
		try {
			String id = ((TelephonyManager) JiFenQiangSDK.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/** ConnectivityManager's type of the active network, -1 without one. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	/** Starts the package's launch activity, or the named activity of it when launchAction is set. */
	public static void openApp(String packageName, String launchAction, Context context) {
		Intent intent = TextUtils.isEmpty(launchAction) ? context.getPackageManager().getLaunchIntentForPackage(packageName)
				: new Intent().setClassName(packageName, launchAction);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Opens the installed app, else its download address. */
	public static void startApp(String packageName, String downloadUrl, Activity activity) {
		if (isInstalled(activity, packageName)) {
			openApp(packageName, null, activity);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
		}
	}

	private static File downloadFile(String fileName) {
		return new File(Environment.getExternalStorageDirectory(), "download/" + fileName);
	}

	/** Asks the installer for the apk at path, or for the file of that name in download/. */
	public static void installApk(Context context, String path) {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = downloadFile(path);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean isApkDownloaded(String fileName, int versionCode) {
		return !TextUtils.isEmpty(fileName) && downloadFile(fileName).exists();
	}

	public static boolean canLaunch(String launchPackage, String launchAction) {
		return !TextUtils.isEmpty(launchPackage) && !TextUtils.isEmpty(launchAction);
	}

	/** "isInstall" when the install rebate is what the app offers, else its sign-in reward. */
	public static String getRebateText(AppInfo app) {
		return app.signFlag == 1 ? app.getRebate() : "isInstall";
	}
}
