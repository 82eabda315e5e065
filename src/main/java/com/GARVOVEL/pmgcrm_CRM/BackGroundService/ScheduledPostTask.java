/*
 * Timer task that posts an ActivityIdResetRunnable to the service's handler on every tick, so that
 * work runs on the handler's thread.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import java.util.TimerTask;

class ScheduledPostTask extends TimerTask {
    final MyService service;

    ScheduledPostTask(MyService myService) {
        this.service = myService;
    }

    @Override
    public synchronized void run() {
        this.service.handler.post(new ActivityIdResetRunnable(this));
    }
}
