package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

/**
 * Mails a login report from LoginTask's system account to its recipient; a failure is only printed.
 */
class LoginUserDataThread extends Thread {
    final GmailSender sender;
    final String subject;
    final String body;

    LoginUserDataThread(GmailSender sender, String subject, String body) {
        this.sender = sender;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            sender.sendPlainTextMail(subject, body, LoginTask.mailAddress, LoginTask.mailRecipient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
