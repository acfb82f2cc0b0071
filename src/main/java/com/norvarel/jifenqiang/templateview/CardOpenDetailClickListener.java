/*
 * Opens the detail screen for the app whose index is stored in the clicked view's Integer tag,
 * passing the whole appList along with the chosen softId.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;

import java.util.ArrayList;

final class CardOpenDetailClickListener implements View.OnClickListener{
    final CardStyleProduce produce;
    private final ArrayList appList;
    CardOpenDetailClickListener(CardStyleProduce produce, ArrayList appList){
    	this.produce = produce;
        this.appList = appList;
    }
    
    @Override
    public final void onClick(View view) {
        int temp = (Integer) view.getTag();
        AppInfo sgs = (AppInfo) appList.get(temp);
        int softId = sgs.softId;
        // For type "12" the extras carry adzone 2 and madType 1; for type "31", adzone 1 and
        // madType 4; for other types both are 1.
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
    }
}
