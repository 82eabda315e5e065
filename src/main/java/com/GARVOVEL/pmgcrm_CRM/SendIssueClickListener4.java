/*
 * On click, builds a mail sender with fixed account details and starts SendIssueTask4. That task
 * reads this listener's message, subject field and attachment in the background. Toasts tell the
 * user that sending has started, or that starting it failed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class SendIssueClickListener4 implements View.OnClickListener{
    final LegalEntityActivity activity;
    final StringBuilder message;
    final EditText subjectField;
    final File attachment;
    SendIssueClickListener4(LegalEntityActivity activity, StringBuilder message, EditText subjectField,
                            File attachment){
        this.activity = activity;
        this.message = message;
        this.subjectField = subjectField;
        this.attachment = attachment;
    }
    @Override
    public void onClick(View v)
    {

        final com.GARVOVEL.pmgcrm_CRM.mail.GmailSender sender = new com.GARVOVEL.pmgcrm_CRM.mail.GmailSender("crm.mailer@mail.example", "MAIL_PASSWORD_PLACEHOLDER");


        // The catch covers only starting the task; failures during the send itself are reported by
        // the task.
        try{
            new SendIssueTask4(this, sender).execute(new String[]{""});

        }
        catch (Exception e)
        {
            e.printStackTrace();

            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        // Shown after the try block in every case, so it reports the start of sending, not
        // delivery.
        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();

    }
}
