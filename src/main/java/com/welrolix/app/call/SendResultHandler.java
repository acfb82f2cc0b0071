/*
 * Handles the results of sending SMS from the chat screen: recharge confirm and cancel, the send
 * request's outcome (4496), and send success or failure (106, 107). Every message first dismisses
 * the progress dialog. On success in one-to-one mode, the sent text is added to the conversation
 * and stored. In group mode, a comma-joined address is built from the selected groups, the message
 * is stored, and the screen switches to that conversation.
 */
package com.welrolix.app.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.main.HBSettingsApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;
import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;
import sqw.max.net.SeqCallbackRequest;

 final class SendResultHandler extends Handler {
	final HBChatAPP host;
	SendResultHandler(HBChatAPP toset) {
		host = toset;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		DialogUtil.dismissDialog(host.progressDialog);
		switch(msg.what){
		case 1: //用户确定充值
			DialogUtil.dismissDialog(host.progressDialog);
			if (AppConfig.getNickname() != null && !"".equals(AppConfig.getNickname())) {
				Bundle bundleCharge = new Bundle();
				bundleCharge.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(host, HBFillListApp.class, bundleCharge);
			} else {
				ActivityNavigator.switchActivity(host, UserRegisterApp.class, null);
			}
			break;
		case 2: //用户取消充值
			DialogUtil.dismissDialog(host.progressDialog);
			break;
		case 4496:
			SeqCallbackRequest result = (SeqCallbackRequest)msg.obj;
			// arg1 is the status. 0 means success; -1 and any other unlisted value show the
			// request's error message. -2 offers a recharge dialog that reports back to this
			// handler with confirm code 1 and cancel code 2.
			int oprStatus = msg.arg1;
			if(oprStatus == 0){
				SmsMessage message = null;
				// groupMode is a static field of the chat class, so it is shared by all chat
				// screens rather than held per screen.
				if(HBChatAPP.groupMode != true){
					message = new SmsMessage();
					message.setAddress(host.currentSms.getAddress());
					message.setDate(String.valueOf(System.currentTimeMillis()));
					// One-to-one messages are stored with type 1, and group sends with type 0.
					message.setType("1");
					message.setBody(host.chatInput.getText().toString());
					String recname = result.buildUrl();
					// Only a multi-recipient conversation keeps the names from buildUrl as the
					// message extra.
					if(host.currentSms.getAddress().indexOf(",")!=-1){
						message.setExtra(recname);
					}
					host.messageAdapter.addMessage(message);
					SmsStore.insertMessage(message);
					host.chatInput.setText("");
					if(host.selectedGroups != null){
						host.selectedGroups.clear();
					}
					MaxApplication.getInstance().selectedContacts.clear();
				}else{//群发模式直接跳转到点对点
					message = new SmsMessage();
					StringBuffer sb = new StringBuffer();
					// Joins the first key of each selected group with commas. For example, groups
					// whose first keys are a and b give the address a,b.
					for(int i=0;i<host.selectedGroups.size();i++){
						sb.append((String)host.selectedGroups.get(i).keys.get(0));
						if(i != host.selectedGroups.size()-1){
							sb.append(",");
						}
					}
					message.setAddress(sb.toString());
					message.setDate(String.valueOf(System.currentTimeMillis()));
					message.setType("0");
					message.setBody(host.smsInput.getText().toString());
					String recname = result.buildUrl();
					message.setExtra(recname);
					SmsStore.insertMessage(message);
					
					host.smsInput.setText("");
					MaxApplication.getInstance().selectedContacts.clear();
					host.selectedGroups.clear();
					if(host.chatListView != null){
						host.recipientAdapter.notifyDataSetChanged();
					}
					// Reloads every stored message for the new address, so the one-to-one view
					// shows the full thread for that address.
					host.smsList = SmsStore.queryByColumns(new String[]{"address"}, new String[]{message.getAddress()});
					// 更新点对点界面
					host.currentSms = message;
					host.messageAdapter.setMessages(host.smsList);
					host.messageAdapter.refresh();
					
					host.listContainer.setVisibility(View.VISIBLE);
					host.emptyHint.setVisibility(View.GONE);
					host.refreshChatView();
					host.hideKeyboard();
					if(host.selectedGroups != null){
						host.selectedGroups.clear();
					}
					MaxApplication.getInstance().selectedContacts.clear();
					HBChatAPP.resetState();
					// Overwrites the saved draft with a single space once the group message has
					// been sent.
					HBSettingsApp.saveDraft(host, HBChatAPP.draftKey, " ");
					
				}
				// A successful send also shows the request's message text.
				new MessageDialog(host, result.getErrorMessage());
				
			}else if(oprStatus == -1){
				new MessageDialog(host, result.getErrorMessage());
			}else if(oprStatus == -2){
				host.progressDialog = DialogUtil.showConfirmDialog(host, host.handler, "提示", "亲，您的VIP账户余额不足喔，立即充值优惠多，充得多送更多，是否马上充值？", "确定",
						"取消", 1, 2);
			} else {
				new MessageDialog(host, result.getErrorMessage());
			}
			// The list is refreshed after every 4496 result, whether it succeeded or not.
			HBChatAPP.refreshList(host);
			break;
			//发送成功
		case 106:
			// Cases 106 and 107 call dismiss directly, so progressDialog must be non-null when
			// these messages arrive.
			host.progressDialog.dismiss();
			HBChatAPP.setSendSuccess(host, true);
			break;
			// 发送失败
		case 107:
			host.progressDialog.dismiss();
			HBChatAPP.setSendSuccess(host,false);
			break;
		}
	}
}
