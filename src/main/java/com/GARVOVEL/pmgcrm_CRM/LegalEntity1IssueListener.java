/*
 * On click, creates a GmailSender and starts LegalEntity1SendIssueTask, followed by a short
 * "Sending" toast. The task reads this listener's activity, subject, message field and attachment
 * when it runs, and it reports send errors itself.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class LegalEntity1IssueListener implements View.OnClickListener {
    final Reports_LegalEntity_1 activity;
    final StringBuilder subject;
    final EditText messageField;
    final File attachment;

    LegalEntity1IssueListener(Reports_LegalEntity_1 activity, StringBuilder subject, EditText messageField, File attachment) {
        this.activity = activity;
        this.subject = subject;
        this.messageField = messageField;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        final GmailSender sender = new GmailSender("crm-support@company.example", "EMAIL_PASSWORD_PLACEHOLDER");

        try {
            // The task ignores the single empty string; this catch covers only errors raised while
            // starting the task.
            new LegalEntity1SendIssueTask(this, sender).execute(new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }

        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
