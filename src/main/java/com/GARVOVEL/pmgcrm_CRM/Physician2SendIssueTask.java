/*
 * Mails an issue report in the background for Physician2IssueListener. The body joins the
 * listener's subject text and message field text with " \n ", and the call also passes the email
 * of the person row for Login.userId and the listener's file path. The background result carries
 * the outcome to onPostExecute, which shows it as a long toast only when it is not null.
 */
package com.GARVOVEL.pmgcrm_CRM;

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

class Physician2SendIssueTask extends AsyncTask {
    final Physician2IssueListener parent;
    final GmailSender mailer;

    Physician2SendIssueTask(Physician2IssueListener parent, GmailSender mailer) {
        this.parent = parent;
        this.mailer = mailer;
    }

    @Override
    protected Object doInBackground(Object[] variables) {
        return sendTicketEmail((String[]) variables);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Null means the mail was sent; any other value is the error text to show.
        if (result != null) {
            Toast.makeText(parent.activity, (String) result, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The subject is "Ticket Issue - " plus today's day-month-year in the country time zone. Any
     * error is printed and a failure message is returned for the user; on success the result is null.
     */
    protected String sendTicketEmail(String... params) {
        try {
            // "dd-MM-yyyy" prints day 5 of month 3 as 05-03 followed by the four-digit year.
            SimpleDateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(parent.activity)));

            mailer.sendMailWithAttachment("Ticket Issue - " + df.format(cal.getTime()), parent.subject + " \n " + parent.messageField.getText(),
                    new PersonDao(parent.activity).getPersonById(Login.userId).getEmail(),
                    " crm-support@company.example",
                    parent.attachment.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return "Sending the issue failed";
        }
        return null;
    }
}
