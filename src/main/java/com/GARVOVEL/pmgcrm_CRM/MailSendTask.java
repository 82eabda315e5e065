/*
 * Thread that sends a plain-text mail carrying the given error text and id through GmailSender.
 * Its first argument is the session token followed by " Token ", or just " Token " when no login
 * session exists. Exceptions are printed and dropped, so a failed send leaves no other trace.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

class MailSendTask extends Thread {
    final SBPApplicationClass application;
    final GmailSender gmailSender;
    final String error;
    final String id;

    MailSendTask(SBPApplicationClass application, GmailSender gmailSender, String error, String id) {
        this.application = application;
        this.gmailSender = gmailSender;
        this.error = error;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            if (AppUtils.getLoginSession(application.getApplicationContext()) == null) {
                gmailSender.sendPlainTextMail(" Token ", error, SBPApplicationClass.applicationTag, id);
            } else {
                gmailSender.sendPlainTextMail(
                        AppUtils.getLoginSession(application.getApplicationContext()).getToken() + " Token ", error, SBPApplicationClass.applicationTag, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
