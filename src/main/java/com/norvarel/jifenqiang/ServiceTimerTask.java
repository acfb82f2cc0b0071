package com.norvarel.jifenqiang;

import java.util.TimerTask;

/**
 * Timer job that starts a pass of AppRecordThread over the service's apps each time it fires.
 */
final class ServiceTimerTask extends TimerTask {
    final JiFenQiangService service;

    ServiceTimerTask(JiFenQiangService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        JiFenQiangService.startCheckThread(service);
    }
}
