/*
 * Click handler for the issue-report button. It builds a mail sender and starts
 * SendTicketEmailTask, which mails the collected text and the typed input with the given file
 * attached.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener5 implements View.OnClickListener {
    final MedRepActivity activity;
    final StringBuilder body;
    final EditText input;
    final File attachment;

    SendIssueClickListener5(MedRepActivity activity, StringBuilder sb, EditText editText, File file) {
        this.activity = activity;
        this.body = sb;
        this.input = editText;
        this.attachment = file;
    }

    @Override
    public void onClick(View v) {
        GmailSender sender = new GmailSender("crm.support@mailer.example", "YOUR_PASSWORD");
        try {
            // The task runs asynchronously, so this catch only sees errors raised while starting
            // it. Send failures are reported later by the task's own toast.
            new SendTicketEmailTask(this, sender).execute(new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        // This toast is shown after execute returns, including right after the failure toast
        // above.
        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
