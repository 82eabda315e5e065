/*
 * Static helpers for alert dialogs, one private SharedPreferences store, per-activity files of
 * JSON records, "week - day - slot" labels measured from the first stored cycle, copying the
 * activity-log database to and from external storage, and analytics events. Every preference
 * helper opens the store "sp_medicalrep_data" through the application context, so any Context
 * reaches the same values. Most date helpers build calendars in the zone returned by
 * getCountryTimeZone, so saveCountryTimeZone should run first. Slot names follow one two-hour
 * grid: T1 to T8 from 08:00, and Tn for 00:00 to 07:59. The activity-log methods insert a row,
 * refresh the external copy, then send an event.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.GARVOVEL.pmgcrm_CRM.SBPApplicationClass;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityLogDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.Weeks;

public class AppUtils{
    /**
     * Shows a dialog with a single OK button; when title is null no title is set, so only the
     * message and the button appear.
     */
    public static void showMessage(Context context, String message, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new OkClickListener());

        if (title != null) {
            builder.setTitle(title);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        // Styling runs after show() because an AlertDialog builds its content views, buttons
        // included, only when it is first shown.
        DialogUtils.styleDialog(dialog, context);
    }

    /**
     * Same dialog as showMessage but non-cancelable: the back key and touches outside do not
     * dismiss it, so the OK button is the way to close it.
     */
    public static void showMessageNonCancelable(Context context, String message, String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new OkClickListener());

        builder.setCancelable(false);

        if (title != null) {
            builder.setTitle(title);
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        DialogUtils.styleDialog(dialog, context);

    }

    /**
     * Untitled, cancelable variant showing only the message and OK.
     */
    public static void showSimpleMessage(Context context, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK", new OkClickListener())
                .create();

        alertDialog.show();
        DialogUtils.styleDialog(alertDialog, context);
    }

    /**
     * Non-cancelable dialog whose only button is wired to a LegalEntityListener built from the
     * given context and entity, so the dialog can be left only through that button.
     */
    public static void showLegalEntityDialog(Context context, String message, LegalEntity legalEntity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Go To Legal Entity", new LegalEntityListener(context, legalEntity));
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        alert.show();

        DialogUtils.styleDialog(alert, context);
    }

    /**
     * Identical to showLegalEntityDialog except that the button uses LegalEntityCancelListener.
     */
    public static void showLegalEntityDialogAlt(Context context, String message, LegalEntity legalEntity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Go To Legal Entity", new LegalEntityCancelListener(context, legalEntity));
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        alert.show();

        DialogUtils.styleDialog(alert, context);

    }

    /**
     * Cancelable OK dialog whose creation, show and styling sit in a try block; any exception,
     * such as show() failing when the context's window is no longer valid, is swallowed and the
     * call returns quietly.
     */
    public static void showCancelableMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK",
                        new OkClickListener());

        builder.setCancelable(true);
        try
        {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            DialogUtils.styleDialog(alertDialog, context);
        }catch (Exception ex){

        }
    }

    /**
     * Writes all session fields in one edit and commits synchronously; the boolean is commit()'s
     * result, true only when the values reached storage. getLoginSession reads these keys back and
     * treats the presence of userName as a saved session.
     */
    public static boolean saveLoginSession(Context context, LoginResult loginResult) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putInt("userId", loginResult.getId());
        editor.putInt("teamId", loginResult.getTeamId());
        editor.putString("userName", loginResult.getLogin());
        editor.putString("password", loginResult.getPassword());
        editor.putBoolean("isloggedIn", true);
        return editor.commit();
    }


    /**
     * Stores the flag read back by getSendDatabaseFlag; a null Boolean fails on unboxing when
     * passed to putBoolean.
     */
    public static boolean saveSendDatabaseFlag(Context context,Boolean isEnabled) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putBoolean("senddatabase", isEnabled);

        return editor.commit();
    }

    /**
     * Records the current instant as epoch milliseconds; a calendar's zone does not change
     * getTimeInMillis, so the stored number is the same whatever zone is configured.
     */
    public static boolean saveLastServiceStart(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();
        editor.putLong("lastservicestart", CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis());
        return editor.commit();
    }

    /**
     * The flag and its note go out in one commit; getBandwidthMoreInfo returns the note only while
     * the bandwidthstatus key exists, which keeps the two paired.
     */
    public static boolean saveBandwidthStatus(Context context,Boolean isEnabled, String moreInfo) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putBoolean("bandwidthstatus", isEnabled);
        editor.putString("moreinfo", moreInfo);

        return editor.commit();
    }

    /**
     * Stores any string as given; getNotificationDateTime returns an empty string until this has
     * been called.
     */
    public static boolean saveNotificationDateTime(Context context,String datetime) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putString("savednotificationdatetime", datetime);

        return editor.commit();
    }

    public static String getNotificationDateTime(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("savednotificationdatetime") ? preferences.getString("savednotificationdatetime", "") : "";

    }

    /**
     * Counter kept under NoOfAccomplished; getAccomplishedCount returns 0 before the first save.
     */
    public static boolean saveAccomplishedCount(Context context,int noOfAccomplished) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putInt("NoOfAccomplished", noOfAccomplished);

        return editor.commit();
    }

    public static int getAccomplishedCount(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("NoOfAccomplished") ? preferences.getInt("NoOfAccomplished", 0) : 0;
    }

    /**
     * Server and country zone ids are stored as given; the country id is the one most date helpers
     * here pass to TimeZone.getTimeZone.
     */
    public static boolean saveServerTimeZone(Context context, String serverTimezone) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putString("servertimezone", serverTimezone);

        return editor.commit();
    }
    public static boolean saveCountryTimeZone(Context context,String countryTimezone) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.putString("countrytimezone", countryTimezone);

        return editor.commit();
    }

    /**
     * Removes the credentials and the login flag but keeps teamId, which the next saveLoginSession
     * overwrites; afterwards getLoginSession returns null and isLoggedIn returns false.
     */
    public static boolean clearLoginSession(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();

        editor.remove("userId");
        editor.remove("userName");
        editor.remove("password");
        editor.remove("isloggedIn");

        return editor.commit();
    }

    /**
     * Ends with no rx-units file for the activity: an absent file is first created, then the file
     * is deleted. Returns false only when that creation throws; the next append starts a fresh
     * file.
     */
    public static boolean resetProductRxUnitsFile(int activityId) {
        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        file.delete();
        return true;
    }


    /**
     * Appends the text unchanged to the activity's product file, creating it first; no separator
     * is added between records, so callers pass whole JSON objects and loadProductRxUnits later
     * splits them at closing braces. Returns false if creation or writing fails.
     */
    public static boolean appendProductRxUnits(String text,int activityId) {

        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try
        {
            //true to set append to file flag
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            writer.append(text);
            writer.flush();
            writer.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the file's whole content with every line, the last included, ending in '\n'; an
     * unknown activity yields an empty string and leaves an empty file behind. Read errors are
     * ignored and whatever was gathered is returned.
     */
    public static String readProductRxUnits(int activityId) {
        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();
        }
        catch (IOException e) {
        }

        return text.toString();
    }

    /**
     * Parses the activity's product file into objects. Returns null only when the file could not
     * be created, and an empty list for an empty file; a malformed record makes Gson throw out of
     * this method, since parsing is outside the try.
     */
    public static List<ActivityPharmacyProduct> loadProductRxUnits(int activityId) {
        List<ActivityPharmacyProduct> result = new ArrayList<>();
        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();
        }
        catch (IOException e) {
        }
        // The file holds concatenated JSON objects; split them on the closing brace
        String[] toks = text.toString().split("\\}");
        // Example: '{"a":1}{"a":2}\n' splits into '{"a":1', '{"a":2' and '\n'; the first two
        // regain their brace and parse, the last has no '{' and is skipped. This works only for
        // flat objects with no '}' inside their values.
        for (String tok : toks
                ) {
            if(tok.contains("{")) {
                tok = tok + "}";
                ActivityPharmacyProduct prod = new Gson().fromJson(tok, ActivityPharmacyProduct.class);
                result.add(prod);
            }
        }
        return result;
    }


    /**
     * Competitor counterpart of appendProductRxUnits, writing to
     * frag2productcompatitorrxunits_<id>.txt so the two record kinds never share a file.
     */
    public static boolean appendCompetitorRxUnits(String text,int activityId) {

        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productcompatitorrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try
        {
            //true to set append to file flag
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            writer.append(text);
            writer.flush();
            writer.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Same reading rules as readProductRxUnits, applied to the competitor file.
     */
    public static String readCompetitorRxUnits(int activityId) {
        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productcompatitorrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();
        }
        catch (IOException e) {
        }

        return text.toString();
    }

    /**
     * Same brace-split parsing as loadProductRxUnits, producing ActivityPharmacyCompatitor
     * records; null only when file creation fails.
     */
    public static List<ActivityPharmacyCompatitor> loadCompetitorRxUnits(int activityId) {
        List<ActivityPharmacyCompatitor> result = new ArrayList<>();
        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productcompatitorrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();
        }
        catch (IOException e) {
        }
        // The file holds concatenated JSON objects; split them on the closing brace
        String[] toks = text.toString().split("\\}");
        for (String tok : toks
                ) {
            if(tok.contains("{")) {
                tok = tok + "}";
                ActivityPharmacyCompatitor prod = new Gson().fromJson(tok, ActivityPharmacyCompatitor.class);
                result.add(prod);
            }
        }
        return result;
    }

    /**
     * Competitor counterpart of resetProductRxUnitsFile; afterwards loadCompetitorRxUnits starts
     * from an empty list.
     */
    public static boolean resetCompetitorRxUnitsFile(int activityId) {
        File file = new File(SBPApplicationClass.appContext.getFilesDir(), "frag2productcompatitorrxunits_" + activityId + ".txt");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        file.delete();
        return true;
    }

    /**
     * Rebuilds a LoginResult only when userName is stored, otherwise returns null, which
     * logAppEvent checks before reading the id. Missing fields fall back to userId -1, the string
     * "-1" for name and password, and teamId 0.
     */
    public static LoginResult getLoginSession(Context context) {
        LoginResult loginResult = null;

        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        if (preferences.contains("userName")) {
            int userId = preferences.getInt("userId", -1);
            String userName = preferences.getString("userName", "-1");
            String password = preferences.getString("password", "-1");

            loginResult = new LoginResult();
            loginResult.setLogin(userName);
            loginResult.setPassword(password);
            loginResult.setId(userId);
            loginResult.setTeamId(preferences.getInt("teamId", 0));
        }

        return loginResult;
    }


    /**
     * False both when the flag was saved as false and when it was never saved.
     */
    public static boolean getSendDatabaseFlag(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("senddatabase") ? preferences.getBoolean("senddatabase", false) : false;

    }

    /**
     * Counter under tokensent, 0 before the first saveTokenSentCount.
     */
    public static int getTokenSentCount(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("tokensent") ? preferences.getInt("tokensent", 0) : 0;
    }

    public static boolean saveTokenSentCount(Context context, int sent) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();
        editor.putInt("tokensent", sent);
        return editor.commit();
    }

    /**
     * Boxed epoch milliseconds written by saveLastServiceStart, or 0 when no start has been
     * recorded.
     */
    public static Long getLastServiceStart(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        Long defaultValue = Long.valueOf(0);
        return preferences.contains("lastservicestart") ? Long.valueOf(preferences.getLong("lastservicestart", 0)) : defaultValue;
    }

    /**
     * Boxed flag from saveBandwidthStatus, false when it was never saved.
     */
    public static Boolean getBandwidthStatus(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        Boolean defaultValue = Boolean.valueOf(false);
        return preferences.contains("bandwidthstatus") ? Boolean.valueOf(preferences.getBoolean("bandwidthstatus", false)): defaultValue;
    }

    public static String getBandwidthMoreInfo(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("bandwidthstatus") ? preferences.getString("moreinfo", "") : "";
    }

    /**
     * Returns the stored zone id or an empty string; the date helpers pass the country id to
     * TimeZone.getTimeZone, which maps ids it does not recognise to GMT.
     */
    public static String getServerTimeZone(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("servertimezone") ? preferences.getString("servertimezone", "") : "";
    }

    public static String getCountryTimeZone(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("countrytimezone") ? preferences.getString("countrytimezone", "") : "";
    }

    /**
     * Sets only the login flag and leaves stored credentials untouched; unlike the other setters
     * it discards commit()'s result.
     */
    public static void setLoggedIn(Context context) {

        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isloggedIn", true);
        editor.commit();
    }

    /**
     * Writes false instead of removing the key, so isLoggedIn reports false while getLoginSession
     * can still return the stored credentials.
     */
    public static boolean clearLoggedIn(Context context) {

        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isloggedIn", false);
        return editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        return preferences.contains("isloggedIn") ? preferences.getBoolean("isloggedIn", false) : false;

    }

    /**
     * Resolves a "week - day - slot" label to "dd-MM-yyyy HH:mm:ss" in the country zone: the
     * calendar starts from the first cycle's start date, then takes the current year and month,
     * the label's day of week and week of month, and the slot's start hour. Example: "2 - 3 - T2"
     * resolves to the Tuesday of week 2 of this month with the hour set to 11. Any failure returns
     * an empty string.
     */
    public static String weekSlotToDateTime(String weekSlot)
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            // Only the first cycle from getAll is used; an empty list throws inside the try, and
            // the catch turns that into an empty result.
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));

            org.joda.time.DateTime cycleDateTime1 = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleDateTime2 = new org.joda.time.DateTime(calendar2.getTimeInMillis());

            org.joda.time.Period period = new org.joda.time.Period(cycleDateTime1, cycleDateTime2);

            Calendar targetCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            targetCalendar.setTimeInMillis(calendar1.getTimeInMillis());

            // Slot format: "week - day - slot"
            String[] toks = weekSlot.split("-");
            // Spaces are stripped from each field before parsing, so "2 - 3 - T2" and "2-3-T2"
            // read alike; a non-numeric week or day throws NumberFormatException, caught below.
            int weekNo = Integer.parseInt(toks[0].replaceAll(" ",""));
            int dayNo = Integer.parseInt(toks[1].replaceAll(" ",""));
            String slot = toks[2].replaceAll(" ","");

            // Joda's smallest day-of-week value is 1 (Monday); adding 1 gives 2, which is
            // Calendar.MONDAY, so weeks of the month are counted from Monday.
            targetCalendar.setFirstDayOfWeek(new org.joda.time.DateTime().dayOfWeek().withMinimumValue().getDayOfWeek() + 1);
            // Year and month are replaced by the current ones in the country zone, so of the cycle
            // start only its minutes, seconds and milliseconds survive into the result.
            targetCalendar.set(Calendar.YEAR,CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.YEAR));
            targetCalendar.set(Calendar.MONTH, CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.MONTH));
            // DAY_OF_WEEK and WEEK_OF_MONTH are set last, so the calendar resolves the day from
            // that pair within the chosen month; with a lenient calendar a pair falling before the
            // first or after the last day lands in the neighbouring month.
            targetCalendar.set(Calendar.DAY_OF_WEEK,dayNo);
            targetCalendar.set(Calendar.WEEK_OF_MONTH,weekNo);
            targetCalendar.set(Calendar.HOUR_OF_DAY, slotStartHour(slot));

            String strDate = dateTimeFormat.format(targetCalendar.getTime());

            return strDate;

    }catch (Exception ex)
    {

    }

        return "";
    }

    /**
     * Resolves the label as weekSlotToDateTime does, then returns true only when the resolved date
     * lies in the same month as the first cycle's start and the activity database returns a
     * non-empty string for that date; every exception, including an empty cycle list or a
     * malformed label, gives false.
     */
    public static boolean isWeekSlotScheduled(String weekSlot)
    {
        boolean result = true;

        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));

            org.joda.time.DateTime cycleDateTime1 = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleDateTime2 = new org.joda.time.DateTime(calendar2.getTimeInMillis());

            org.joda.time.Period period = new org.joda.time.Period(cycleDateTime1, cycleDateTime2);

            Calendar targetCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            targetCalendar.setTimeInMillis(calendar1.getTimeInMillis());

            String[] toks = weekSlot.split("-");
            int weekNo = Integer.parseInt(toks[0].replaceAll(" ",""));
            int dayNo = Integer.parseInt(toks[1].replaceAll(" ",""));

            String slot = toks[2].replaceAll(" ","");

            targetCalendar.setFirstDayOfWeek(new org.joda.time.DateTime().dayOfWeek().withMinimumValue().getDayOfWeek() + 1);
            targetCalendar.set(Calendar.YEAR,CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.YEAR));
            targetCalendar.set(Calendar.MONTH, CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.MONTH));
            targetCalendar.set(Calendar.DAY_OF_WEEK,dayNo);
            targetCalendar.set(Calendar.WEEK_OF_MONTH,weekNo);
            targetCalendar.set(Calendar.HOUR_OF_DAY, slotStartHour(slot));


            // Compares month numbers only, so this rejects dates that rolled out of the month and
            // also every label resolved while the current month differs from the cycle start's
            // month.
            if(targetCalendar.get(Calendar.MONTH) != calendar1.get(Calendar.MONTH))
                return false;

            ActivityDatabase activityDatabase = new ActivityDatabase(SBPApplicationClass.appContext);
            // The date handed to the database is formatted with the date-only pattern, so the slot
            // hour plays no part in the lookup.
            String slotDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(targetCalendar.getTime());

            // Any non-empty string counts as scheduled; its value is not used further.
            String scheduledSlot = activityDatabase.getEarliestDateAfterCycleOffset(slotDate);
            if(scheduledSlot.equals("")) //NOT SCHEDULED
                return false;
        }catch (Exception ex)
        {
            return false;
        }
        return result;
    }


    /**
     * Here calendar1 is simply now and the cycle table is not read; the label resolves in the
     * current month as in weekSlotToDateTime, and true means the resolved time is already behind
     * now. Minutes and seconds stay those of the current moment, so a slot on today's date whose
     * start hour equals the current hour is not reported as past. Parse failures fall through to
     * false.
     */
    public static boolean isWeekSlotPast(String weekSlot)
    {
        boolean result = false;

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

            Calendar targetCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

            String[] toks = weekSlot.split("-");
            int weekNo = Integer.parseInt(toks[0].replaceAll(" ",""));
            int dayNo = Integer.parseInt(toks[1].replaceAll(" ",""));
            String slot = toks[2].replaceAll(" ","");

            targetCalendar.setFirstDayOfWeek(new org.joda.time.DateTime().dayOfWeek().withMinimumValue().getDayOfWeek() + 1);
            targetCalendar.set(Calendar.YEAR,CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.YEAR));
            targetCalendar.set(Calendar.MONTH, CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.MONTH));
            targetCalendar.set(Calendar.DAY_OF_WEEK,dayNo);
            targetCalendar.set(Calendar.WEEK_OF_MONTH,weekNo);
            targetCalendar.set(Calendar.HOUR_OF_DAY, slotStartHour(slot));

            if(targetCalendar.before(calendar1))
                return true;
        }catch (Exception ex)
        {

        }

        return result;
    }


    /**
     * Same resolution as weekSlotToDateTime, returning only the dd-MM-yyyy part; here the start
     * date is parsed in the country zone, so its time of day is midnight there. Failures print a
     * stack trace and return an empty string.
     */
    public static String weekSlotToDate(String weekSlot)
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));

            org.joda.time.DateTime cycleDateTime1 = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleDateTime2 = new org.joda.time.DateTime(calendar2.getTimeInMillis());

            org.joda.time.Period period = new org.joda.time.Period(cycleDateTime1, cycleDateTime2);

            Calendar targetCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            targetCalendar.setTimeInMillis(calendar1.getTimeInMillis());

            String[] toks = weekSlot.split("-");
            int weekNo = Integer.parseInt(toks[0].replaceAll(" ",""));
            int dayNo = Integer.parseInt(toks[1].replaceAll(" ",""));
            String slot = toks[2].replaceAll(" ","");

            targetCalendar.setFirstDayOfWeek(new org.joda.time.DateTime().dayOfWeek().withMinimumValue().getDayOfWeek() + 1);
            targetCalendar.set(Calendar.YEAR,CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.YEAR));
            targetCalendar.set(Calendar.MONTH, CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.MONTH));
            targetCalendar.set(Calendar.DAY_OF_WEEK,dayNo);
            targetCalendar.set(Calendar.WEEK_OF_MONTH,weekNo);
            targetCalendar.set(Calendar.HOUR_OF_DAY, slotStartHour(slot));


            String strDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(targetCalendar.getTime());

            return strDate;

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Same resolution again, returning only HH:mm:ss from a fresh formatter; only the hour is
     * written, taken from slotStartHour, so Tn or an unknown slot sets hour 0 and the minutes and
     * seconds come from the midnight-parsed start date.
     */
    public static String weekSlotToTime(String weekSlot)
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));

            org.joda.time.DateTime cycleDateTime1 = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleDateTime2 = new org.joda.time.DateTime(calendar2.getTimeInMillis());

            org.joda.time.Period period = new org.joda.time.Period(cycleDateTime1, cycleDateTime2);

            Calendar targetCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            targetCalendar.setTimeInMillis(calendar1.getTimeInMillis());

            String[] toks = weekSlot.split("-");
            int weekNo = Integer.parseInt(toks[0].replaceAll(" ",""));
            int dayNo = Integer.parseInt(toks[1].replaceAll(" ",""));
            String slot = toks[2].replaceAll(" ","");

            targetCalendar.setFirstDayOfWeek(new org.joda.time.DateTime().dayOfWeek().withMinimumValue().getDayOfWeek() + 1);
            targetCalendar.set(Calendar.YEAR,CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.YEAR));
            targetCalendar.set(Calendar.MONTH, CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).get(Calendar.MONTH));
            targetCalendar.set(Calendar.DAY_OF_WEEK,dayNo);
            targetCalendar.set(Calendar.WEEK_OF_MONTH,weekNo);
            targetCalendar.set(Calendar.HOUR_OF_DAY, slotStartHour(slot));


            String strDate = DateFormatFactory.createDateFormat("HH:mm:ss").format(targetCalendar.getTime());

            return strDate;

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Takes a "week - day - slot" label rather than a date: spaces are removed and the third '-'
     * field is the slot, so "2 - 4 - T4" gives "T4" and then "14:00:00 To 15:59:00". A label
     * without a third field throws inside the try and yields an empty string.
     */
    public static String slotTimeRangeFromDate(String dateTime)
    {
        try
        {
            String[] toks = dateTime.replaceAll(" ", "").split("-");
            String slot = toks[2];
            return slotToTimeRange(slot);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the current "week - day - slot" label: the week counts whole weeks from the first
     * cycle's start, truncated to midnight, to now, plus one; the day is Calendar's DAY_OF_WEEK,
     * Sunday 1 to Saturday 7; the slot comes from the current hour. Example: ten days after the
     * start, on a Wednesday at 14:30, gives "2 - 4 - T4".
     */
    public static String weekLabelWithDay()
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);


            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            calendar2.set(Calendar.MILLISECOND, 0);

            Calendar calendarToday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendarToday.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar1.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar2.setFirstDayOfWeek(Calendar.SUNDAY);


            org.joda.time.DateTime cycleStart = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleEnd = new org.joda.time.DateTime(calendar2.getTimeInMillis());
            org.joda.time.DateTime todayDateTime = new org.joda.time.DateTime(calendarToday.getTimeInMillis());

            org.joda.time.Period cyclePeriod = new org.joda.time.Period(cycleStart, cycleEnd);
            org.joda.time.Period elapsedPeriod = new org.joda.time.Period(cycleStart, todayDateTime);

            String cycleText = cyclePeriod.getWeeks() + " " + cyclePeriod.getDays();
            String elapsedText = elapsedPeriod.getWeeks() + " " + elapsedPeriod.getDays();

            String result = "";

            // Result format: "week - day - slot"
            String weekToken = (Weeks.weeksBetween(cycleStart, todayDateTime).getWeeks() + 1) + " ";
            String dayToken = "" + calendarToday.get(Calendar.DAY_OF_WEEK) + " ";
            // The calendar's hour is read in the country zone, so the slot follows local time
            // there.
            String slotToken =  hourToSlot(calendarToday.get(Calendar.HOUR_OF_DAY));
            result = weekToken + "- " + dayToken  + "- " + slotToken;

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Produces the same label as weekLabelWithDay; the start is not re-truncated after parsing,
     * but the date-only parse in the country zone already lands at midnight.
     */
    public static String weekLabel()
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));

            Calendar calendarToday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendarToday.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar1.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar2.setFirstDayOfWeek(Calendar.SUNDAY);


            org.joda.time.DateTime cycleStart = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleEnd = new org.joda.time.DateTime(calendar2.getTimeInMillis());
            org.joda.time.DateTime todayDateTime = new org.joda.time.DateTime(calendarToday.getTimeInMillis());

            org.joda.time.Period cyclePeriod = new org.joda.time.Period(cycleStart, cycleEnd);
            org.joda.time.Period elapsedPeriod = new org.joda.time.Period(cycleStart, todayDateTime);

            String cycleText = cyclePeriod.getWeeks() + " " + cyclePeriod.getDays();
            String elapsedText = elapsedPeriod.getWeeks() + " " + elapsedPeriod.getDays();

            String result = "";

            // Weeks.weeksBetween counts complete seven-day spans and truncates toward zero, so
            // days 0 to 6 after the start give week 1, a moment up to a week before the start also
            // gives 1, and earlier moments give 0 or less.
            String weekToken = (Weeks.weeksBetween(cycleStart, todayDateTime).getWeeks() + 1) + " ";
            String dayToken = "" + calendarToday.get(Calendar.DAY_OF_WEEK) + " ";
            String slotToken =  hourToSlot(calendarToday.get(Calendar.HOUR_OF_DAY));
            result =  weekToken + "- " + dayToken + "- " + slotToken;

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Labels a given date rather than now and returns only "week - day " with a trailing space and
     * no slot. DateFormat.parse ignores text after the pattern, so a full date-time string is
     * accepted with its time dropped. Example: a Monday eight days after the cycle start gives "2
     * - 2 ".
     */
    public static String weekLabelForDate(String postDateTime)
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));

            Calendar calendarToday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendarToday.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar1.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar2.setFirstDayOfWeek(Calendar.SUNDAY);


            SimpleDateFormat FormatDate = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            FormatDate.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            Date date = FormatDate.parse(postDateTime);

            calendarToday.setTime(date);

            org.joda.time.DateTime cycleStart = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleEnd = new org.joda.time.DateTime(calendar2.getTimeInMillis());
            org.joda.time.DateTime todayDateTime = new org.joda.time.DateTime(calendarToday.getTimeInMillis());

            org.joda.time.Period cyclePeriod = new org.joda.time.Period(cycleStart, cycleEnd);
            org.joda.time.Period elapsedPeriod = new org.joda.time.Period(cycleStart, todayDateTime);

            String cycleText = cyclePeriod.getWeeks() + " " + cyclePeriod.getDays();
            String elapsedText = elapsedPeriod.getWeeks() + " " + elapsedPeriod.getDays();

            String result = "";

            String weekToken = (Weeks.weeksBetween(cycleStart, todayDateTime).getWeeks() + 1) + " ";
            String dayToken = calendarToday.get(Calendar.DAY_OF_WEEK) + " ";
            result = weekToken + "- " + dayToken;
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Labels a dd-MM-yyyy date with week, day and slot. The parsed value is midnight in the
     * country zone, while the slot uses Joda's hour in the JVM default zone, so the slot reads Tn
     * whenever the two zones agree.
     */
    public static String weekLabelForDateOnly(String postDateTime)
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));
            calendar1.set(Calendar.HOUR_OF_DAY,0);
            calendar1.set(Calendar.MINUTE,0);
            calendar1.set(Calendar.SECOND,0);
            calendar1.set(Calendar.MILLISECOND,0);

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));
            calendar2.set(Calendar.HOUR_OF_DAY,0);
            calendar2.set(Calendar.MINUTE,0);
            calendar2.set(Calendar.SECOND,0);
            calendar2.set(Calendar.MILLISECOND,0);

            Calendar calendarToday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendarToday.setTime(dateFormat.parse(postDateTime));

            org.joda.time.DateTime cycleStart = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleEnd = new org.joda.time.DateTime(calendar2.getTimeInMillis());
            org.joda.time.DateTime todayDateTime = new org.joda.time.DateTime(calendarToday.getTimeInMillis());

            org.joda.time.Period cyclePeriod = new org.joda.time.Period(cycleStart, cycleEnd);
            org.joda.time.Period elapsedPeriod = new org.joda.time.Period(cycleStart, todayDateTime);

            String cycleText = cyclePeriod.getWeeks() + " " + cyclePeriod.getDays();
            String elapsedText = elapsedPeriod.getWeeks() + " " + elapsedPeriod.getDays();

            String result = "";

            String weekToken = (Weeks.weeksBetween(cycleStart, todayDateTime).getWeeks() + 1) + " ";
            String dayToken = calendarToday.get(Calendar.DAY_OF_WEEK) + " ";
            String slotToken = hourToSlot(todayDateTime.getHourOfDay());
            result = weekToken + "- " + dayToken + "- " + slotToken;

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Like weekLabelForDateOnly but parses the full date-time pattern, so the slot follows the
     * given time: 14:30 gives T4 when the formatter's zone and the JVM default zone match. The
     * hour is taken from a Joda DateTime in the default zone.
     */
    public static String weekLabelForDateTime(String postDateTime)
    {
        CycleDao cycleDao = new CycleDao(SBPApplicationClass.appContext);
        List<Cycle> cycleList = cycleDao.getAll();

        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
        try {

            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(cycleList.get(0).getStartDate()));
            calendar1.set(Calendar.HOUR_OF_DAY,0);
            calendar1.set(Calendar.MINUTE,0);
            calendar1.set(Calendar.SECOND,0);
            calendar1.set(Calendar.MILLISECOND,0);

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(cycleList.get(0).getEndDate()));
            calendar2.set(Calendar.HOUR_OF_DAY,0);
            calendar2.set(Calendar.MINUTE,0);
            calendar2.set(Calendar.SECOND,0);
            calendar2.set(Calendar.MILLISECOND,0);

            Calendar calendarToday = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendarToday.setTime(dateTimeFormat.parse(postDateTime));

            org.joda.time.DateTime cycleStart = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleEnd = new org.joda.time.DateTime(calendar2.getTimeInMillis());
            org.joda.time.DateTime todayDateTime = new org.joda.time.DateTime(calendarToday.getTimeInMillis());

            org.joda.time.Period cyclePeriod = new org.joda.time.Period(cycleStart, cycleEnd);
            org.joda.time.Period elapsedPeriod = new org.joda.time.Period(cycleStart, todayDateTime);

            String cycleText = cyclePeriod.getWeeks() + " " + cyclePeriod.getDays();
            String elapsedText = elapsedPeriod.getWeeks() + " " + elapsedPeriod.getDays();

            String result = "";

            String weekToken = (Weeks.weeksBetween(cycleStart, todayDateTime).getWeeks() + 1) + " ";
            String dayToken = calendarToday.get(Calendar.DAY_OF_WEEK) + " ";
            String slotToken =  hourToSlot(todayDateTime.getHourOfDay());
            result = weekToken + "- " + dayToken + "- " + slotToken;

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * Maps a slot name to its two-hour window written as "HH:mm:ss To HH:mm:ss"; the windows are
     * the same bands hourToSlot assigns. Names are case-sensitive and anything else returns an
     * empty string; a null slot throws.
     */
    public static String slotToTimeRange(String slot)
    {
        if(slot.equals("T1"))
        {

            return "08:00:00 To 09:59:00";
        }
        else if(slot.equals("T2")) {

            return "10:00:00 To 11:59:00";
        }
        else if(slot.equals("T3")) {

            return "12:00:00 To 13:59:00";
        }
        else if(slot.equals("T4")) {

            return "14:00:00 To 15:59:00";
        }
        else if(slot.equals("T5")) {

            return "16:00:00 To 17:59:00";
        }
        else if(slot.equals("T6")) {

            return "18:00:00 To 19:59:00";
        }
        else if(slot.equals("T7")) {

            return "20:00:00 To 21:59:00";
        }
        else if(slot.equals("T8")) {

            return "22:00:00 To 23:59:00";
        }
        else if(slot.equals("Tn")) {

            return "00:00:00 To 07:59:00";
        }

        return "";
    }

    /**
     * Sorts the caller's list in place by slotStartHour, then returns the first slot's start and
     * the last slot's end; slots in between are not checked for gaps. Example: ["T3","T1"] becomes
     * ["T1","T3"] and the result joins "08:00:00 " and " 13:59:00" around " To ", keeping those
     * spaces.
     */
    public static String mergeSlotRanges(ArrayList<String> ranges)
    {
        Collections.sort(ranges, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Subtraction cannot overflow because start hours lie between 0 and 23.
                return slotStartHour(a) - slotStartHour(b);
            }
        });

        if(ranges.size()==0)
            return "";

        if(ranges.size()==1)
            return slotToTimeRange(ranges.get(0));

        return slotToTimeRange(ranges.get(0)).split("To")[0] + " To " + slotToTimeRange(ranges.get(ranges.size()-1)).split("To")[1];
    }


    /**
     * Returns an hour for each slot name: 9 for T1, then two more per slot up to 23 for T8; Tn and
     * unknown names give 0. The date helpers write this value into HOUR_OF_DAY and mergeSlotRanges
     * sorts by it.
     */
    public static int slotStartHour(String slot)
    {
        if(slot.equals("T1"))
        {

            return 9;
        }
        else if(slot.equals("T2")) {

            return 11;
        }
        else if(slot.equals("T3")) {

            return 13;
        }
        else if(slot.equals("T4")) {

            return 15;
        }
        else if(slot.equals("T5")) {

            return 17;
        }
        else if(slot.equals("T6")) {

            return 19;
        }
        else if(slot.equals("T7")) {

            return 21;
        }
        else if(slot.equals("T8")) {

            return 23;
        }

        return 0;
    }

    /**
     * Walks the string by code point, with Character.charCount stepping over surrogate pairs, and
     * returns true at the first one between 0x0600 and 0x06E0, inside the Unicode Arabic block; an
     * empty string returns false and null throws.
     */
    public static boolean isArabic(String text) {
        for (int i = 0; i < text.length();) {
            int codePoint = text.codePointAt(i);
            if (codePoint >= 0x0600 && codePoint <= 0x06E0)
                return true;
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Formats the JVM default zone's current offset, daylight saving included, as "GMT+h" or
     * "GMT+h:mm". Example: +5:30 is 19,800,000 ms, 330 minutes, remainder 30, giving "GMT+5:30";
     * +3:00 leaves remainder 0 and gives "GMT+3".
     */
    public static String currentGmtOffset() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = CalendarFactory.getCalendar(timeZone);
        int milliDiff = timeZone.getOffset(calendar.getTimeInMillis());
        String name = "GMT";
        // Integer division truncates toward zero, so for -3:30 the minute remainder is -30 and the
        // hours -3; Math.abs on both, with the sign added separately, yields "GMT-3:30".
        int diffMinutes = milliDiff / (60 * 1000) % 60;

        if(Math.abs(diffMinutes) == 0) {
            // %2d pads a single digit with a space, which the replaceAll below removes.
            String offset = String.format("%2d", Math.abs(milliDiff / ((60 * 60 * 1000))));
            name = "GMT" + (milliDiff < 0 ? "-" : "+") + offset;
            return name.replaceAll(" ", "");
        }
        else {
            String offset = String.format("%2d:%02d", Math.abs(milliDiff / ((60 * 60 * 1000))), Math.abs(diffMinutes));
            name = "GMT" + (milliDiff < 0 ? "-" : "+") + offset;
            return name.replaceAll(" ", "");
        }
    }

    private static Date firstDayOfMonth()
    {

        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date firstDay = calendar.getTime();

        return firstDay;
    }


    /**
     * Parses both strings with the date-only pattern, which ignores any trailing time, and returns
     * true when the Joda Period between the two results has no days, weeks, months or years.
     * Example: two strings with the same dd-MM-yyyy part and different times compare equal; a
     * malformed string returns false.
     */
    public static boolean isSameDay(String dateTime1, String dateTime2) {
        SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateTimeFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            Calendar calendar1 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar1.setTime(dateFormat.parse(dateTime1));

            Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            calendar2.setTime(dateFormat.parse(dateTime2));


            org.joda.time.DateTime cycleDateTime1 = new org.joda.time.DateTime(calendar1.getTimeInMillis());
            org.joda.time.DateTime cycleDateTime2 = new org.joda.time.DateTime(calendar2.getTimeInMillis());

            org.joda.time.Period period = new org.joda.time.Period(cycleDateTime1, cycleDateTime2);

            return Math.abs(period.getDays()) == 0 && Math.abs(period.getWeeks()) == 0
                    && period.getMonths() == 0 && period.getYears() == 0;
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Copies the activity-log database file to backupname-diagnosis.db in the app's external files
     * directory, overwriting any earlier copy. Nothing happens when that directory is missing or
     * not writable, or when no database file is found.
     */
    public static void backupDatabaseToExternal(Context context)
    {

        FileChannel source = null;
        FileChannel destination = null;
        String databaseName = "sbp_medrep_activitylog.db";

        String pathToImportedDatabase = null;
        // On API 17 and later the database folder is derived from the files directory by replacing
        // "files" with "databases".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            pathToImportedDatabase = context.getFilesDir().getAbsolutePath().replace("files", "databases")+File.separator;

        }
        else
        {
            pathToImportedDatabase = context.getFilesDir().getPath()
                    + context.getPackageName() + "/databases/";
        }
        File externalDirectory = context.getExternalFilesDir(null);
        if (externalDirectory != null && externalDirectory.canWrite()) {

            String currentDBPath = context.getDatabasePath(databaseName).toString();
            File currentDB = new File(pathToImportedDatabase, databaseName);
            File backupDB = new File(externalDirectory, "backupname-diagnosis.db");
            // Falls back to the platform's getDatabasePath when the derived location holds no
            // file.
            if (!currentDB.exists())
            {
                currentDB = context.getDatabasePath(databaseName);
            }
            if (currentDB.exists()) {
                try {
                    source = new FileInputStream(currentDB).getChannel();
                    destination = new FileOutputStream(backupDB).getChannel();
                    // transferFrom copies source.size() bytes into the destination starting at its
                    // position 0.
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                finally {
                    // Closing again in finally is harmless, since closing an already closed
                    // channel has no effect, and it covers the path where an exception skipped the
                    // closes above.
                    closeChannel(source);
                    closeChannel(destination);
                }
            }
        }
    }

    /**
     * Reverses the backup by copying backupname-diagnosis.db over the database file at the derived
     * path, with no fallback to getDatabasePath. The source is opened first, so a missing backup
     * throws before the destination is opened and the current database stays untouched; all errors
     * are ignored.
     */
    public static void restoreDatabaseFromExternal(Context context)
    {

        FileChannel source = null;
        FileChannel destination = null;
        String databaseName = "sbp_medrep_activitylog.db";

        String pathToImportedDatabase = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            pathToImportedDatabase = context.getFilesDir().getAbsolutePath().replace("files", "databases")+File.separator;

        }
        else
        {
            pathToImportedDatabase = context.getFilesDir().getParent()
                    + "/databases/";
        }
        File externalDirectory = context.getExternalFilesDir(null);

        if (externalDirectory != null && externalDirectory.canWrite()) {

            String currentDBPath = context.getDatabasePath(databaseName).toString();
            File currentDB = new File(pathToImportedDatabase, databaseName);
            File backupDB = new File(externalDirectory, "backupname-diagnosis.db");
            try {
                source = new FileInputStream(backupDB).getChannel();
                destination = new FileOutputStream(currentDB).getChannel();
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
            }
            catch (Exception ex){
            }
            finally {
                closeChannel(source);
                closeChannel(destination);
            }
            }
        }


    /**
     * Null-tolerant close used in the finally blocks: a channel that never opened is skipped and a
     * close failure is only printed.
     */
    private static void closeChannel(FileChannel channel)
    {
        if (channel == null)
            return;
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the activity name in the log entry's query field with its guid and note, refreshes
     * the external database copy, then sends an Activity_Log analytics event. Returns false on any
     * exception; because the insert and backup run first, a missing login session still leaves the
     * row saved while the event is dropped.
     */
    public static boolean logActivity(Context context, String activityName,String guid,String moreInfo)
    {
        try
        {
            ActivityLogEntry2 logEntity = new ActivityLogEntry2();
            logEntity.setSqliteQuery(activityName);
            logEntity.setMoreinfo(moreInfo);
            logEntity.setGuid(guid);

            ActivityLogDao logDao = new ActivityLogDao(context);
            logDao.insertOne(logEntity);
            // Copies the whole database after each insert so the external copy contains this row.
            backupDatabaseToExternal(context);

            Bundle extras = new Bundle();
            extras.putString("more_info",moreInfo);
            extras.putString("GUID",guid);
            extras.putString("userid",""+AppUtils.getLoginSession(context).getId());

            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            String strDate = dateFormat.format(c.getTime());
            // The token field is the messaging token, a space and the country-zone timestamp; a
            // null token is concatenated as the text "null".
            extras.putString("token",FirebaseInstanceId.getInstance().getToken() + " " + strDate);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SBPApplicationClass.getAppContext());
            mFirebaseAnalytics.logEvent("Activity_Log", extras);

        }catch (Exception ex)
        {
            return false;
        }

        return true;
    }

    /**
     * Same sequence as logActivity for a SQL statement, which also goes into the event under
     * sqlite_query.
     */
    public static boolean logSqlActivity(Context context,String sqlQuery, String guid,String moreInfo)
    {
        try
        {
            ActivityLogEntry2 logEntity = new ActivityLogEntry2();
            logEntity.setSqliteQuery(sqlQuery);
            logEntity.setMoreinfo(moreInfo);
            logEntity.setGuid(guid);

            ActivityLogDao logDao = new ActivityLogDao(context);
            logDao.insertOne(logEntity);
            backupDatabaseToExternal(context);

            Bundle extras = new Bundle();
            extras.putString("sqlite_query",sqlQuery);
            extras.putString("more_info",moreInfo);
            extras.putString("GUID",guid);
            extras.putString("userid",""+AppUtils.getLoginSession(context).getId());

            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            String strDate = dateFormat.format(c.getTime());
            extras.putString("token",FirebaseInstanceId.getInstance().getToken() + " " + strDate);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SBPApplicationClass.getAppContext());
            mFirebaseAnalytics.logEvent("Activity_Log", extras);

        }catch (Exception ex)
        {
            return false;
        }

        return true;
    }

    /**
     * Sends an App_Event carrying the note, the user id when a session exists, the device serial
     * and a country-zone timestamp; it never writes to the database, and any exception, such as a
     * null note, is swallowed.
     */
    public static void logAppEvent(Context context, String moreInfo)
    {
        try
        {

            Bundle extras = new Bundle();
            // A note containing ';' is spread over numbered keys: "a;b;c" gives more_info1 a,
            // more_info2 b and more_info3 c. String.split drops trailing empty parts, so "a;b;"
            // fills only two keys.
            if(moreInfo.contains(";")) {
                String [] tokens = moreInfo.split(";");
                int i = 1;
                for (String tok :tokens
                        ) {
                    extras.putString("more_info" + i++, tok);
                }
            }else
                extras.putString("more_info", moreInfo);

            // This null check lets the event go out before login; the detailed and install
            // variants read the id directly and send nothing without a session.
            if (AppUtils.getLoginSession(context) != null)
                extras.putString("userid", "" + AppUtils.getLoginSession(context).getId());
            extras.putString("deviceid", NetworkUtils.getDeviceSerial(context));

            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            String strDate = dateFormat.format(c.getTime());

            extras.putString("DateTime", strDate);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("App_Event", extras);

        }catch (Exception ex)
        {
        }
    }

    /**
     * Same payload as logAppEvent under App_Event_Detailed, but the user id is read without a null
     * check, so without a stored session the exception is swallowed and no event is sent.
     */
    public static void logAppEventDetailed(Context context, String moreInfo)
    {
        try
        {

            Bundle extras = new Bundle();
            if(moreInfo.contains(";")) {
                String [] tokens = moreInfo.split(";");
                int i = 1;
                for (String tok :tokens
                        ) {
                    extras.putString("more_info" + i++, tok);
                }
            }else
                extras.putString("more_info", moreInfo);
            extras.putString("userid", "" + AppUtils.getLoginSession(context).getId());
            extras.putString("deviceid", NetworkUtils.getDeviceSerial(context));

            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            String strDate = dateFormat.format(c.getTime());

            extras.putString("DateTime", strDate);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("App_Event_Detailed", extras);

        }catch (Exception ex)
        {
        }
    }

    /**
     * Builds an App_Installs event like logAppEventDetailed, adding hasmock as the text "true" or
     * "false"; it likewise sends nothing when no login session is stored.
     */
    public static void logAppInstall(Context context, String moreInfo, boolean hasMock)
    {
        try
        {
            Bundle extras = new Bundle();
            if(moreInfo.contains(";")) {
                String [] tokens = moreInfo.split(";");
                int i = 1;
                for (String tok :tokens
                        ) {
                    extras.putString("more_info" + i++, tok);
                }
            }else
                extras.putString("more_info", moreInfo);

            extras.putString("userid",""+AppUtils.getLoginSession(context).getId());
            extras.putString("deviceid", NetworkUtils.getDeviceSerial(context));

            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy HH:mm:ss");
            Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            String strDate = dateFormat.format(c.getTime());

            extras.putString("DateTime",strDate);
            extras.putString("hasmock","" + hasMock);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("App_Installs", extras);

        }catch (Exception ex)
        {
        }
    }

    public static String buildServerUrl(ActivityCode code, boolean useAlternatePort)
    {
        if(code.getEnvironment().equals("Test"))
        {
            return "http://" + code.getHost() + ":" + code.getTestPort();
        }
        else
        {
            return "http://" + code.getHost() + ":" + code.getPort();
        }
    }

    /**
     * Turns a zone label into a four-digit offset code whose minutes are always "00". A zero after
     * the sign is first removed, so "GMT+03:00" becomes "GMT+3:00", matches "+3" and gives
     * "+0300", while "GMT+00:00" becomes "GMT+0:00" and meets the GMT+0 test. Unmatched labels
     * return an empty string.
     */
    public static String timezoneOffsetCode(String timezone)
    {
        timezone = timezone.replaceAll("([+-])0(\\d)", "$1$2");
        if(timezone.equals("GMT") || timezone.contains("GMT+0"))
            return "+0000";
        // +10 and +11 are tested before +1 because contains("+1") would also match them; the same
        // ordering holds for -10 and -11.
        if(timezone.contains("+10")) return "+1000";
        if(timezone.contains("+11")) return "+1100";
        if(timezone.contains("+1")) return "+0100";
        if(timezone.contains("+2")) return "+0200";
        if(timezone.contains("+3")) return "+0300";
        if(timezone.contains("+4")) return "+0400";
        if(timezone.contains("+5")) return "+0500";
        if(timezone.contains("+6")) return "+0600";
        if(timezone.contains("+7")) return "+0700";
        if(timezone.contains("+8")) return "+0800";
        if(timezone.contains("+9")) return "+0900";

        if(timezone.contains("-10")) return "-1000";
        if(timezone.contains("-11")) return "-1100";
        if(timezone.contains("-1")) return "-0100";
        if(timezone.contains("-2")) return "-0200";
        if(timezone.contains("-3")) return "-0300";
        if(timezone.contains("-4")) return "-0400";
        if(timezone.contains("-5")) return "-0500";
        if(timezone.contains("-6")) return "-0600";
        if(timezone.contains("-7")) return "-0700";
        if(timezone.contains("-8")) return "-0800";
        if(timezone.contains("-9")) return "-0900";

        return "";
    }

    /**
     * True when the id contains the vendor string below or is exactly "unknown"; null gives false.
     */
    public static boolean isGenymotionName(String androidId)
    {
        return androidId != null && (androidId.contains("Genymotion") || androidId.equals("unknown"));
    }

    /**
     * True when any one build property carries a marker typical of emulator images: a generic or
     * unknown fingerprint, an SDK or emulator model name, the listed manufacturer, a generic brand
     * and device pair, or the google_sdk product.
     */
    public static boolean isEmulator()
    {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Inverse of slotToTimeRange: hours 8 and 9 give T1, each later two-hour band the next name,
     * 22 and above T8, and anything below 8 Tn. Example: 14 gives T4.
     */
    private static String hourToSlot(int hour)
    {
        if(hour >= 8 && hour < 10) return "T1";
        if(hour >= 10 && hour < 12) return "T2";
        if(hour >= 12 && hour < 14) return "T3";
        if(hour >= 14 && hour < 16) return "T4";
        if(hour >= 16 && hour < 18) return "T5";
        if(hour >= 18 && hour < 20) return "T6";
        if(hour >= 20 && hour < 22) return "T7";
        if(hour >= 22) return "T8";

        return "Tn";
    }

}
