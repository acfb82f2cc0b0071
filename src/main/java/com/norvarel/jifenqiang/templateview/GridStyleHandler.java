/*
 * Receives the finished PagedAppListRequest (what 257) for the grid, hides the loading footer
 * whatever the outcome, and on a successful non-empty page advances pn, unlocks paging, appends
 * the apps and notifies the adapter.
 */
package com.norvarel.jifenqiang.templateview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;

import java.util.ArrayList;
import java.util.Collection;

final class GridStyleHandler extends Handler{
    final GridViewStyleProduce produce;
    GridStyleHandler(GridViewStyleProduce produce){
    	this.produce = produce;
    }

    @Override
    public final void handleMessage(Message message){
        switch (message.what) {
        case 257:
            PagedAppListRequest request = (PagedAppListRequest)message.obj;
            produce.gridView.updateFooter(View.GONE);
            if(request.isSuccess()){
                if(request.getApps() != null && ((ArrayList) request.getApps().get(0)).size() > 0){
                    produce.pn = produce.pn +1;
                    produce.isLock = false;
                    produce.appInfosList.addAll((Collection) request.getApps().get(0));
                    produce.gridAdapter.notifyDataSetChanged();
                }else{
                    // An empty successful page leaves isLock true, which ends paging for this
                    // grid.
                    produce.isLock = true;
                }
            }
            break;
        default:
            break;
        }
    }
}
