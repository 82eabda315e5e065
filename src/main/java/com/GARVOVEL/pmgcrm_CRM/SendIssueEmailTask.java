/*
 * Sends the issue email off the UI thread and reports failure back on it. doInBackground passes
 * its arguments to sendIssueEmail, which does not read them. sendIssueEmail mails the listener's
 * message and issue text with the attachment, giving the current user's address from PersonDao as
 * a parameter. It returns null on success and an error message on failure, and onPostExecute shows
 * a toast only for a non-null result.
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

class SendIssueEmailTask extends AsyncTask {
    final SendIssueClickListener7 clickListener;
    final GmailSender mailSender;

    SendIssueEmailTask(SendIssueClickListener7 clickListener, GmailSender mailSender) {
        this.clickListener = clickListener;
        this.mailSender = mailSender;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast works because the click listener passes a String[], which the varargs method
        // receives as is.
        return sendIssueEmail((String[]) objects);
    }

    protected String sendIssueEmail(String... params) {
        try {
            // The subject carries today's date in the time zone AppUtils picks for the activity's
            // country, written as two-digit day, two-digit month and four-digit year joined by
            // hyphens. The body is messageBuilder's text, a separator and the issue text.
            mailSender.sendMailWithAttachment("Ticket Issue - " + DateFormatFactory.createDateFormat("dd-MM-yyyy")
                            .format(CalendarFactory.getCalendar(TimeZone.getTimeZone(
                                    AppUtils.getCountryTimeZone(clickListener.activity))).getTime()),
                    clickListener.messageBuilder + " \n " + clickListener.issueText.getText(),
                    new PersonDao(clickListener.activity).getPersonById(Login.userId).getEmail(), " support@mail.example", clickListener.attachment.getAbsolutePath());
        } catch (Exception e) {

            // Send failures are printed, and a message for the user is returned.
            e.printStackTrace();
            return "Problem in sending your issue";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result means the mail was sent, so no toast is shown for success.
        if (result != null) {
            Toast.makeText(clickListener.activity, (String) result, Toast.LENGTH_LONG).show();
        }
    }
}
