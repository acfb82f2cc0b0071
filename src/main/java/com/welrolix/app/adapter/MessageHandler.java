package com.welrolix.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

/**
 * Handles the buttons of the delete-confirm dialog. The codes 101 and 102 match the ones passed by
 * the long-click listener.
 */
final class MessageHandler extends Handler {

	final MessageAdapter adapter;
	
	MessageHandler(MessageAdapter adapter){
		this.adapter = adapter;
	}
	
  public void handleMessage( Message msg ){
     super.handleMessage(msg);
     switch( msg.what ){
     case 101://确定
    	 adapter.dialog.dismiss();
    	 try{
    		 // The message comes from the row saved by the last long click.
    		 SmsMessage message = ((SmsMessage)adapter.clickedView.findViewById(R.id.messageBodyTv).getTag());
    		 // Every message with this address is deleted (the conversation list reads the same
    		 // table). The caller is then sent 261 so it can reload.
    		 SmsStore.deleteByColumns( new String[]{"address"}, new String[]{message.getAddress()} );
    		 adapter.callbackHandler.sendEmptyMessage(261);
    		 new MessageDialog(adapter.context , "删除成功");
    	 } catch( Exception ex ){
    		 new MessageDialog(adapter.context , "删除无效");
    	 }
     break;
     case 102://取消
    	 adapter.dialog.dismiss();
     break;
     }
  }
}
