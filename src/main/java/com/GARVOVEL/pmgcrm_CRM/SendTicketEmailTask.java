/*
 * Background task that mails a support ticket. The subject is "Ticket Issue - " followed by
 * today's date in the country time zone, the body is the collected text plus the typed input, and
 * the file is attached. The person stored under the saved user id supplies the sender address. Any
 * failure returns an error string that onPostExecute shows as a toast, while success returns null
 * and shows nothing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

class SendTicketEmailTask extends AsyncTask {
    final SendIssueClickListener5 parent;
    final GmailSender sender;

    SendTicketEmailTask(SendIssueClickListener5 parent, GmailSender gmailSender) {
        this.parent = parent;
        this.sender = gmailSender;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.sendTicketEmail((String[])params);
    }

    protected String sendTicketEmail(String... params) {
        try {
            int personId = 0;
            SharedPreferences sp = parent.activity.getSharedPreferences(
                    "sp_medicalrep_data",
                    Context.MODE_PRIVATE);
            // userId is read only when a userName key exists, so without that key personId stays
            // 0. If userName exists but userId does not, the default -1 is used.
            if (sp.contains("userName")) {
                personId = sp.getInt("userId", -1);
            }
            // The pattern gives a two-digit day, a two-digit month and a four-digit year, joined
            // by dashes.
            SimpleDateFormat datePickerFormat = DateFormatFactory
                    .createDateFormat("dd-MM-yyyy");
            Calendar now = CalendarFactory.getCalendar(TimeZone
                    .getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

            String title = datePickerFormat.format(now.getTime());

            // The typed text is appended after a space, a newline and another space, following the
            // collected text.
            String body = parent.body.toString() + " \n " + parent.input.getText();

            // Any exception from the person lookup, the attachment path or the send is caught
            // below and becomes the toast message.
            sender.sendMailWithAttachment("Ticket Issue - " + title, body,
                    new PersonDao(parent.activity).getPersonById(personId).getEmail(),
                    " crm.support@mailer.example", parent.attachment.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            return "Problem in sending your issue";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only the error path returns a non-null string, so a successful send shows no toast here.
        if (result != null) {
            Toast.makeText(parent.activity, (String) result, Toast.LENGTH_LONG).show();
        }
    }
}
