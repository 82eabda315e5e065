/*
 * On click, starts a TicketEmailTask that sends the issue by mail through a GmailSender. The
 * activity, message body, message field and attachment are kept on this listener, which is passed
 * to the task.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;
import com.crashlytics.android.Crashlytics;

import java.io.File;

class SendIssueClickListener9 implements View.OnClickListener
{
    final CalenderTest activity;
     final StringBuilder body;
    final EditText messageField;
    final File attachment;

    SendIssueClickListener9(CalenderTest activity2, StringBuilder stringBuilder, EditText aMessageField, File file)
    {
        this.activity=activity2;
        this.body = stringBuilder;
        this.messageField=aMessageField;
       this.attachment=file;
    }

    @Override
    public void onClick(View button){
        GmailSender sender = new GmailSender("crm.sender@mailhost.example", "PASSWORD_PLACEHOLDER");
        try
        {
            // execute only queues the work, so the catch covers failures in starting the task, not
            // in sending; the "Sending" Toast below appears in either case.
            new  TicketEmailTask(this,sender).execute("");
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
            Toast.makeText(activity, "Problem in sending your issue", Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(activity, "Sending your message/issue", Toast.LENGTH_SHORT).show();
    }
}
