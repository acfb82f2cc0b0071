/*
 * Opens the chat screen for a tapped message row. The message is read from the tag on the row's
 * body view, and its address is passed as the PHONE extra.
 */
package com.welrolix.app.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.call.HBChatAPP;

import sqw.max.db.model.SmsMessage;

final class MessageClickListener implements View.OnClickListener{
	
	private Intent intent;
	
	final MessageAdapter adapter;
	
	MessageClickListener(MessageAdapter adapter){
		this.adapter = adapter;
	}
	
	public void onClick(View view){
		SmsMessage message = ((SmsMessage)view.findViewById(R.id.messageBodyTv).getTag());
		intent = new Intent();
		intent.putExtra("PHONE", message.getAddress());
		intent.setClass(adapter.context, HBChatAPP.class);
		adapter.context.startActivity(intent);
	}
}
