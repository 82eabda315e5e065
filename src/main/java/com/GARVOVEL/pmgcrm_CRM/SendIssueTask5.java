/*
 * Background task that emails an issue report: doInBackground runs sendEmail, and its return value
 * reaches onPostExecute on the UI thread. The subject is "Ticket Issue - " plus today's date as
 * dd-MM-yyyy in the country time zone from AppUtils. The logged-in person's email, looked up
 * through PersonDao, is passed along with the attachment path from the click listener.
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

/**
 * Raw AsyncTask whose result is null on success and a message for the user on failure.
 */
class SendIssueTask5 extends AsyncTask {
    final SendIssueClickListener6 clickListener;
    final GmailSender account;

    SendIssueTask5(SendIssueClickListener6 clickListener, GmailSender account) {
        super();
        this.clickListener = clickListener;
        this.account = account;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.sendEmail((String[]) params);
    }

    protected String sendEmail(String... params) {
        try {

            SharedPreferences mSP = clickListener.visit.getApplicationContext()
                    .getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            // userId stays 0 when no "userName" key is stored, and becomes -1 if the name exists
            // but no "userId" does.
            int userId = 0;
            if (mSP.contains("userName"))
                userId = mSP.getInt("userId", -1);
            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The date comes from a calendar in the country time zone, not the device's default
            // zone.
            Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            // The body is the collected issue text followed by the typed message. Any failure is
            // printed and shown to the user.
            account.sendMailWithAttachment(
                    "Ticket Issue - "
                            + dateFormat.format(calendar.getTime())
                    , clickListener.issueBuilder + " \n " + clickListener.messageField.getText()
                    , new PersonDao(clickListener.visit).getPersonById(userId)
                            .getEmail(),
                    " issues@helpdesk.example",
                    clickListener.attachment.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing person record, becomes this message for the user.
            return "Problem in sending your issue";
        }
        // Null signals success, so no toast is shown.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only failures produce a toast; the message is shown long because it is the only sign the
        // send failed.
        if (result != null) {
            Toast.makeText(clickListener.visit, (String) result, Toast.LENGTH_LONG).show();
        }
    }
}
