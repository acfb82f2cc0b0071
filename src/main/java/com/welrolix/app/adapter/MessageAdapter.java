/*
 * Binds SmsMessage conversations to list rows that show a display name, a message count, a date,
 * body text and a failed-send icon. The name comes from the subject; otherwise each number is
 * resolved through ContactManager and the result is saved back into the subject, so a later bind
 * skips the lookup when that name is non-empty. Tapping a row opens the chat screen. A long press
 * stores the row in clickedView and shows a confirm dialog whose buttons reach MessageHandler
 * through handler, which deletes the conversation and notifies callbackHandler.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 短信Adapter
 */
public final class MessageAdapter extends BaseAdapter{
	
    Context context;
	
	private ArrayList messages;
	
	private MessageHolder holder;
	
	private ListView listView;
	
	/**
	 * Receives what 261 after a conversation is deleted, so the owner can reload.
	 */
	Handler callbackHandler;
	
	/**
	 * 提示框
	 */
	LoadingDialog dialog;
	
	/**
	 * 获取点击的view
	 */
	View clickedView;
	
	/**
	 * Receives the confirm dialog's results, 101 and 102.
	 */
	Handler handler = new MessageHandler(this);

	public MessageAdapter(Context context,List messages,ListView listView,Handler callbackHandler){
		this.context = context;
		this.listView = listView;
		this.callbackHandler = callbackHandler;
		setMessages(messages);
	}
	
	/**
	 * A non-null list must be an ArrayList because it is cast, not copied; null becomes an empty
	 * list.
	 */
	public void setMessages(List messages){
		if( messages == null ){
			this.messages = new ArrayList();
		}else{
			this.messages = (ArrayList) messages;
		}
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	
	private SmsMessage getMessage( int position ){
		return (SmsMessage)messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public    View getView(int position,     View convertView, ViewGroup parent) {
	    if(convertView == null){
	    	LayoutInflater inflater = LayoutInflater.from(context);
	    	convertView = inflater.inflate(R.layout.message_item_layout,parent,false);
	    	holder = new MessageHolder();
	    	holder.nameView = (TextView)convertView.findViewById(R.id.nameTv);
	    	holder.numberView = (TextView)convertView.findViewById(R.id.numberTv);
	    	holder.timeView = (TextView)convertView.findViewById(R.id.timeTv);
	    	holder.bodyView = (TextView)convertView.findViewById(R.id.messageBodyTv);
	    	holder.failedIcon = (ImageView)convertView.findViewById(R.id.messageFaileIv);
	    	convertView.setTag(holder);
	    }
	    // Read back on every bind so a recycled row reuses its holder.
	    holder = (MessageHolder)convertView.getTag();
	    
	    //加载数据
	    SmsMessage message = getMessage(position);
	    // When the address is null, all field binding is skipped and only the tag and listeners
	    // below are set.
	    if( message.getAddress() != null ){
	    String name = null;
	    if( message.getSubject() != null && !message.getSubject().equals("") ){
	    	name = message.getSubject();
	    }else{
	    	// A comma-separated address is a group. Each number is replaced by its contact name
	    	// where one exists; for example, "111,222" where only 222 has a contact name N gives
	    	// "111,N".
	    	if( message.getAddress().indexOf(",")!=-1 ){
	    		StringBuffer sbName = new StringBuffer();
	    		String [] phones = message.getAddress().split(",");
	    		for( int i=0;i<phones.length ;i++ ){
	    			String cname = ContactManager.getNameByPhone(context, phones[i]);
	    			if( cname == null || cname.equals("")){
	    				sbName.append(phones[i]);
	    			}else{
	    				sbName.append(cname);
	    			}
	    			if( i != phones.length-1 ){
	    				sbName.append(",");
	    			}
	    		}
	    		name = sbName.toString();
	    		message.setSubject(name);
	    	}else{
	    		name = ContactManager.getNameByPhone(context, message.getAddress());
	    		message.setSubject(name);
	    	}
	    }
	    
	    if( name == null || name.equals("") ){
	    	holder.nameView.setText(message.getAddress());
	    }else{
	    	holder.nameView.setText(name);
	    }
	    
		/**
		 * 根据状态设置发送失败标志
		 */
		String extra = message.getExtra();
		// null, empty and "0" mean no failure; any other value shows the failed icon.
		if( extra == null || extra.equals("") || extra.equals("0") ){
			holder.failedIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.failedIcon.setVisibility(View.VISIBLE);
		}
		int cnt = SmsStore.countByAddress( message.getAddress() );
	    // A count of 0 is shown as (1).
	    holder.numberView.setText(cnt==0?"(1)":"("+cnt+")");
	    // The date is a millisecond timestamp held as a string; Long.parseLong throws if it is not
	    // numeric.
	    String time = SmsStore.formatDateLabel(new Date(Long.parseLong(message.getDate())));
	    holder.timeView.setText(time);
	    holder.bodyView.setText(message.getFolder());
	    }
	    
	    /**
	     * 每个view与数据绑定
	     */
	    holder.bodyView.setTag(message);
	    
	    /**
	     * 设置长按和短按
	     */
	    convertView.setOnLongClickListener(new MessageLongClickListener(this));
		// Both listeners find the row's message through the body view's tag set above, so that tag
		// has to be set before any tap.
		convertView.setOnClickListener(new MessageClickListener(this));
	    
	    
       return convertView;
	}
}
