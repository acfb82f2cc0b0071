/*
 * Static helpers shared by the game screens. They read and write key/value settings through
 * ConfigDao, look up download records in DownloadInfoDb and game history in MyGameDao, ask
 * PackageManager which packages are installed, and start activities, apps or an APK install. The
 * button helpers work as a chain: updateDownloadButton reads a record's status, may call
 * checkAndMarkInstalled to check the device and write status 4 back, and then picks one of four
 * style setters. Each style setter sets a background, a text colour and a label. On a normal
 * return, every database helper has already closed the DAO it opened, so no connection is held
 * between calls.
 */
package com.meltezo.game.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.controller.download.DownloadInfoDb;
import com.meltezo.game.controller.download.DownloadInfo;
import com.meltezo.game.controller.db.ConfigDao;
import com.meltezo.game.controller.db.MyGameDao;
import com.meltezo.game.controller.db.MyGameInfo;
import com.meltezo.game.controller.net.background.LaunchReportTask;
import com.meltezo.game.config.UserConfig;
import com.meltezo.game.ui.GameSpecialActivity;
import com.meltezo.game.ui.view.ProgressButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and keeps no state of its own.
 */
public final class AppUtil {

    /**
     * The version code is read for the fixed package "com.meltezo.game", not for the calling
     * context's package. If that package is absent, -1 is returned.
     */
    public static int getVersionCode(final Context context) {
        int verCode = -1;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(//
                    "com.meltezo.game", 0);
            verCode = info.versionCode;
            new StringBuilder("verCode-------------->").append(verCode);

        } catch (final PackageManager.NameNotFoundException e) {
            // The failure is logged under the caller's context class, and -1 from the initial
            // assignment is returned.
            LogUtil.logException(context.getClass(), e);
        }

