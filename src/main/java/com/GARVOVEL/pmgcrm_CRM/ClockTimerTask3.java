package com.GARVOVEL.pmgcrm_CRM;

import java.util.TimerTask;

class ClockTimerTask3 extends TimerTask {
    final PharmacyVisit visit;

    ClockTimerTask3(PharmacyVisit visit) {
        this.visit = visit;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's thread, so the view update is handed to visit.clockHandler
        // instead.
        visit.clockHandler.post(new ClockTextUpdater(this));
    }
}
