/*
 * Click handler that sends the user's issue report by mail in the background. It creates a
 * GmailSender and starts a SendIssueTask7 with it. The task reads this listener's message builder,
 * text field and attachment. A toast then says the message is being sent, without waiting for the
 * task.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener11 implements View.OnClickListener {
    final ViewOnMapActivity activity;
    /**
     * The message builder holds prepared text that the task places ahead of the typed message.
     */
    final StringBuilder messageBuilder;
    final EditText messageText;
    final File attachment;

    SendIssueClickListener11(ViewOnMapActivity activity, StringBuilder messageBuilder, EditText messageText, File attachment) {
        this.activity = activity;
        this.messageBuilder = messageBuilder;
        this.messageText = messageText;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        GmailSender msenderMap = new GmailSender("mailer@mail.example", "YOUR_MAIL_PASSWORD");

        try {
            SendIssueTask7 task = new SendIssueTask7(this, msenderMap);
            String[] param = new String[1];
            // The task never reads this value. The single empty string only fills execute's
            // parameter array.
            param[0] = "";
            task.execute(param);
        } catch (Exception e) {
            // Only failures when starting the task reach this handler. Send errors occur on the
            // worker thread and are reported by the task.
            e.printStackTrace();
            Toast.makeText(this.activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(this.activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
