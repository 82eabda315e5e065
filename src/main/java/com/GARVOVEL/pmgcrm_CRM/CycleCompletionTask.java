/*
 * Background task that finds the cycle covering today's date in the country time zone, then, on
 * the UI thread, computes what percentage of that cycle has elapsed. The lookup result goes to
 * Home3's static cachedProfile. The percentage goes to Home3.netTotal and pendingText, to the
 * completion label, and to the two-slot pairTotals array (elapsed, remaining). Once these are set,
 * the task starts Home3's background load.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class CycleCompletionTask extends AsyncTask<Void, Void, Cycle> {
    final Home3 home;

    CycleCompletionTask(Home3 home) {
        this.home = home;
    }

    @Override
    protected Cycle doInBackground(Void... params) {
        return computeCycleCompletion(params);
    }

    @Override
    protected void onPostExecute(Cycle cycle) {
        updateCycleCompletion(cycle);
    }

    protected Cycle computeCycleCompletion(Void... params) {
        // Today's date as dd-MM-yyyy is the key used to look up the cycle.
        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        String currentTimeStamp = sdf.format(cal.getTime());

        Home3.cachedProfile = home.alertRepository.getCycleByDate(currentTimeStamp);

        return Home3.cachedProfile;
    }

    protected void updateCycleCompletion(Cycle cycle) {
        super.onPostExecute(cycle);

        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(cal.getTimeZone());
        String currentTimeStamp = sdf.format(cal.getTime());


        Date start = new Date();
        Date end = new Date();
        int cycleDaysTotal = 0;
        // With no cycle, start stays at now and cycleDaysTotal at 0; today's midnight minus now
        // truncates to 0 days, and 0 divided by 0.0 gives NaN, which the int cast below turns into
        // 0.
        if (cycle != null) {

            try {
                start = sdf.parse(cycle.getStartDate());
                end = sdf.parse(cycle.getEndDate());

                long diff = end.getTime() - start.getTime();
                // TimeUnit conversion truncates toward zero, e.g. 01-03-yyyy to 31-03-yyyy gives
                // 30 days.
                cycleDaysTotal = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);


            } catch (ParseException e) {
                e.printStackTrace();
                com.crashlytics.android.Crashlytics.logException(e);
                // Parse failures are printed, reported and passed to the thread's default
                // uncaught-exception handler.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

            }
        }


        try {

            // percentage of the cycle days elapsed up to today
            Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
            calendar.setTime(start);
            int startDate = calendar.get(Calendar.DAY_OF_MONTH);

            Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));

            int currentDate = today.get(Calendar.DAY_OF_MONTH);

            // Whole days from the cycle start to today's date, both read at midnight through the
            // same formatter.
            int timeDiscrepancy = (int) TimeUnit.DAYS.convert(sdf.parse(currentTimeStamp).getTime() - start.getTime(), TimeUnit.MILLISECONDS);

            // E.g. 14 days into a 30-day cycle gives 1400 / 30 = 46.67, and the int cast two lines
            // down drops the fraction, leaving 46.
            double netMath = (double) (timeDiscrepancy * 100) / (double) cycleDaysTotal;
            Home3.netTotal = netMath;
            Home3.netTotal = (int) Home3.netTotal;
            home.decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
            // pendingText is only refreshed when the completion label exists in the current
            // layout.
            if ((home.titleView = (TextView) home.findViewById(R.id.cycle_completion_per_value)) != null) {
                Home3.pendingText = home.decimalFormat.format(Home3.netTotal);

            }
            // pairTotals holds elapsed and remaining percent, e.g. 46 and 54; the en-locale format
            // keeps a dot separator so Double.parseDouble can read the text back.
            home.pairTotals[0] = Double.parseDouble(home.decimalFormat.format(Home3.netTotal));
            home.pairTotals[1] = Double.parseDouble(home.decimalFormat.format(100 - home.pairTotals[0]));


        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);

            e.printStackTrace();


        }

        Home3.cachedProfile = Home3.cachedProfile;
        Home3.netTotal = Home3.netTotal;
        Home3.pendingText = Home3.pendingText;
        home.titleView = (TextView) home.findViewById(R.id.cycle_completion_per_value);
        // The label shows pendingText's integer part, so pendingText must hold a number by this
        // point.
        home.titleView.setText(String.valueOf((int) Double.parseDouble(Home3.pendingText)));
        home.decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
        try {
            // Recomputed outside the earlier try, so the split follows netTotal even when that
            // block failed before reaching pairTotals.
            home.pairTotals[0] = Double.parseDouble(home.decimalFormat.format(Home3.netTotal));
            home.pairTotals[1] = Double.parseDouble(home.decimalFormat.format(100 - home.pairTotals[0]));
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
        home.startBackgroundLoad();
    }

}
