/*
 * Runnable whose run method does nothing. The stored activity is unused.
 */
package com.GARVOVEL.pmgcrm_CRM;

class NoOpRunnable implements Runnable {
    final LegalEntityActivity activity;

    NoOpRunnable(LegalEntityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
