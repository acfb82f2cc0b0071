/*
 * Timer job that cancels the service's shared timer when run, which discards every task still
 * scheduled on that timer.
 */
package com.norvarel.jifenqiang;

import java.util.TimerTask;

final class CancelTimerTask extends TimerTask {
    final JiFenQiangService service;

    CancelTimerTask(JiFenQiangService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        service.timer.cancel();
    }
}
