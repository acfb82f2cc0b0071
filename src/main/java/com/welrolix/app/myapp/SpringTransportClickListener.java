/*
 * Handles the taps on the transport call screen. The two option images keep their on/off state as
 * a Boolean tag that each tap flips and redraws, and the start button reads both tags along with
 * the phone field to start LoopCallService. Other buttons go back, pick a number from a lazily
 * built dialog, or open the invite, help and ticket-notice screens.
 */
package com.welrolix.app.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrolix.app.R;
import com.welrolix.app.call.InviteFriendApp;
import com.welrolix.app.util.DialogUtil;

final class SpringTransportClickListener implements View.OnClickListener {
    final SpringTransportApp app;

    SpringTransportClickListener(SpringTransportApp springtransportapp) {
        app = springtransportapp;
    }

    @Override
    public final void onClick(View v) {
        int idd = v.getId();
        boolean flag;
        switch (idd) {
        case R.id.title_bar_left_layout:// 返回
            app.finish();
            break;
        // 选择拨打电话方式
        case R.id.choice_for_call_way:
            // The tag must already hold a Boolean; for example a tag of false becomes true and the
            // selected image is shown.
            flag = ((Boolean) v.getTag()).booleanValue();
            if (flag)
                flag = false;
            else
                flag = true;
            ((ImageView)v).setImageResource(flag ? R.drawable.setting_for_save_phone_sel : R.drawable.setting_for_save_phone);
            v.setTag(Boolean.valueOf(flag));
            break;
        
        case R.id.choice_for_response_way:
            flag = ((Boolean) v.getTag()).booleanValue();
            if (flag)
                flag = false;
            else
                flag = true;
            ((ImageView)v).setImageResource(flag ? R.drawable.setting_for_save_phone_sel : R.drawable.setting_for_save_phone);
            v.setTag(Boolean.valueOf(flag));
            break;
            
        case R.id.phone_number:// 选择号码
            // The dialog is built on first use and kept on the app, and it is shown only if it is
            // not already showing.
            if (app.dialog == null)
                app.dialog = SpringTransportApp.createTicketDialog(app);
            if (!app.dialog.isShowing())
                app.dialog.show();
            break;
        case R.id.shared_friends:// 分享给朋友
            Intent intent = new Intent(app, InviteFriendApp.class);
            app.startActivity(intent);
            break;
        case R.id.tips_for_help:// 提示帮助
            Intent helpIntent = new Intent(app, TipsHelpActivity.class);
            app.startActivity(helpIntent);
            break;
            
        case R.id.start_call:// 开始拨打
        	// Without a ticket count the VIP dialog is shown and nothing is started; the dialog
        	// gets app.handler and 4098, the code on which SpringTransportHandler opens the
        	// fill-list screen.
        	boolean hasTicket = SpringTransportApp.hasTicketCount();
        	if(!hasTicket){
        		DialogUtil
				.showDialog(app, app.handler, "提示", 
						"VIP专属功能，升级即可开启！", "我知道了", 
						"升级", -2,
						4098);
        		return;
        	}
            String phoneText = app.phoneText.getText().toString();
            // An empty phone field only shows a toast asking for a number.
            if (phoneText != null && !"".equals(phoneText)) {
                Bundle b = new Bundle();
                b.putString("phone_number", phoneText);
                // The extras pass the number and both option tags, so those tags must be set
                // before a call can start.
                b.putBoolean("response_way", ((Boolean)app.choiceResponseWay.getTag()).booleanValue());

                b.putBoolean("call_way", ((Boolean)app.choiceCallWay.getTag()).booleanValue());
                Intent loopCallServiceIntent = new Intent(app, LoopCallService.class);
                loopCallServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loopCallServiceIntent.putExtras(b);
                app.startService(loopCallServiceIntent);
            } else {
                Toast.makeText(app, "请输入号码！", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.btn_right_txt:// 订票说明
            DialogUtil
                    .showAlertDialog(app, "订票说明", app.getResources().getString(R.string.buy_ticket_dialog_content),
                            "我知道了", 0);
            break;
        default:
            break;
        }
    }

	
}