        return verCode;
    }
    
    /**
     * 创建进度对话框
     * 
     * @param activity
     * @param message
     * @return progressDialog
     */
    public static ProgressDialog createProgressDialog(Activity activity, String message) {
        // The dialog is built but not shown, so the caller must call show() and later dismiss it.
        // Because it is cancelable, the back key can close it.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        return progressDialog;
    }
    
    /**
     * 获取系统配置
     * 
     * @param context
     * @param key
     * @return
     */
    public static String getConfigValue(Context context, String key) {
        String value = "";
        ConfigDao dao = new ConfigDao(context);
        // The result of findByKey always replaces the initial value, so the DAO alone decides what
        // a missing key returns.
        value = dao.findByKey(key);
        dao.close();
        return value;
    }

    /**
     * Reads the device id only when the object is a TelephonyManager. Any other object, null, or
     * an exception from getDeviceId gives null.
     */
    public static String getDeviceId2(final Object object) {
        try {
            if (object instanceof TelephonyManager) {
                final TelephonyManager telMan = (TelephonyManager) object;
                return telMan.getDeviceId();
            }
        } catch (final Exception e) {
            LogUtil.logException(e.getClass(), e);
        }
        return null;
    }

    /**
     * 无title
     * 
     * @param activity
     */
    public static void hideTitleBar(final Activity activity) {
        try {
            // The framework accepts this only before the activity's content view is set. A later
            // call throws, and here that exception is only logged.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (final Exception e) {
            LogUtil.logException(e.getClass(), e);
        }
    }

    /**
     * Starts clazz with the optional extras. The current activity is finished only when isFinish
     * is true, so the new screen then replaces it in the back stack.
     */
    public static void startActivityAndFinish(final Activity activity, final Class<?> clazz,
            final Bundle bundle, final boolean isFinish) {
        try {
            final Intent intent = new Intent();
            intent.setClass(activity, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            if (isFinish && (activity instanceof Activity)) {
                activity.finish();
            }
        } catch (final Exception e) {
            LogUtil.logException(activity.getClass(), e);
        }

    }

    public static void updateCountButtons(final Context context, final Button btnCount,
            final Button btnSetting) {
        // 更新下载记录
        final DownloadInfoDb dbInfo = new DownloadInfoDb(context);
        // The record count is read and the database closed before the null check, so the query
        // runs even when both buttons are null.
        int count = dbInfo.count();
        dbInfo.close();
        if (btnCount != null && btnSetting != null) {
            // With a count of 3, btnCount shows "3" and is made visible. With 0, it becomes
            // INVISIBLE, so it still keeps its space in the layout.
            if (count > 0) {
                btnCount.setText(String.valueOf(count));
                if (btnCount.getVisibility() != View.VISIBLE) {
                    btnCount.setVisibility(View.VISIBLE);
                }
                // When there are downloads, an INVISIBLE settings button is left as it is. A GONE
                // or already visible one ends up VISIBLE.
                if (android.view.View.INVISIBLE != btnSetting.getVisibility()) {
                    btnSetting.setVisibility(View.VISIBLE);
                }
            } else {
                if (android.view.View.INVISIBLE != btnCount.getVisibility()) {
                    btnCount.setVisibility(View.INVISIBLE);
                }
                if (btnSetting.getVisibility() != View.VISIBLE) {
                    btnSetting.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Because the method is synchronized on the class, two calls cannot both find no row for the
     * same cd and insert it twice.
     */
    public static synchronized void recordDownload(Context context, GameItem gameItem) {
        MyGameDao dao = new MyGameDao(context);
        MyGameInfo dbInfo = dao.findByCd(gameItem.getCd());
        // A game already stored under its cd is left unchanged. A new row gets an empty string in
        // the sixth field and the current time in milliseconds as its last field.
        if (dbInfo == null) {
            dbInfo = new MyGameInfo(gameItem.getCd(), //
                gameItem.getName(), //
                gameItem.getPackageName(), //
                gameItem.getUrl(),//
                gameItem.getIcon(),//
                "", gameItem.getScore(),//
                gameItem.getSize(), gameItem.getOnliners(), String
                        .valueOf(System.currentTimeMillis()));
            dao.insert(dbInfo);
        }
        dao.close();
    }

    public static void updateDownloadButton(Context context, final ProgressButton btnOperate,
            String packageName) {
        // With no download record for packageName, the status stays 0 and the button gets the
        // install style.
        int mStatus = 0;
        // 检测是否安装、下载
        final DownloadInfoDb db = new DownloadInfoDb(context);
        final DownloadInfo info = db.findByName(packageName);
        db.close();
        if (info != null) {
            mStatus = info.getStatus();
            // For statuses 2, 4 and 5, the device's real installed state wins over the stored one.
            // An installed package gets the open style and is saved as status 4, otherwise the
            // button gets the install style. The method returns early in both cases.
            if (mStatus == 2 || mStatus == 4 || mStatus == 5) {
                if (checkAndMarkInstalled(context, info)) {
                    AppUtil.setOpenStyle(btnOperate, context);
                } else {
                    AppUtil.setInstallStyle(btnOperate, context);
                }
                return;
            }
        }
        // Remaining statuses map as follows: -1 and 1 to pause, 0 and 7 to install, and 3 to
        // continue. For example, status 3 labels the button "继续". Any other value leaves the
        // button as it was.
        if (mStatus == -1) {
            AppUtil.setPauseStyle(btnOperate, context);
        } else if (mStatus == 0) {
            AppUtil.setInstallStyle(btnOperate, context);
        } else if (mStatus == 3) {
            AppUtil.setContinueStyle(btnOperate, context);
        } else if (mStatus == 1) {
            AppUtil.setPauseStyle(btnOperate, context);
        } else if (mStatus == 2) {
            AppUtil.setInstallStyle(btnOperate, context);
        } else if (mStatus == 4 || mStatus == 5) {
            AppUtil.setOpenStyle(btnOperate, context);
        } else if (mStatus == 7) {
            AppUtil.setInstallStyle(btnOperate, context);
        }
    }

    /**
     * Failures such as an activity missing from the manifest are logged and swallowed, so the
     * caller gets no signal that nothing started.
     */
    public static void startActivity(final Context context, final Class<?> clazz,
            final Bundle bundle) {
        try {
            final Intent intent = new Intent();
            intent.setClass(context, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (final Exception e) {
            LogUtil.logException(context.getClass(), e);
        }
    }

    public static void startActivityWithFlag(final Context context, final Class<?> clazz,
            final Bundle bundle, boolean flag) {
        try {
            final Intent intent = new Intent();
            // Builds the same explicit intent as startActivity, adding the bundle as extras only
            // when it is non-null.
            intent.setClass(context, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (final Exception e) {
            LogUtil.logException(context.getClass(), e);
        }
    }

    public static void saveConfig(Context context, String key, String value) {
        // 保存至数据表
        ConfigDao dao = new ConfigDao(context);
        // Saving deletes any rows for the key and then inserts the new pair. Writing the same key
        // twice therefore leaves one row holding the latest value, not two rows.
        final StringBuffer sqlDel = new StringBuffer()//
                .append("DELETE FROM t_config")//
                .append(" WHERE key").append("=?");
        Object[] paramsDel = { key };
        // Key and value are bound as parameters rather than joined into the SQL text.
        dao.execSql(sqlDel.toString(), paramsDel);
        final StringBuffer sqlSave = new StringBuffer()//
                .append("INSERT INTO t_config(")//
                .append("key,")//
                .append("value) values(?,?)");
        Object[] params = { key, value };
        dao.execSql(sqlSave.toString(), params);
        dao.close();
    }

    /**
     * 设置Button的“安装”样式
     * 
     * @param btnOperate
     */
    public static void setInstallStyle(Button btnOperate, Context context) {
        // Resources are looked up by name at run time through ResourceUtil. The install and
        // continue styles share this drawable and the white text colour and differ only in the
        // label.
        btnOperate.setBackgroundResource(ResourceUtil
                .getResId(context, "drawable", "soxan_00_btn_confirm_selector"));
        btnOperate.setTextColor(context.getResources().getColor(
                ResourceUtil.getResId(context, "color", "soxan_white")));
        btnOperate.setText("安装");
    }

    /**
     * 编辑框光标移动至末尾
     * 
     * @param et
     */
    public static void moveCursorToEnd(EditText et) {
        CharSequence text = et.getText();
        // A zero-length selection at text.length() puts the caret after the last character. For a
        // five-character text it lands at index 5. A non-Spannable text is left untouched.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 显示有奖领
     * 
     * @param tvBonus
     *            文本显示框
     * @param count
     *            数量
     * @param unit
     *            单位
     */
    public static void showBonusText(TextView tvBonus, String count, String unit) {
        // 无奖
        if (StringUtil.isEmpty(count) || "0".equals(count) || StringUtil.isEmpty(unit)
                || "0".equals(unit)) {
            // A missing or "0" count or unit hides the view with GONE, so it takes no space in the
            // layout.
            tvBonus.setVisibility(View.GONE);
            return;
        }

        // 有奖
        tvBonus.setVisibility(View.VISIBLE);
        // The parts are joined without spaces. For example, count "10" and unit "pt" show "+10pt".
        tvBonus.setText("+".concat(count).concat(unit));
    }

    public static void updateDetailButton(GameItem item, Context context, Button btn) {
        // 设置下载按钮状态
        if (isPackageInstalled(item.getPackageName(), context)) {
            AppUtil.setOpenStyle(btn, context);
        } else {
            AppUtil.setInstallStyle(btn, context);
        }
    }

    public static boolean checkAndMarkInstalled(Context context, DownloadInfo info) {
        // When the package is installed, status 4 is set on the caller's own DownloadInfo object
        // and saved. When it is not installed, nothing is written and the record keeps its status.
        boolean b = isPackageInstalled(info.getPackageName(), context);
        if (b) {
            DownloadInfoDb dbInfo = new DownloadInfoDb(context);
            info.setStatus(4);
            dbInfo.update(info);
            dbInfo.close();
        }
        return b;
    }

    /**
     * 检测是否已安装
     * 
     * @param packageName
     *            包名-永不变
     * @return
     */
    public static boolean isPackageInstalled(final String packageName, final Context context) {
        boolean isInstalled = false;
        PackageInfo info = null;
        try {
            // Any exception from the lookup, including NameNotFoundException for an absent
            // package, is logged and treated as not installed.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LogUtil.logException(e.getClass(), e);
        }
        if (info != null) {
            isInstalled = true;
        }
        return isInstalled;
    }

    /**
     * Returns {appKey, channelId}. The static SoxanConfig values are kept when the app id is set
     * and not the placeholder, the user id is set, and m is null. Otherwise the values come from m
     * if it is given, then from the content provider, and finally from fixed placeholders.
     */
    public static String[] loadAppConfig(final Context context, SoxanConfig config, final String udid, UserConfig m) {
        String appId = SoxanConfig.getAppId();
        String userId = SoxanConfig.getUserId();
        String appKey = SoxanConfig.getAppKey();
        String cid = SoxanConfig.getChannelId();

        if (StringUtil.isEmpty(appId) || "YOUR_APP_ID".equals(appId) || StringUtil.isEmpty(userId) || m != null) {
            // A given UserConfig wins over everything else. Its values are copied into config and
            // returned without querying the provider.
            if (m != null) {
                config.setAppId(m.getAppId());
                config.setAppKey(m.getAppKey());
                config.setChannelId(m.getChannelId());
                config.setUserId(m.getUserId());
                appKey = m.getAppKey();
                cid = m.getChannelId();
                return new String[] { appKey, cid };
            }
            try {
                // 读取跳转参数appId、userId、cid
                String authorities = new StringBuffer().append("content://com.soxan.")
                        .append("khw").append(".soxancontentpvider/soxan_user")
                        .toString();
                
                // The URI is built from fixed parts. The query asks another app's provider for the
                // ids.
                Cursor cursor = context.getContentResolver().query(Uri.parse(authorities), null,
                        null, null, null);
                boolean isExists = false;
                if (cursor != null) {
                    try {
                    // If several rows come back, each one overwrites the last, so the values from
                    // the final row are used.
                    while (cursor.moveToNext()) {
                        isExists = true;
                        appId = cursor.getString(cursor.getColumnIndex("appId"));
                        appKey = cursor.getString(cursor.getColumnIndex("appKey"));
                        userId = cursor.getString(cursor.getColumnIndex("userId"));
                        cid = cursor.getString(cursor.getColumnIndex("channelId"));
                    }
                    } finally {
                        // The finally block closes the cursor even when reading a column throws.
                        // Control then goes to the fallback in the outer catch.
                        cursor.close();
                    }
                }
                if (isExists) {
                    config.setAppId(appId);
                    config.setAppKey(appKey);
                    config.setChannelId(cid);
                    config.setUserId(userId);
                } else {
                    // When the provider returns no rows or no cursor, the fallback uses
                    // placeholder app id and key, channel "200000", and the caller's udid as the
                    // user id.
                    appKey = "YOUR_APP_KEY";
                    cid = "200000";
                    config.setAppId("YOUR_APP_ID");
                    config.setAppKey(appKey);
                    config.setChannelId(cid);
                    config.setUserId(udid);
                }
            } catch (Exception e) {
                // Any exception during the query or while reading rows leads to the same fallback
                // as an empty result.
                appKey = "YOUR_APP_KEY";
                cid = "200000";
                config.setAppId("YOUR_APP_ID");
                config.setAppKey(appKey);
                config.setChannelId(cid);
                config.setUserId(udid);
            }
        }

        return new String[] { appKey, cid };
    }

    /**
     * 获取屏幕宽度
     * 
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics follow the current orientation, so the width is the short side in portrait
        // and the long side in landscape.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * 启动后台服务<br/>
     * 
     * @param context
     */
    public static void startBackgroundService(Context context) {
        // Starting is handed to the shared BackgroundServiceManager instance, so repeated calls
        // reach the same manager.
        BackgroundServiceManager.getInstance().start(context);
    }

    public static void showToast(final Context context, final String msg) {
        try {
            // A null context is skipped silently. Exceptions from makeText or show, for example on
            // a thread without a Looper, are logged.
            if (context != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtil.logException(context.getClass(), e);
        }
    }

    /**
     * 根据包名检测是否已安装，若没安装启动安装，若已安装则启动该应用
     * 
     * @param context
     * @param packageName
     * @param path
     */
    public static void openAppOrDownload(Context context, String packageName, String path) {
        boolean installed = false;
        // An installed package is started through its launcher intent, and one with no launcher
        // activity does nothing. Otherwise installApk is tried with path, and it does nothing for
        // an empty path or a missing file.
        if (isPackageInstalled(packageName, context)) {
            installed = true;
        }
        if (installed) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            installApk(context, path);
        }
    }

    public static void setOpenStyle(Button btnOperate, Context context) {
        // The open and pause styles share the gray drawable and gray text colour and differ only
        // in the label.
        btnOperate.setBackgroundResource(ResourceUtil.getResId(context, "drawable",
                "soxan_00_btn_gray_selector"));
        btnOperate.setTextColor(context.getResources().getColor(
                ResourceUtil.getResId(context, "color", "soxan_down_gray")));
        btnOperate.setText("打开");
    }

    /**
     * 根据包名，启动当前程序
     * 
     * @param packageName
     *            手机程序包名
     * @param context
     * 
     */
    public static boolean launchApp(final String packageName, final Context context) {
        boolean isSuccessed = false;
        try {
            final PackageManager pm = context.getPackageManager();
            // This lookup throws NameNotFoundException for an absent package. That case shows a
            // long toast and returns false.
            final PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setPackage(pinfo.packageName);
            final List lists = pm.queryIntentActivities(mainIntent, 0);
            // Only the first launcher activity that PackageManager resolves is used. It is started
            // through an explicit component.
            final ResolveInfo resolveinfo = lists.isEmpty() ? null
                    : (ResolveInfo) lists.iterator().next();
            if (resolveinfo != null) {
                final String ps = resolveinfo.activityInfo.name;
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                final ComponentName cn = new ComponentName(packageName, ps);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
            // The result becomes true and the launch report runs whenever the lookup succeeded,
            // even if no launcher activity was found and nothing started.
            isSuccessed = true;
            
            //埋点上报
            new LaunchReportTask(context).execute();
        } catch (final PackageManager.NameNotFoundException e) {
            LogUtil.logException(e.getClass(), e);
            Toast.makeText(context, "程序未安装或已卸载，打开失败", Toast.LENGTH_LONG).show();
        }
        return isSuccessed;
    }

    public static List getInstalledPackageNames(Context context) {
        // The list is raw-typed and holds the package name of every installed package, in the
        // order PackageManager returns them.
        List nameLists = new ArrayList();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            nameLists.add(pinfo.get(i).packageName);
        }
        return nameLists;
    }

    public static void setContinueStyle(Button btnOperate, Context context) {
        // Uses the same drawable and white text colour as the install style, with the label "继续".
        btnOperate.setBackgroundResource(ResourceUtil
                .getResId(context, "drawable", "soxan_00_btn_confirm_selector"));
        btnOperate.setTextColor(context.getResources().getColor(
                ResourceUtil.getResId(context, "color", "soxan_white")));
        btnOperate.setText("继续");
    }

    /**
     * 安装Apk<br/>
     * 
     * @param context
     * @param filePath
     * @return
     */
    public static boolean installApk(Context context, String filePath) {
        boolean bRet = false;
        try {
            new StringBuilder("openApkFile------------filePath:").append(filePath);
            // True is returned only after the installer intent is sent for an existing regular
            // file. An empty path, a directory or a missing file gives false without starting
            // anything. Failures to start are logged and also give false.
            if (!StringUtil.isEmpty(filePath)) {
                File f = new File(filePath);
                if (f.isFile() && f.exists()) {
                    Uri uri = Uri.fromFile(new File(filePath));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    bRet = true;
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e.getClass(), e);
        }
        return bRet;
    }

    public static void openGameSpecial(Context context, String gameInfo) {
        Bundle bundle = new Bundle();
        // The game info string is sent to GameSpecialActivity as the GAMEINFO extra.
        bundle.putString("GAMEINFO", gameInfo);
        AppUtil.startActivityWithFlag(context, GameSpecialActivity.class, bundle, false);
    }

    public static void setPauseStyle(Button btnOperate, Context context) {
        // Uses the same gray drawable and text colour as the open style, with the label "暂停".
        btnOperate.setBackgroundResource(ResourceUtil.getResId(context, "drawable",
                "soxan_00_btn_gray_selector"));
        btnOperate.setTextColor(context.getResources().getColor(
                ResourceUtil.getResId(context, "color", "soxan_down_gray")));
        btnOperate.setText("暂停");
    }
}
