/*
 * Sends the issue mail on a background thread. It finds the sender's email through PersonDao,
 * builds a dated subject and a body from the listener's fields, and attaches the file. Any
 * exception is sent to Crashlytics and turned into the failure message that onPostExecute shows.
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

import java.util.TimeZone;

/**
 * Background task that sends the issue mail. It returns null on success and a message for the
 * user on failure.
 */
class SendIssueTask2 extends AsyncTask<String, Void, String> {

    final SendIssueClickListener2 parent;

    final GmailSender sender;

    SendIssueTask2(final SendIssueClickListener2 parent, final GmailSender sender) {
        this.parent = parent;
        this.sender = sender;
    }

    @Override
    protected String doInBackground(final String... array) {
        try {
            // userId stays 0 unless the preferences contain "userName"; then the stored "userId"
            // is used, or -1 if that key is absent.
            int userId = 0;
            final SharedPreferences sharedPreferences = this.parent.activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("userName")) {
                userId = sharedPreferences.getInt("userId", -1);
            }
            DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The subject carries today's date in AppUtils' country time zone, formatted
            // dd-MM-yyyy. The body is the issue details, a newline and the typed text. If the
            // person lookup returns null, getEmail throws and the catch reports the failure.
            this.sender.sendMailWithAttachment("Ticket Issue - " + DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()), this.parent.issueDetails + " \n " + this.parent.messageEdit.getText(), new PersonDao((Context) this.parent.activity).getPersonById(userId).getEmail(), " issues@mailer.example", this.parent.attachment.getAbsolutePath());
        } catch (Exception ex) {
            com.crashlytics.android.Crashlytics.logException(ex);
            ex.printStackTrace();
            return "Problem in sending your issue";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null result means the mail went out, so no toast is shown.
        if (result != null) {
            Toast.makeText(parent.activity, result, Toast.LENGTH_LONG).show();
        }
    }
}
