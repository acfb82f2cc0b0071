/*
 * Triggers paging for the grid: when scrolling stops with the last item visible and no request is
 * pending, GridViewStyleProduce.requestNextPage is called.
 */
package com.norvarel.jifenqiang.templateview;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
    final GridViewStyleProduce produce;
	GridScrollListener(GridViewStyleProduce produce){
		this.produce = produce;
	}
	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int lastVisiblePosition = absListView.getLastVisiblePosition();
		int count = absListView.getCount();
	}
	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// load the next page once scrolling stops at the last item
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { 
			int lastVisiblePosition = absListView.getLastVisiblePosition();
			int count = absListView.getCount();
            // With 30 items, count - 1 is 29, so a request fires only when position 29 is the last
            // visible; isLock blocks a second one while a page loads.
            if(lastVisiblePosition == count - 1 && !produce.isLock){
            	produce.requestNextPage();
            }
        } 
	}
}
