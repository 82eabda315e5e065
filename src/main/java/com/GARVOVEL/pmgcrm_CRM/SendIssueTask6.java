/*
 * Sends one ticket mail in the background for SendIssueClickListener10 and shows a toast when
 * sending fails. doInBackground returns null on success or the exception text on failure, and
 * onPostExecute uses that result to decide whether to show the error.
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

class SendIssueTask6 extends AsyncTask<String, Void, String> {
    final SendIssueClickListener10 parent;
    final GmailSender mailSender;

    SendIssueTask6(SendIssueClickListener10 parent, GmailSender mailSender) {
        this.parent = parent;
        this.mailSender = mailSender;
    }

    @Override
    protected String doInBackground(String... params) {
        try{
            SharedPreferences sharedPref = this.parent.activity.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            // userId stays 0 when no userName is stored. It becomes -1 when userName exists but
            // userId does not. Either way it is passed to the person lookup as is.
            int userId=0;

            if (sharedPref.contains("userName")) {
                userId = sharedPref.getInt("userId", -1);
            }

            SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

            // The subject carries today's date as dd-MM-yyyy in the configured country time zone.
            // The body is the prepared text, a newline, then the typed text. Any exception,
            // including one from the person lookup, lands in the catch below.
            mailSender.sendMailWithAttachment("Ticket Issue - " + simpleDateFormat.format(cal.getTime()),
                    this.parent.messageBuilder + " \n " + this.parent.messageField.getText(),
                    new PersonDao(this.parent.activity).getPersonById(userId).getEmail(),
                    " ticketing@helpdesk.example",this.parent.logFile.getAbsolutePath());

        }catch(Exception e){
            e.printStackTrace();
            return e.toString();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Toast.makeText(this.parent.activity, "Problem in sending your issue", Toast.LENGTH_LONG).show();
        }
    }

}
