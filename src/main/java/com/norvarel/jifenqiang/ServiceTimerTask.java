package com.norvarel.jifenqiang;

import java.util.TimerTask;

/**
 * Timer job that asks the service to broadcast its uninstalled-app event each time it fires.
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
