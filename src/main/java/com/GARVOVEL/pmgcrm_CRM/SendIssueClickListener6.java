/*
 * Click handler that sends an issue report by email: it builds a GmailSender and starts
 * SendIssueTask5, which reads the issue text, typed message and attachment held here. The
 * "Sending" toast is shown right after the start attempt, including when starting threw, in which
 * case an error toast appears as well.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.io.File;

class SendIssueClickListener6 implements View.OnClickListener {
    final PharmacyVisit visit;
    final StringBuilder issueBuilder;
    final EditText messageField;
    final File attachment;

    SendIssueClickListener6(PharmacyVisit visit, StringBuilder issueBuilder, EditText messageField, File attachment) {
        this.visit = visit;
        this.issueBuilder = issueBuilder;
        this.messageField = messageField;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        final GmailSender sender = new GmailSender(
                "issues@helpdesk.example", "YOUR_PASSWORD_HERE");
        try {
            /// executing the task >>  sending email
            new SendIssueTask5(this, sender).execute(new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(visit, "Problem in sending your issue",
                    Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(visit, "Sending your message/issue",
                Toast.LENGTH_SHORT).show();
    }
}
