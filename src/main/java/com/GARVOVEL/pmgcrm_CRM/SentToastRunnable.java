/*
 * Runnable that EmailSendThread posts to the UI thread. It shows a long "Sent." toast on the Login
 * screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.widget.Toast;

class SentToastRunnable implements Runnable {
    final EmailSendThread task;

    SentToastRunnable(EmailSendThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.login, "Sent.", Toast.LENGTH_LONG).show();
    }
}
