/*
 * Sends an issue ticket by mail when its button is clicked. The activity's prepared message text,
 * the text the user typed and a log file are passed to SendIssueTask6, which sends the mail off
 * the main thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener10 implements View.OnClickListener {
    final Targeted_Visit_PlanningActivity activity;
    final StringBuilder messageBuilder;
    final EditText messageField;
    final File logFile;

    SendIssueClickListener10(Targeted_Visit_PlanningActivity activity, StringBuilder messageBuilder, EditText messageField, File logFile) {
        this.activity = activity;
        this.messageBuilder = messageBuilder;
        this.messageField = messageField;
        this.logFile = logFile;
    }

    @Override
    public void onClick(View v) {
        GmailSender mailSender = new GmailSender("ticketing@helpdesk.example", "MAIL_PASSWORD_PLACEHOLDER");

        try {
            // execute only queues the background work, so this catch covers failures in starting
            // the task, not in sending; send errors are reported by the task itself.
            new SendIssueTask6(this, mailSender).execute("");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity,"Problem in sending your issue" , Toast.LENGTH_SHORT).show();
        }

        Toast.makeText(this.activity,"Sending your message/issue" , Toast.LENGTH_SHORT).show();
    }
}
