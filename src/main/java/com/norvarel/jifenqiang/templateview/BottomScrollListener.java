/*
 * Starts loading the next page of a card-style list when its scroll view reports the bottom;
 * isLock is set before the background PagedAppListRequest thread starts, so repeated bottom events
 * send one request for page pn.
 */
package com.norvarel.jifenqiang.templateview;

import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;
import com.norvarel.jifenqiang.view.BottomScrollView;

final class BottomScrollListener implements BottomScrollView.OnScrollToBottomListener {
	final CardStyleProduce produce;
	BottomScrollListener(CardStyleProduce produce){
		this.produce = produce;
	}
	
	@Override
	public final void onScrollBottomListener(boolean isBottom) {
		if(isBottom && !produce.isLock){
		    produce.isLock = true;
            new Thread(new PagedAppListRequest(produce.context, produce.handler, produce.pn + "")).start();
		}
	}
}
