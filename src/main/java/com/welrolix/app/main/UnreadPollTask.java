package com.welrolix.app.main;

import android.content.Context;

import java.util.TimerTask;

import com.welrolix.app.Logger;

import sqw.max.net.NotifyListRequest;

final class UnreadPollTask extends TimerTask {

    UnreadPollTask(TimerStarter timerStarter) {
        starter = timerStarter;
    }

    @Override
    public final void run() {
        Logger.info("BackstageService--------BackStage Service开始执行了！");
        new Thread(new NotifyListRequest(starter.service.handler,
                starter.service.getSharedPreferences("unread_num", Context.MODE_PRIVATE)
                        .getString("tm", Long.toString((System.currentTimeMillis() / 1000) - 172800)))).start();
    }

    final TimerStarter starter;
}
