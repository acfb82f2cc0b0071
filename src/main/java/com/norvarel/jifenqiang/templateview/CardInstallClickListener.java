/*
 * Handles the button that CardStyleHandler relabels after an app is launched from a card. If the
 * package is installed, the detail screen opens with the produce's full app list. Otherwise the
 * app is opened through its launch package and action, CardStyleHandler is sent what 1 with the
 * softId, and JiFenQiangService is started with the app's ad info.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.JiFenQiangService;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.util.AppUtils;

final class CardInstallClickListener implements  View.OnClickListener{
    final CardStyleHandler parentHandler;
    private final AppInfo appInfo;
    CardInstallClickListener(CardStyleHandler parentHandler, AppInfo appInfo){
        this.parentHandler = parentHandler;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isInstalled(parentHandler.produce.context, appInfo.packageName)) {
            int softId = appInfo.softId;
            int adzone = 1;
            // Same mapping as the other card listeners: type "12" sets adzone 2, type "31" sets
            // madType 4, anything else keeps 1.
            if (parentHandler.produce.type.equalsIgnoreCase("12")) {
                adzone = 2;
            }
            int madType = 1;
            if (parentHandler.produce.type.equalsIgnoreCase("31")) {
                madType = 4;
            }
            Intent intent = new Intent(parentHandler.produce.context, JiFenQiangDetailActivity.class);
            intent.putExtra("detail_softid", softId);
            intent.putExtra("detail_applist", parentHandler.produce.appInfosList);
            intent.putExtra("detail_adzone", adzone);
            intent.putExtra("detail_currid", parentHandler.produce.currId);
            intent.putExtra("detail_madtype", madType);
            parentHandler.produce.context.startActivity(intent);
        } else {
            AppUtils.openApp(appInfo.launchPackage, appInfo.launchAction, parentHandler.produce.context);
            // What 1 makes CardStyleHandler find the button whose id is arg1 and replace its
            // listener with a CardDetailClickListener.
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = appInfo.softId;
            parentHandler.produce.handler.sendMessage(msg);
            Intent intent = new Intent(parentHandler.produce.context, JiFenQiangService.class);
            Bundle bundle = new Bundle();
            // The service gets, under the extra key "AppBean", the ad info DownloadManager holds
            // for this softId.
            bundle.putSerializable("AppBean", DownloadManager.getInstance().getAdInfo(appInfo.softId));
            intent.putExtras(bundle);
            parentHandler.produce.context.startService(intent);
        }
    }
}
