package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

/**
 * Mails a login error from LoginTask2's system account to its recipient; a failure is only printed.
 */
class SecondaryLoginUserDataThread extends Thread {
    final GmailSender sender;
    final String subject;
    final String body;

    SecondaryLoginUserDataThread(GmailSender sender, String subject, String body) {
        this.sender = sender;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            sender.sendPlainTextMail(subject, body, LoginTask2.mailUser, LoginTask2.mailRecipient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
