/*
 * Sends the user's issue report by email when clicked. It creates a GmailSender and starts a
 * SendIssueEmailTask, which reads messageBuilder, issueText and attachment from this listener on a
 * background thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener7 implements View.OnClickListener {
    final ReportActivity activity;
    final StringBuilder messageBuilder;
    final EditText issueText;
    final File attachment;

    SendIssueClickListener7(ReportActivity activity, StringBuilder messageBuilder, EditText issueText,
                            File attachment) {
        this.activity = activity;
        this.messageBuilder = messageBuilder;
        this.issueText = issueText;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        GmailSender gs = new GmailSender("support@mail.example", "YOUR_MAIL_PASSWORD");

        try {
            // execute() returns at once and the send runs later, so this catch sees only failures
            // to start the task; send errors are reported by the task's onPostExecute.
            new SendIssueEmailTask(SendIssueClickListener7.this, gs).execute(new String[]{""});

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        // This toast appears after the start attempt, so it follows the failure toast too when
        // starting failed.
        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
