/*
 * Runs on the main thread and writes the current time, formatted with the screen's timeFormat,
 * into the time view.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

class ClockUpdateRunnable implements Runnable {


    final ClockTickTask task;

    ClockUpdateRunnable(ClockTickTask clockTickTask) {
        task = clockTickTask;
    }

    @Override
    public void run() {
        task.home2.timeValueView.setText(task.home2.timeFormat.format(new Date()));
    }

}
