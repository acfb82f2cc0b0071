package com.welrolix.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.welrolix.app.model.ChatMessage;

import java.util.HashMap;
import java.util.Map;

import sqw.max.MaxApplication;
import sqw.max.net.BatchStatusRequest;
import sqw.max.net.NotifyListRequest;

final class UnreadMessageHandler extends Handler {
    UnreadMessageHandler(BackstageService backstageService) {
        service = backstageService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 6176: {
                NotifyListRequest nlrh = (NotifyListRequest) message.obj;
                MaxApplication.getInstance().notifyMessages = nlrh.buildUrl();
                new Thread(new PushNotificationTask(service)).start();
                if (MaxApplication.getInstance().isInBackground()) {
                    service.showRechargeDialog();
                }
                SharedPreferences sharedPreferences = service.getSharedPreferences("unread_num", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                int i2 = sharedPreferences.getInt("msg_sum", 0);
                int size = nlrh.notices.size();
                if (nlrh.getTimeStamp() != null && nlrh.getTimeStamp().length() > 0) {
                    edit.putString("tm", nlrh.getTimeStamp());
                }
                int total = i2 + size;
                MaxApplication.getInstance().refreshUnreadCount();
                edit.putInt("msg_sum", total);
                // Count the received messages per type
                HashMap<String, Integer> hashMap = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    ChatMessage chatMessage = (ChatMessage) nlrh.notices.get(i);
                    if (hashMap.containsKey(chatMessage.getType())) {
                        if (chatMessage.getType().equals("busi")) {
                            new Thread(new BatchStatusRequest(this, "arrived", chatMessage.getMessageId())).start();
                        }
                        hashMap.put(chatMessage.getType(), hashMap.get(chatMessage.getType()) + 1);
                    } else {
                        hashMap.put(chatMessage.getType(), 1);
                        if (chatMessage.getType().equals("busi")) {
                            new Thread(new BatchStatusRequest(this, "arrived", chatMessage.getMessageId())).start();
                        }
                    }
                }
                if (hashMap.size() > 0) {
                    for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                        String str = entry.getKey();
                        int count = entry.getValue();
                        edit.putInt("msg" + str, sharedPreferences.getInt("msg" + str, 0) + count);
                    }
                }
                edit.commit();
                // an open message centre reloads
                LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("sqw_new_message_action"));
                break;
            }
            default:
                break;
        }
    }

    final BackstageService service;
}
