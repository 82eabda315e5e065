/*
 * Background thread that sends one plain-text mail through the given sender and then posts a
 * "Sent." toast to the Login UI thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

class EmailSendThread extends Thread {
    final String body;
    final Login login;
    final GmailSender listener;
    final String subject;

    EmailSendThread(Login login, GmailSender sender, String subject, String body) {
        this.login = login;
        this.listener = sender;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            this.listener.sendPlainTextMail(this.login.passwordHint, this.subject, Login.supportEmail, this.body);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is printed and passed to the default uncaught-exception handler instead of
            // being rethrown. If that handler returns, the toast below is still posted.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
        this.login.runOnUiThread(new SentToastRunnable(this));
    }
}
