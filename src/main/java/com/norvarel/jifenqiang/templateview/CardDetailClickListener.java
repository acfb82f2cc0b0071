/*
 * Opens the detail screen for one fixed AppInfo, reaching context, type, currId and the full app
 * list through the CardStyleHandler that created it in its what 1 case.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;

final class CardDetailClickListener implements View.OnClickListener{
    final CardStyleHandler parentHandler;
    private final AppInfo appInfo;
    CardDetailClickListener(CardStyleHandler parentHandler, AppInfo appInfo){
        this.parentHandler = parentHandler;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        int softId = appInfo.softId;
        int adzone = 1;
        // adzone becomes 2 only for type "12" and madType 4 only for type "31"; the detail screen
        // receives all of produce.appInfosList, with softId picking the entry.
        if(parentHandler.produce.type.equalsIgnoreCase("12")){
            adzone = 2;
        }
        int madType = 1;
        if(parentHandler.produce.type.equalsIgnoreCase("31")){
            madType = 4;
        }
        Intent intent = new Intent(parentHandler.produce.context, JiFenQiangDetailActivity.class);
        intent.putExtra("detail_softid", softId);
        intent.putExtra("detail_applist", parentHandler.produce.appInfosList);
        intent.putExtra("detail_adzone", adzone);
        intent.putExtra("detail_currid", parentHandler.produce.currId);
        intent.putExtra("detail_madtype", madType);
        parentHandler.produce.context.startActivity(intent);
    }
}
