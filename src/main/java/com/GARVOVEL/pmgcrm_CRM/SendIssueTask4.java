/*
 * Runs sendTicket off the main thread, which mails the listener's message, subject text and
 * attachment path through the given GmailSender. The sender address is the email of the stored
 * user, looked up through PersonDao.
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
  * Sends the issue text and attachment by mail in the background; the result is null on success
  * and the failure text otherwise.
  */
 class SendIssueTask4 extends AsyncTask {
     final SendIssueClickListener4 parent;
     final GmailSender mailer;
     SendIssueTask4(SendIssueClickListener4 parent, GmailSender mailer){
         this.parent = parent;
         this.mailer = mailer;
     }
     @Override
     protected Object doInBackground(Object[] objects) {
         // The cast holds because execute was given a String[], which becomes this varargs array;
         // sendTicket does not read its contents.
         return sendTicket((String[]) objects);
     }
     @Override
     protected void onPostExecute(Object result) {
         if (result != null) {
             Toast.makeText(parent.activity.getApplicationContext(), "Issue could not be sent: " + result, Toast.LENGTH_LONG).show();
         }
     }
    protected String sendTicket(String... params){
        try {
            SharedPreferences pre = parent.activity.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

            int personId = 0;

            // With no userName entry, personId stays 0; with userName but no userId, it becomes
            // -1.
            if(pre.contains("userName"))
            {
                personId = pre.getInt("userId", -1);
            }

            // The subject is "Ticket Issue - " plus today's date as dd-MM-yyyy, taken in the zone
            // from AppUtils.getCountryTimeZone. The body is the message, a newline and the subject
            // field's text.
            mailer.sendMailWithAttachment("Ticket Issue - " + DateFormatFactory.createDateFormat("dd-MM-yyyy")
                            .format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)))
                                    .getTime()),

                    parent.message + " \n " + parent.subjectField.getText(),

                    new PersonDao(parent.activity).getPersonById(personId).getEmail(), " crm.mailer@mail.example",


                    parent.attachment.getAbsolutePath());

        }
        catch(Exception ignored)
        {
            // Any failure in building or sending the mail is printed and its text returned, so the
            // user is told.
            ignored.printStackTrace();
            return String.valueOf(ignored);
        }
        // Null tells onPostExecute that nothing failed, so no toast appears.
        return null;
    }
}
