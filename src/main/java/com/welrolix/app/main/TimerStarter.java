package com.welrolix.app.main;

import java.util.Timer;

final class TimerStarter implements Runnable {

    TimerStarter(BackstageService backstageService) {
        super();
        service = backstageService;
    }

    @Override
    public final void run() {
        new Timer().schedule(new UnreadPollTask(this), 0, 60000);
    }

    final BackstageService service;
}
