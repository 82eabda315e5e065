/*
 * Background task that mails the issue report through the GmailSender passed in by
 * SendIssueClickListener11. The send runs on a worker thread in doInBackground. Its result is null
 * on success or a user-facing error message on failure. onPostExecute shows that message on the UI
 * thread only when one was returned.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

import java.util.TimeZone;

class SendIssueTask7 extends AsyncTask<String, Void, String> {
    final SendIssueClickListener11 parent;
    final GmailSender sender;

    SendIssueTask7(SendIssueClickListener11 parent, GmailSender sender) {
        this.parent = parent;
        this.sender = sender;
    }

    @Override
    protected String doInBackground(String... params) {
        // The params are forwarded to sendTicketEmail, which does not read them.
        return sendTicketEmail(params);
    }

    /**
     * Subject is "Ticket Issue - " plus today's dd-MM-yyyy date in the country time zone. Failures
     * are printed, and a message for the user is returned.
     */
    protected String sendTicketEmail(String... mail) {
        try {
            // The body is the prepared message, then " \n ", then the typed text. The sender
            // address is the logged-in user's email from PersonDao, and the attachment path comes
            // from the listener's file. An exception from any step, such as a null person or
            // attachment, is caught below.
            sender.sendMailWithAttachment("Ticket Issue - " + DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this.parent.activity))).getTime()), parent.messageBuilder + " \n " + parent.messageText.getText(), new PersonDao(parent.activity).getPersonById(Login.userId).getEmail(), " mailer@mail.example", parent.attachment.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return "Problem in sending your issue";
        }
        // null means success, and onPostExecute then shows nothing.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Toast.makeText(parent.activity, result, Toast.LENGTH_LONG).show();
        }
    }
}
