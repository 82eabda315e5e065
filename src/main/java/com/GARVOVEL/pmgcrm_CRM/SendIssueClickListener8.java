/*
 * Click listener that sends the issue report. It holds the report text, message field and
 * attachment, which SendIssueEmailTask2 reads through this object, and each click starts that task
 * with a new GmailSender.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener8 implements View.OnClickListener {
    final Setting activity;
    final StringBuilder report;
    final EditText messageField;
    final File attachment;

    SendIssueClickListener8(Setting activity, StringBuilder report, EditText messageField, File attachment) {
        this.activity = activity;
        this.report = report;
        this.messageField = messageField;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {


        GmailSender sender = new GmailSender("issues@mailhost.example", "PASSWORD_PLACEHOLDER");

        try {
            // The catch covers only starting the task; the task itself tells of failures during
            // the send.
            new SendIssueEmailTask2(this, sender).execute("");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        // Shown on every click after the task is started, so it also follows the failure toast
        // when starting throws.
        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
