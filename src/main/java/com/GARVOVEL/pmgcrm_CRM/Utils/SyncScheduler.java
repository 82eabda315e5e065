/*
 * Single shared scheduler that runs a new SyncTask on its own Timer thread, once at start and then
 * about every 10,000 ms until stop() cancels it.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import java.util.Timer;

public class SyncScheduler {
    public static final SyncScheduler instance = new SyncScheduler();
    private SyncScheduler() {
    }

    private Timer timer;
    private final int retryCount = 10;

    public void start(){
        SyncTask syncTask = new SyncTask();

        timer = new Timer();
        timer.schedule(syncTask,0,10000);
    }
    public void stop(){
        timer.cancel();
    }

}
