/*
 * Each run writes the current time, formatted with the home screen's timeFormat, into its timeText
 * view, ignoring any failure.
 */
package com.GARVOVEL.pmgcrm_CRM;

import java.util.Date;

// Clock update task for home screen
class ClockUpdateTask extends Home.ClockUpdater {
    final Home home;

    ClockUpdateTask(Home home, Home clockOwner) {
        super(clockOwner);
        this.home = home;
    }

    @Override
    public void run() {
        try {
            home.timeText.setText(home.timeFormat.format(new Date()));
        } catch (Exception e) { }
    }
}
