/*
 * Sends the issue mail off the UI thread. doInBackground puts today's date, in the user's country
 * time zone, into the subject and joins the report and the typed message into the body. It takes
 * the sender address from the logged-in person and attaches the given file; any exception is
 * returned as a string. onPostExecute shows a failure toast when that string is non-null.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

class SendIssueEmailTask2 extends AsyncTask<String, String, String> {
    final SendIssueClickListener8 startActivity;
    final GmailSender sender;

    SendIssueEmailTask2(SendIssueClickListener8 startActivity, GmailSender sender) {
        this.startActivity = startActivity;
        this.sender = sender;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {

            Date currentTime = CalendarFactory.getCalendar(TimeZone.getTimeZone(
                    AppUtils.getCountryTimeZone(startActivity.activity.getApplicationContext()))).getTime();
            // dd-MM-yyyy gives a two-digit day and month and a four-digit year, and the subject
            // becomes "Ticket Issue - " followed by that text.
            DateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");

            String dateTime = dateTimeFormat.format(currentTime);

            // Any null along the way, such as no person for Login.userId, throws inside the try
            // and is reported as a failure.
            sender.sendMailWithAttachment("Ticket Issue - " + dateTime, startActivity.report + " \n " +
                            startActivity.messageField.getText(),
                    new PersonDao(startActivity.activity).getPersonById(Login.userId).getEmail(),
                    " issues@mailhost.example",
                    startActivity.attachment.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
        // Returns null on success; on failure the error text is returned and shown to the user.
        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        if (error != null) {
            Toast.makeText(startActivity.activity.getApplicationContext(),
                    "Issue could not be sent. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
