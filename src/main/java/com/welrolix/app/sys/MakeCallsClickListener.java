/*
 * Opens the screen that matches the title of the clicked HBMakeCalls row. The title at the
 * captured position is compared with fixed labels in turn. The first six labels navigate only when
 * MaxApplication.checkAccess allows it for the adapter's context; the other five navigate
 * directly. The feast lottery branch also clears its unread flag once and stores that in shared
 * preferences. The feedback branch builds a URL with account details for HBInnerWebView. A title
 * that matches no label does nothing.
 */
package com.welrolix.app.sys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.game.app.FeastTurnTableApp;
import com.game.app.TurnTableApp;
import com.welrolix.app.R;
import com.welrolix.app.call.InviteFriendApp;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.StringEncoder;
import com.welrolix.app.wxapi.WXEntryActivity;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;

/**
 * HBMakeCalls 列表项点击事件监听
 */
final class MakeCallsClickListener implements View.OnClickListener {
	final MakeCallsAdapter adapter;
    /**
     * Row index captured when the row was bound. It indexes calls.titles on each click.
     */
    private final int position;
    
    MakeCallsClickListener(MakeCallsAdapter paramp, int position) {
    	this.adapter = paramp;
    	this.position = position;
    }

    @Override
    public final void onClick(View view) {

    	if (adapter.calls.titles[position].equals("升级充值")) {
    		if (MaxApplication.getInstance().checkAccess(adapter.context)){
    			Bundle bundle = new Bundle();
                bundle.putBoolean("CHARGE_SELF", true);
                ActivityNavigator.switchActivity(adapter.context, HBFillListApp.class, bundle);
    		}
    	} else if (adapter.calls.titles[position].equals("天天签到")) {
            if (MaxApplication.getInstance().checkAccess(adapter.context)){
            	ActivityNavigator.switchActivity(adapter.context, HBEveryDaySignActivity.class, null);
            }
		} else if(adapter.calls.titles[position].equals("每日抽奖")){
			if (MaxApplication.getInstance().checkAccess(adapter.context))
				ActivityNavigator.switchActivity(adapter.context, TurnTableApp.class, null);
		} else if (adapter.calls.titles[position].equals("节日抽奖")){

			if (MaxApplication.getInstance().checkAccess(adapter.context))
			{
				try{
					SharedPreferences shared = 
							adapter.context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
					// The flag is cleared only on the first visit; once the preference is true,
					// later clicks go straight to the lottery. view.getTag() is the unread
					// ImageView that the adapter stored on the clicked row layout.
					if(!shared.getBoolean("page_four_for_show_feast_turntable", false)){
						
						((ImageView)view.getTag()).setVisibility(View.GONE);
						// commit writes synchronously, so the adapter's next getView reads true
						// and keeps the flag hidden.
						shared.edit().putBoolean("page_four_for_show_feast_turntable", true).commit();
						MaxApplication app = (MaxApplication)adapter.calls.getApplication();
						app.getMainScreen().bottomBar.hideUnreadFlag(adapter.context);
					}
				}catch(Exception e){
					// A failure while clearing the flag is only logged; the lottery still opens
					// below.
					e.printStackTrace();
				}
					
				ActivityNavigator.switchActivity(adapter.context, FeastTurnTableApp.class, null);
			}
		} else if  (adapter.calls.titles[position].equals("邀请好友")) {
			if (MaxApplication.getInstance().checkAccess(adapter.context))
				adapter.calls.startActivity(new Intent(adapter.context,
				InviteFriendApp.class));
		} else if  (adapter.calls.titles[position].equals("反馈有奖")) {
			if (MaxApplication.getInstance().checkAccess(adapter.context)){
				// The account and name parameters both come from the nickname, URI-encoded, while
				// the session key goes through StringEncoder.encode instead.
				String url = sqw.max.db.util.DomainConfig.feedbackDomain + adapter.calls.getString(R.string.feedback_website)
						+ "&account="
						+ Uri.encode(AppConfig.getNickname())
						+ "&pwd="
						+ StringEncoder.encode(AppConfig.getSessionKey())
						+ "&name=" + Uri.encode(AppConfig.getNickname());

				Intent localIntent = new Intent();
				localIntent.putExtra("url", url);
				localIntent.putExtra("title", "反馈有奖");
				// The url and title extras travel with the intent to HBInnerWebView.
				localIntent.setClass(adapter.context, HBInnerWebView.class);
				adapter.calls.startActivity(localIntent);
			}
		} else if (adapter.calls.titles[position].equals("亲情套餐 ")) {
			ActivityNavigator.switchActivity(adapter.context, OrderKinshipActivity.class, null);
		} else if (adapter.calls.titles[position].equals("省钱短信包")) {
			ActivityNavigator.switchActivity(adapter.context, OrderSmsActivity.class, null);
		} else if (adapter.calls.titles[position].equals("好友分享")) {
			ActivityNavigator.switchActivity(adapter.context, WXEntryActivity.class, null);
		} else if (adapter.calls.titles[position].equals("积分兑话费")) {
			ActivityNavigator.switchActivity(adapter.context, JF2ChargeActivity.class, null);
		} else if (adapter.calls.titles[position].equals("兑换短信")) {
			ActivityNavigator.switchActivity(adapter.context, JF2SmsActivity.class, null);
		}
	}
}
