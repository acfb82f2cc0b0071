/*
 * Shows stored SMS messages as chat rows with text, send time and, when the address contains a
 * comma, a count of failed recipients. A long press stores the row in selectedView and opens a
 * confirm dialog whose result goes to DialogHandler, which deletes the message from the store and
 * from messages and then calls refresh. refresh redraws the list, scrolls to the last row and
 * sends message 1 to the caller's handler. selectedView, dialog, messages and handler are
 * package-private so the handler and the long-click listener can share them.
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
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

public final class MessageAdapter2 extends BaseAdapter {
    ArrayList messages;
    LoadingDialog dialog;
    Context context;
    Handler handler;
    View selectedView;
    private MessageHolder2 holder;
    Handler dialogHandler;
    private ListView listView;

    public MessageAdapter2(Context context, List messages, ListView listView, Handler handler) {
        dialogHandler = new DialogHandler(this);
        this.context = context;
        this.listView = listView;
        this.handler = handler;
        setMessages(messages);
    }

    private SmsMessage getMessage(int position) {
        return (SmsMessage) messages.get(position);
    }

    public final void refresh() {
        notifyDataSetChanged();
        if (getCount() > 0) {
            // Scrolls to the newest row, which is the last one; with 5 messages the selection goes
            // to index 4.
            listView.setSelection(getCount() - 1);
        }
        handler.sendEmptyMessage(1);
    }

    public final void setMessages(List list) {
        if (list == null) {
            messages = new ArrayList();
        } else {
            // Keeps the caller's list, which must be an ArrayList or this cast throws
            // ClassCastException; DialogHandler later removes entries from this same list.
            messages = (ArrayList) list;
        }
    }

    public final void addMessage(SmsMessage message) {
        messages.add(message);
        refresh();
        handler.sendEmptyMessage(1);
    }

    public final int getCount() {
        return messages.size();
    }

    public final Object getItem(int position) {
        return getMessage(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hb_chat_item_layout, parent, false);
            holder = new MessageHolder2(this);
            holder.text = (TextView) convertView.findViewById(R.id.messageBodyTv);
            holder.time = (TextView) convertView.findViewById(R.id.timeTv);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantityTv);
            holder.status = (ImageView) convertView.findViewById(R.id.sms_status);
            convertView.setTag(holder);
        }

        SmsMessage message = getMessage(position);
        holder = (MessageHolder2) convertView.getTag();
        holder.text.setText(message.getFolder() == null ? "" : message.getFolder());
        // getDate must hold epoch milliseconds as a decimal string; anything else makes parseLong
        // throw NumberFormatException.
        Long date = Long.parseLong(message.getDate());
        holder.time.setText("发送时间 :" + SmsStore.formatDateLabel(new Date(date.longValue())));
        // Only an address with a comma gets a failure count: extra "2" shows 2人失败 with the status
        // icon, while a null or empty extra counts as 0 and hides both; non-numeric extra throws.
        if (message.getAddress().indexOf(",") != -1) {
            String extra = message.getExtra();
            if (extra == null || "".equals(extra)) {
                extra = "0";
            }
            int count = Integer.parseInt(extra);
            if (count > 0) {
                holder.quantity.setText(String.valueOf(count) + "人失败");
                holder.quantity.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.VISIBLE);
            } else {
                holder.status.setVisibility(View.GONE);
                holder.quantity.setVisibility(View.GONE);
            }
        } else {
            holder.quantity.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        }
        // The message is stored on the body view's tag; DialogHandler reads it back from the
        // long-pressed row to know which message to delete.
        holder.text.setTag(message);

        convertView.setOnLongClickListener(new MessageLongClickListener2(this));

        return convertView;
    }
}
