/*
 * Applies results to the card-style list on the Handler's thread. Messages 0 and 1 carry a softId
 * in arg1, which is also the id of a card's button view, and change that button's label and click
 * listener. Message 257 carries a finished PagedAppListRequest and either appends its page or
 * marks the end of paging. A NullPointerException from a missing view is caught and only printed.
 */
package com.norvarel.jifenqiang.templateview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;

final class CardStyleHandler extends Handler{
    final CardStyleProduce produce;
    CardStyleHandler(CardStyleProduce produce){
    	this.produce = produce;
    }
	
	@Override
	public final void handleMessage(Message message){
		switch (message.what) {
		case 0:
        try{
            TextView showText = (TextView)produce.llyList.findViewById(message.arg1);
            // The button's Integer tag is the card's position in produce.appInfosList.
            int temp = (Integer) showText.getTag();
            AppInfo sgs = (AppInfo)produce.appInfosList.get(temp);
            showText.setText("签到");
            showText.setOnClickListener(new CardInstallClickListener(this, sgs));
        }catch(NullPointerException e){
            e.printStackTrace();
        }
			break;
		case 1:
		try{
		    TextView showText = (TextView)produce.llyList.findViewById(message.arg1);
            // the title view id is offset by 10000 from the button id
            TextView showTitleText = (TextView)produce.llyList.findViewById(message.arg1 + 10000);
            int temp = (Integer) showText.getTag();
            AppInfo sgs = (AppInfo)produce.appInfosList.get(temp);
            
            // The label becomes "安装完成" and the title is hidden only when the package is installed
            // and obj is the string "奖励"; the listener is replaced either way.
            if(AppUtils.isInstalled(produce.context, sgs.packageName) && ((String)message.obj).equals("奖励")){
                showTitleText.setVisibility(View.GONE);
                showText.setText("安装完成");
            }
            
            showText.setOnClickListener(new CardDetailClickListener(this, sgs));
        }catch(NullPointerException e){
            e.printStackTrace();
        }
			break;
		case 257:
			PagedAppListRequest request = (PagedAppListRequest)message.obj;
			if(request.isSuccess()){
				// Only a non-empty first list clears isLock, advances pn and removes refreshLayout
				// before appending; e.g. with 10 cards shown and 8 new apps, start is 10 and
				// adAmount 18 when parseListData is called.
				if(request.getApps() != null && ((ArrayList) request.getApps().get(0)).size() > 0){
				    produce.isLock = false;
				    produce.pn = produce.pn +1;
				    produce.llyList.removeView(produce.refreshLayout);
				    int start = produce.appInfosList.size();
				    produce.appInfosList.addAll((Collection) request.getApps().get(0));
				    int adAmount = produce.appInfosList.size();
				    produce.parseListData(produce.appInfosList, start, adAmount);
				}else{
				    // An empty page removes the refresh view's first child, shows "已经到最后一页" and
				    // keeps isLock true, so BottomScrollListener sends no further request.
				    produce.refreshLayout.removeViewAt(0);
				    produce.textView.setText("已经到最后一页");
				    produce.isLock = true;
				}
			}
			break;
		default:
			break;
	    }
	}
}
