/*
 * Timer callback that forwards each tick to the Home2 screen's UI handler, so the clock view is
 * updated on the main thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class ClockTickTask extends TimerTask {

    final Home2 home2;

    ClockTickTask(Home2 home) {
        this.home2 = home;
    }

    @Override
    public void run() {
        home2.uiHandler.post(new ClockUpdateRunnable(this));
    }

}
