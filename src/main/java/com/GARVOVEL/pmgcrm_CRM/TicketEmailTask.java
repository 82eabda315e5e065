/*
 * Sends a ticket mail with an attachment in the background for SendIssueClickListener9 and reports
 * failure with a toast. On failure doInBackground logs the exception to Crashlytics and returns a
 * fixed message; on success it returns null. onPostExecute shows the message only when it is not
 * null.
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
import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

class TicketEmailTask extends AsyncTask<String, Void, String> {
    final SendIssueClickListener9 owner;
    final GmailSender mailSender;

    TicketEmailTask(SendIssueClickListener9 owner, GmailSender mailSender) {
        this.owner = owner;
        this.mailSender = mailSender;
    }

    @Override
    protected String doInBackground(String... params) {

        try{
            SharedPreferences sharedPref = this.owner.activity.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            // userId is 0 when no userName is stored, or -1 when userName exists without userId;
            // the person lookup uses it as is.
            int userId=0;

            if (sharedPref.contains("userName")) {
                userId = sharedPref.getInt("userId", -1);
            }


            SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");


            // The subject date is taken in the app's configured country time zone, using a
            // US-locale calendar, and formatted as dd-MM-yyyy.
            Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
            // The body is the owner's body text, a newline, then the typed message; the owner's
            // attachment file is passed to the sender by its absolute path.
            mailSender.sendMailWithAttachment("Ticket Issue - " + simpleDateFormat.format(cal.getTime()),
                    this.owner.body + " \n " + this.owner.messageField.getText(),
                    new PersonDao(this.owner.activity).getPersonById(userId).getEmail(),
                    " ticketing@helpdesk.example",this.owner.attachment.getAbsolutePath());

        }catch(Exception e){
            Crashlytics.logException(e);
            e.printStackTrace();
            return "Ticket email could not be sent";
        }



        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Toast.makeText(this.owner.activity, result, Toast.LENGTH_LONG).show();
        }
    }

}
