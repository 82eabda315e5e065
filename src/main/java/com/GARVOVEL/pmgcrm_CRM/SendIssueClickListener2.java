/*
 * Starts sending an issue report from CoverageListActivity on click. The issue details, the user's
 * message field and the attachment file are held here and read by SendIssueTask2 on its background
 * thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener2 implements View.OnClickListener {

    final CoverageListActivity activity;

    /**
     * Prebuilt issue text that the task puts before the typed message in the mail body.
     */
    final StringBuilder issueDetails;

    final EditText messageEdit;

    final File attachment;

    SendIssueClickListener2(final CoverageListActivity activity, final StringBuilder issueDetails, final EditText messageEdit, final File attachment) {
        this.activity = activity;
        this.issueDetails = issueDetails;
        this.messageEdit = messageEdit;
        this.attachment = attachment;
    }

    @Override
    public void onClick(final View view) {
        final GmailSender gmailSender = new GmailSender("issues@mailer.example", "YOUR_PASSWORD");
        try {
            // execute only queues the task, so this catch covers start-up errors. Mail failures
            // are reported by the task itself.
            new SendIssueTask2(this, gmailSender).execute(new String[]{""});
        } catch (Exception ex) {
            ex.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(ex);
            Toast.makeText(this.activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        // This toast is shown after every click, even right after the failure toast above.
        Toast.makeText(this.activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
