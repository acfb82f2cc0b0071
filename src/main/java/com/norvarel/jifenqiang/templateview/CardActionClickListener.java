/*
 * Handles a tap on a card's action button, using the view's Integer tag as an index into appList.
 * An installed app opens the detail screen. An app that AppUtils.canLaunch accepts is opened
 * directly, unless a download for its softId is already queued. Otherwise the detail screen is
 * shown when showDetail is 1, or the download is started or the download manager opened. Context,
 * handler, type and currId all come from the shared CardStyleProduce.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norvarel.jifenqiang.DownloadManagerActivity;
import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.util.AppUtils;

import java.util.ArrayList;

final class CardActionClickListener implements View.OnClickListener{
    final CardStyleProduce produce;
    private final ArrayList appList;
    CardActionClickListener(CardStyleProduce produce, ArrayList appList){
    	this.produce = produce;
        this.appList = appList;
    }

    @Override
    public final void onClick(View paramView) {
        // The tag must be an Integer position set when the card was built; a missing tag or a
        // position outside appList throws.
        AppInfo appInfo = (AppInfo) appList.get((Integer) paramView.getTag());
        if (AppUtils.isInstalled(produce.context, appInfo.packageName)) {
            int softId = appInfo.softId;
            // Type "12" gives adzone 2 and type "31" gives madType 4; any other type leaves both
            // at 1, so type "31" yields adzone 1 with madType 4.
            int adzone = 1;
            if(produce.type.equalsIgnoreCase("12")){
                adzone = 2;
            }
            int madType = 1;
            if(produce.type.equalsIgnoreCase("31")){
                madType = 4;
            }
            Intent intent = new Intent(produce.context, JiFenQiangDetailActivity.class);
            intent.putExtra("detail_softid", softId);
            intent.putExtra("detail_applist", appList);
            intent.putExtra("detail_adzone", adzone);
            intent.putExtra("detail_currid", produce.currId);
            intent.putExtra("detail_madtype", madType);
            produce.context.startActivity(intent);
        } else {
            if (AppUtils.canLaunch(appInfo.launchPackage, appInfo.launchAction)) {
                // taskMap is keyed by softId, so an app already queued is not downloaded twice;
                // the user is sent to the download manager instead.
                if (DownloadManager.getInstance().taskMap.containsKey(appInfo.softId)) {
                    Intent intent = new Intent(produce.context, DownloadManagerActivity.class);
                    Toast.makeText(produce.context, "当前应用已在下载列表中", Toast.LENGTH_SHORT).show();
                    produce.context.startActivity(intent);
                } else {
                    // In CardStyleHandler, what 0 with arg1 set to the softId relabels the view
                    // with that id as "签到" and gives it a CardInstallClickListener; the message is
                    // sent before the app is opened.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = appInfo.softId;
                    produce.handler.sendMessage(msg);
                    AppUtils.openApp(appInfo.launchPackage, appInfo.launchAction, produce.context);
                }
            } else {
                // Apps that are neither installed nor launchable go to the detail screen only when
                // showDetail is 1; any other value leads straight to the download path.
                if (appInfo.showDetail == 1) {
                    int softId = appInfo.softId;
                    int adzone = 1;
                    if(produce.type.equalsIgnoreCase("12")){
                        adzone = 2;
                    }
                    int madType = 1;
                    if(produce.type.equalsIgnoreCase("31")){
                        madType = 4;
                    }
                    Intent intent = new Intent(produce.context, JiFenQiangDetailActivity.class);
                    intent.putExtra("detail_softid", softId);
                    intent.putExtra("detail_applist", appList);
                    intent.putExtra("detail_adzone", adzone);
                    intent.putExtra("detail_currid", produce.currId);
                    intent.putExtra("detail_madtype", madType);
                    produce.context.startActivity(intent);
                }else {
                    if (DownloadManager.getInstance().taskMap.containsKey(appInfo.softId)) {
                        Intent intent = new Intent(produce.context, DownloadManagerActivity.class);
                        Toast.makeText(produce.context, "当前应用已在下载列表中", Toast.LENGTH_SHORT).show();
                        produce.context.startActivity(intent);
                    } else {
                        DownloadManager.getInstance().startDownload(produce.context, appInfo);
                    }
                }
            }
        }
    }
}
