/*
 * Reacts to scroll state changes of the call record list. Any change hides the dial panel if it is
 * showing. Touch scrolling and flinging set the adapter's scrolling flag so getView skips area
 * lookups. When scrolling stops, the flag is cleared and the area text is filled for each visible
 * single-number row, from the cache or through AreaQueryManager.
 */
package com.welrolix.app.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.welrolix.app.Logger;
import com.welrolix.app.call.MaxVoipDialPanel;
import com.welrolix.app.util.AreaQueryManager;
import com.welrolix.app.util.PhoneNumberFormatter;

import sqw.max.MaxApplication;

final class CallRecordScrollListener implements OnScrollListener {
	
	final CallRecordAdapter adapter;
	
	CallRecordScrollListener(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if(MaxVoipDialPanel.panelView.getVisibility() == View.VISIBLE){
			MaxApplication.getInstance().getCallTab().dialPanel.hide();
		}
		switch (state){
			case OnScrollListener.SCROLL_STATE_IDLE :
				adapter.scrolling = false;
				int f = adapter.listView.getFirstVisiblePosition();
				int l = adapter.listView.getLastVisiblePosition();
				// The last visible position can pass the final record, for example when it falls
				// on a footer, so it is clamped to records.size() - 1 before getRecord is called.
				if (l >= adapter.records.size()) {
					l = adapter.records.size()-1;
				}
				// If the visible range is the same as the last time scrolling stopped, nothing is
				// looked up again.
				if (adapter.lastPos!=l ||adapter.firstPos!=f) {
					Logger.debug(f+","+l);
					adapter.firstPos = f;
					adapter.lastPos = l;
					for (int i = f;i<=l;i++) {
						String number = adapter.getRecord(i).getName();
						boolean multiple = number.indexOf(",") != -1;
						if(!multiple){
							String name = MaxApplication.getInstance().getArea(PhoneNumberFormatter.stripCountryCode(number));
							if(name== null){
								// A missing area is queried with VisibleNameCallback, which
								// updates the row whose area view carries the tag number plus i.
								AreaQueryManager.getInstance().queryArea(adapter.context, number, i, new VisibleNameCallback(adapter));
							}else {
								TextView v = (TextView) adapter.listView.findViewWithTag(number + String.valueOf(i));
								if (v != null) {
									v.setText(name);
								}
							}
						}
					}
				}
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
				adapter.scrolling = true;
				break;
			case OnScrollListener.SCROLL_STATE_FLING :
				adapter.scrolling = true;
				break;
		}
	}
	
}
