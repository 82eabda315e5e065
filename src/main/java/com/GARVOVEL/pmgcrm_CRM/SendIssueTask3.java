/*
 * Sends an issue report in the background, reading the activity, both text sources and the
 * attachment through its owning SendIssueClickListener3.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.util.TimeZone;

/**
 * Sends the issue text with the attachment off the UI thread. The result is null on success;
 * on failure it is an error message, which is shown to the user.
 */
class SendIssueTask3 extends AsyncTask<String, Void, String> {

    final SendIssueClickListener3 owner;
    final GmailSender mailSender;

    SendIssueTask3(SendIssueClickListener3 owner, GmailSender mailSender) {
        this.owner = owner;
        this.mailSender = mailSender;
    }

    @Override
    protected String doInBackground(String... args) {

        try {
            DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The subject is "Ticket Issue - " plus today's date as dd-MM-yyyy in the country time
            // zone. The body is the builder text, a line break, then the field's text. The
            // logged-in user's email, looked up by Login.userId, and the attachment's absolute
            // path are also passed to the sender.
            mailSender.sendMailWithAttachment("Ticket Issue - " + DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(owner.activity))).getTime()),
                    owner.messageBuilder + " \n " + owner.messageField.getText(), new PersonDao(owner.activity).getPersonById(Login.userId).getEmail(), " helpdesk@mailer.example",
                    owner.attachment.getAbsolutePath());
        } catch (Exception e) {

            e.printStackTrace();
            // The exception message is appended as-is, so a missing message appears as "null".
            return "Issue could not be sent: " + e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result means the mail was sent, so no toast is shown.
        if (result != null) {
            Toast.makeText(owner.activity, result, Toast.LENGTH_LONG).show();
        }
    }

}
