package com.welrolix.app.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.model.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import sqw.max.MaxApplication;
import sqw.max.db.util.SmsStore;

public final class PushNotificationTask implements Runnable {
    final BackstageService service;

    public PushNotificationTask(BackstageService backstageService) {
        service = backstageService;
    }

    @Override
    public final void run() {
        try {
            if (MaxApplication.getInstance().isInBackground()) {
                Logger.d("应用外packet=" + SmsStore.getLatestUnreadBusiness());
                SharedPreferences sharedPreferences = service.getSharedPreferences("unread_num", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                int i = sharedPreferences.getInt("pushmsgid", 0);
                ChatMessage latestUnreadBusiness = SmsStore.getLatestUnreadBusiness();
                if (latestUnreadBusiness != null && latestUnreadBusiness.getPushId() > i) {
                    service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = new Notification();
                    RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.notification);
                    notification.contentView = remoteViews;
                    remoteViews.setImageViewResource(R.id.pic_notif, R.drawable.hand_logo);
                    notification.icon = R.drawable.hand_logo;
                    notification.defaults |= Notification.DEFAULT_SOUND;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    PendingIntent activity = PendingIntent.getActivity(service, 0, new Intent(service, HBMainScreen.class), 0);
                    service.title = latestUnreadBusiness.getTitle();
                    service.text = latestUnreadBusiness.getContent();
                    notification.tickerText = service.text;
                    notification.contentIntent = activity;
                    remoteViews.setTextViewText(R.id.title_notif, service.title);
                    remoteViews.setTextViewText(R.id.text_notif, service.text);
                    remoteViews.setTextViewText(R.id.notif_time, new SimpleDateFormat("HH:mm").format(new Date()));
                    service.notificationManager.cancel(i);
                    service.notificationManager.notify(latestUnreadBusiness.getPushId(), notification);
                    edit.putInt("pushmsgid", latestUnreadBusiness.getPushId());
                    edit.commit();
                    return;
                }
                return;
            }
            Logger.d("应用内");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
