/*
 * Handles the order screen's two network replies on the UI thread. Message 5280 brings the price
 * list: it fills the label strip and item list, or shows a dialog whose dismissal closes the
 * screen. Message 5296 brings the balance check started by a list tap and opens either the
 * recharge screen or a result screen.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.adapter.HotListAdapter;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.BalanceRequest;
import sqw.max.net.PayItemsPriceRequest;

final class OrderVipshipHandler extends Handler {
	final OrderVipshipActivity activity;
	
	OrderVipshipHandler (OrderVipshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 5280:
			
			Log.i("OrderVipshipActivity", "msg.what============" + msg.what);
			
			PayItemsPriceRequest pr = (PayItemsPriceRequest) msg.obj;
			// Called before the reply is checked, so it also runs on failure.
			activity.onPricesLoaded();
			DialogUtil.dismissDialog(activity.loadingDialog);
			if (pr.isHttpOk()) {
				activity.dataList = pr.labels;
				activity.itemList = pr.payItems;
				// A reply can be HTTP-OK yet lack labels or items; the dialog then ends the
				// screen, and break skips the list setup.
				if (activity.itemList == null || activity.dataList == null) {
					activity.pendingDialog = DialogUtil.showMessageDialog(activity, pr.getErrorMessage());
					activity.pendingDialog.setOnDismissListener(new OrderVipshipDismissListener(this));
					break;
				}
				activity.textList.setItems(activity.dataList);
				activity.textList.refresh();
				// 实例化adapter
				activity.adapter = new HotListAdapter(activity, activity.itemList); 
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnItemClickListener(activity.itemClickListener);
			} else {
				activity.pendingDialog = DialogUtil.showMessageDialog(activity, pr.getErrorMessage());
				activity.pendingDialog.setOnDismissListener(new OrderVipshipErrorDismissListener(this));
			}
			break;
			
		case 5296: // 查询余额

			BalanceRequest br = (BalanceRequest) msg.obj;
			int errorCode = br.getErrorCode();

			// Error codes 0 and -11 both continue; any other code shows the error text as a toast.
			if(errorCode == 0 || errorCode ==-11) {
				String des = br.getSubDetail();
				String subDetail = br.getBalance();

				String title = br.buildUrl();
				String subTitle = br.getDescription();
				int tag = br.getCount();

				// A count of -1 opens HBFillListApp with CHARGE_SELF and closes this screen; any
				// other count opens OpenningBussineeResult and keeps this screen open.
				if (tag == -1) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("CHARGE_SELF", true);
					ActivityNavigator.switchActivity(activity, HBFillListApp.class, bundle);
					activity.finish();
				} else {
					Bundle bundle = new Bundle();
					// The local names do not match their getters: BANLANCE receives getBalance and
					// DETAIL receives getSubDetail.
					bundle.putString("TITLE", title);
					bundle.putString("BANLANCE", subDetail);
					bundle.putString("DETAIL", des);
					bundle.putString("DES", subTitle);
					bundle.putInt("ERRORCODE", tag);
					ActivityNavigator.switchActivity(activity, OpenningBussineeResult.class, bundle);
				}
			}else{
				Toast.makeText(activity, br.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
