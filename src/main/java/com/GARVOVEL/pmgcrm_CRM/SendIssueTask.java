/*
 * Background task that e-mails a support ticket with a screenshot attachment and reports failure
 * to the user. doInBackground runs sendTicket off the main thread with the array passed to
 * execute, and onPostExecute, back on the main thread, toasts any non-null result. All inputs come
 * from the SendIssueClickListener it holds: its activity, report text, message field and
 * attachment file.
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
import java.util.TimeZone;

class SendIssueTask extends AsyncTask {
    final SendIssueClickListener parent;
    final GmailSender mailSender;

    SendIssueTask(SendIssueClickListener onClickSendIssue, GmailSender mailSender) {
        this.parent = onClickSendIssue;
        this.mailSender = mailSender;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because the caller passes a String[] as the whole varargs array;
        // sendTicket does not read the strings themselves.
        return sendTicket((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result means the mail call returned without throwing, so only a failure message
        // is ever toasted.
        if (result != null) {
            Toast.makeText(parent.activity.getApplicationContext(), result.toString(), Toast.LENGTH_LONG).show();
        }
    }

    protected String sendTicket(String... strings) {
        try {
            SharedPreferences prefs = parent.activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

            // userId stays 0 when no userName is stored and becomes -1 if userName exists without
            // a userId; a null person from the lookup makes getEmail throw, which returns the
            // failure message.
            int userId = 0;
            if (prefs.contains("userName")) {
                userId = prefs.getInt("userId", -1);
            }
            SimpleDateFormat sdf;
            sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The subject is Ticket Issue - plus today's date as dd-MM-yyyy in the country time
            // zone; the body is the report text, a line break and the typed message, and the
            // attachment goes by absolute path.
            mailSender
                    .sendMailWithAttachment(
                            "Ticket Issue - " +
                                    sdf.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()), parent.builder + " \n " + parent.messageText.getText(), (new PersonDao(parent.activity).getPersonById(userId).getEmail()),
                            " ticket-sender@company.example",
                            parent.attachment.getAbsolutePath());

        } catch (Exception ex) {
            // Failures are printed, and the task returns a message that is shown to the user.
            ex.printStackTrace();
            return "Ticket could not be sent. Please try again.";
        }
        return null;
    }
}
