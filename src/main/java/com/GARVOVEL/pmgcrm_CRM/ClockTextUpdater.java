/*
 * Writes the current time, formatted by the visit's timeFormat, into its timeText. ClockTimerTask3
 * posts it through clockHandler.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

class ClockTextUpdater implements Runnable {
    final ClockTimerTask3 task;

    ClockTextUpdater(ClockTimerTask3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.visit.timeText.setText(task.visit.timeFormat.format(new Date()));
    }
}
