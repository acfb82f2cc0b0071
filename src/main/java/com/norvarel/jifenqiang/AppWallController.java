/*
 * Builds the points wall inside a caller-supplied LinearLayout. It shows a spinner and a loading
 * label, starts a list request on a background thread that replies to its own AppWallHandler, and
 * starts JiFenQiangService. The handler later fills data and produce and swaps the loading views
 * for the produced view. startDownloads and refresh only act after such a reply has arrived.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.adrequest.AppListRequest;
import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.welrolix.app.Logger;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.templateview.JiFenQiangProduce;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppWallController {
    /**
     * Set by loadWall or loadWallCached; AppWallHandler and both retry listeners read context and
     * container back from these fields.
     */
    Context context;
    ViewGroup container;
    View progressView;
    TextView loadingText;
    /**
     * 软件列表
     */
    ArrayList data = new ArrayList();
    JiFenQiangProduce produce;//适配控制器

    /**
     * 用于接收数据请求返回
     */
    private Handler handler = new AppWallHandler(this);

    /**
     * Returns at once until a list reply has filled data. Only the inner list at index 0 is
     * walked, so apps held in later entries are never queued.
     */
    public final void startDownloads() {

        ArrayList arrayList = new ArrayList();

        if (data.size() == 0 || ((ArrayList) data.get(0)).size() == 0) {
            return;
        } else {

            for (Iterator i = ((ArrayList) data.get(0)).iterator(); i.hasNext(); ) {
                AppInfo appInfo = (AppInfo) i.next();
                //查询当前用户是否已经安装该应用
                String packageName = appInfo.packageName;
                // Installed apps are skipped, and every app not yet installed is handed to
                // DownloadManager again on each call.
                if (!AppUtils.isInstalled(context, packageName)) {
                    DownloadManager.getInstance().startDownload(context, appInfo);
                    Logger.info("开始下载应用:" + packageName);
                }
            }

        }
    }

    /**
     * 装载一个分页广告墙
     */
    public final void loadWall(Context context, LinearLayout parent) {
        this.context = context;
        container = parent;

        // context must be an Activity for the cast to reach its layout inflater, and the layout is
        // looked up by name, so the host app must contain appwall_progressbar.
        progressView = ((Activity) context).getLayoutInflater()
                .inflate(context.getResources().getIdentifier("appwall_progressbar", "layout", context.getPackageName()), null);
        parent.addView(progressView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingText = new TextView(context);
        loadingText.setText("载入中...");
        parent.addView(loadingText);
        loadingText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        loadingText.setTextColor(0xff7f7f7f);
        parent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        parent.setBackgroundColor(0xfff6f6f6);


        // Runs off the UI thread; AppWallHandler handles PagedAppListRequest replies under code
        // 257.
        new Thread(new PagedAppListRequest(context, handler, "1")).start();
        context.startService(new Intent(context, JiFenQiangService.class));
    }

    public final void refresh() {
        if (produce != null) {
            produce.refreshView();
        }
    }

    /**
     * 载入软件列表数据
     */
    public final void loadWallCached(Context context, LinearLayout parent) {
        this.context = context;
        container = parent;
        // addView throws if a view still has a parent, so reusing these views relies on
        // AppWallHandler having removed both before its retry button is shown.
        if (progressView == null) {
            progressView = ((Activity) context).getLayoutInflater()
                    .inflate(context.getResources().getIdentifier("appwall_progressbar", "layout", context.getPackageName()), null);
        }
        parent.addView(progressView);
        if (loadingText == null) {
            loadingText = new TextView(context);
        }
        loadingText.setText("载入中...");
        parent.addView(loadingText);
        loadingText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        loadingText.setTextColor(0xff7f7f7f);
        parent.setBackgroundColor(0xfff6f6f6);


        // Unlike loadWall, this sends the unpaged AppListRequest with the arguments "1" and "4";
        // its reply is code 258, the only one that fills data.
        new Thread(new AppListRequest(context, handler, "1", "4")).start();

        context.startService(new Intent(context, JiFenQiangService.class));
    }
}
