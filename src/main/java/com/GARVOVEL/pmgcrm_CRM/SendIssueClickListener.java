/*
 * Send-button handler that starts a SendIssueTask to mail the issue in the background. It holds
 * the activity, the collected report text, the message field and the screenshot file, which the
 * task reads back through its parent reference. A failure to start the task is printed and
 * toasted, and the sending toast follows the try block in every case.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener implements View.OnClickListener {
    final ContactActivity activity;
    final StringBuilder builder;
    final EditText messageText;
    final File attachment;

    SendIssueClickListener(ContactActivity activity, StringBuilder builder, EditText messageText, File attachment) {
        this.activity = activity;
        this.builder = builder;
        this.messageText = messageText;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        final GmailSender mailSender = new GmailSender("ticket-sender@company.example", "YOUR_PASSWORD");
        try {

            // A new task is built per click because an AsyncTask instance can run only once; the
            // single empty string is not read by the task.
            SendIssueTask sendIssueTask = new SendIssueTask(this, mailSender);
            sendIssueTask.execute(new String[]{""});

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }

        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
