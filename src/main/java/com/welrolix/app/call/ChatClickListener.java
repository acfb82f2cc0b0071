/*
 * Dispatches every click on the chat screen by view id: back, menu, contact picker, order screen,
 * one-to-one and group SMS sending, and starting a call. Both send paths append the signature when
 * it is enabled and build a body of the form msp:<text>|rec:<recipients>. Each then runs a
 * SeqCallbackRequest on a new thread, which reports back to the screen's handler.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.main.HBSettingsApp;
import com.welrolix.app.sys.OrderSmsActivity;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.net.SeqCallbackRequest;

 final class ChatClickListener implements View.OnClickListener {
	final HBChatAPP host;
	ChatClickListener(HBChatAPP toset) {
		host = toset;
	}
	@Override
	public final void onClick(View v) {
		
		// The selected-contact count is refreshed on every click, before the view id is examined.
		HBChatAPP.selectedCount =  MaxApplication.getInstance().selectedContacts.size();
		switch(v.getId()){
			//标题栏返回
		case R.id.title_bar_back_lyout:
			host.finish();
			break;
		//点对点回话界面发送短息
		case R.id.sendSMSBtn:
			if(MaxApplication.getInstance().checkLogin(host)){
				String message = host.chatInput.getText().toString();
				// pendingText is set before validation, so it holds the raw text even when the
				// empty-content dialog is shown.
				host.pendingText = message;
				if("".equals(message)){
					new MessageDialog(host, "短信内容不能为空");
				}else{
					// The signature is appended after a double dash, so the text hi with the
					// signature Bob becomes hi--Bob.
					if(host.hasSignature && !"".equals(host.signature)){
						host.pendingText = message + "--" + host.signature;
					}

					host.refreshRecipients();
					// In one-to-one mode the recipient is the current conversation's address.
					String body = "msp:"+host.pendingText+"|rec:"+host.currentSms.getAddress();
					new Thread(new SeqCallbackRequest(host.handler,body)).start();
				}
				host.hideKeyboard();
			}
			break;
			
		case R.id.title_bar_left_layout:
			host.openMenu();
			break;
			//点击联系人图标
		case R.id.com_message_contact_btn:
			String message = host.smsInput.getText().toString();
			// A non-empty draft is saved under the shared draft key before leaving, because this
			// screen finishes after opening the contact chooser.
			if(!"".equals(message) && message != null){
				HBSettingsApp.saveDraft(host, HBChatAPP.draftKey, message);
			}
			host.selectedGroups.clear();
			Bundle bundle1 = new Bundle();
			bundle1.putBoolean("ISMULTSMS", true);
			bundle1.putBoolean("BACKTOSTART", true);
			ActivityNavigator.switchActivity(host, HBChooseContactApp.class, bundle1);
			host.finish();
			break;
			//点击发送按钮
		case R.id.com_message_send:
			String content = host.smsInput.getText().toString();
			int contactSize = MaxApplication.getInstance().selectedContacts.size();
			// Empty text and an empty contact selection both show the same enter-content dialog.
			if("".equals(content) || content == null || contactSize <=0){//判断短信内容不能为空且已选择联系人
				new MessageDialog(host, "请输入短信内容");
			}else{
				String recipients = host.recipientAdapter.joinNames().toString();
				// Recipients come from the recipient adapter's joined names. An empty join means
				// no contact is named, so the choose-contact dialog is shown instead.
				if(!"".equals(recipients)){
					host.refreshRecipients();
					if(host.hasSignature && !"".equals(host.signature)){
						
						host.pendingText = content + "--" + host.signature;
					}else{
						host.pendingText = content;
					}
					String body ="msp:"+host.pendingText+"|rec:"+recipients;
					new Thread(new SeqCallbackRequest(host.handler,body)).start();
				}else{
					new MessageDialog(host, "请选择联系人");
				}
			}
			break;
		case R.id.click1:
		case R.id.click2:
			Intent intent = new Intent(host, OrderSmsActivity.class);
			host.startActivity(intent);
			break;
			//点击通话图标
		case R.id.callIv:
			if(host.currentSms.getAddress() != null){
				// An address without a comma is a single number and starts a direct call. A
				// comma-separated address is looked up number by number and becomes a group call.
				if(host.currentSms.getAddress().indexOf(",") == -1){
					CallLauncher.startCall(host, host.currentSms.getAddress());
					break;
				}
				List<CallGroup> callList = new ArrayList<CallGroup>();
				String[] numbers = host.currentSms.getAddress().split(",");
				for(int i = 0; i < numbers.length; i++){
					CallGroup contact = ContactManager.getInstance(host).findContact(numbers[i]);
					// A null appName is replaced by an empty string before the contact is added to
					// the call list.
					if(contact.appName == null){
						contact.appName = "";
					}
					callList.add(contact);
				}
				// At most three numbers are accepted. For example, the address a,b,c,d splits into
				// four entries and is refused.
				if(callList.size() < 4){
					CallLauncher.startGroupChat(host, callList);
				}else{
					new MessageDialog(host, "最多支持3个联系人通话");
				}
			}
			break;
		}
		}
	}
