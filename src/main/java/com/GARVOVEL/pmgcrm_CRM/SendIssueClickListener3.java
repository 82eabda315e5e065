/*
 * Sends an issue report when clicked. It starts a SendIssueTask3 that reads this listener's
 * activity, text builder, message field and attachment to compose and send the mail in the
 * background.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener3 implements View.OnClickListener {

    final Home2 activity;
    final StringBuilder messageBuilder;
    final EditText messageField;
    final File attachment;

    SendIssueClickListener3(Home2 activity, StringBuilder messageBuilder, EditText messageField, File attachment) {
        this.activity = activity;
        this.messageBuilder = messageBuilder;
        this.messageField = messageField;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        // A new sender is built on every click and handed to the task.
        final GmailSender androidEmail = new GmailSender("helpdesk@mailer.example",
                "YOUR_MAIL_PASSWORD");

        try {
            // execute returns immediately. Sending errors are reported by the task itself, so this
            // catch only covers failures to start the task.
            new SendIssueTask3(this, androidEmail).execute("");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        // This toast appears on every click, even right after the failure toast above.
        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }


}
