/*
 * Background task that loads today's visits for the Home3 list. On the worker thread it formats
 * today's date in the country time zone, queries the visits for that date and fills in their
 * next-call objectives, storing the result in Home3's static visitItems. Back on the UI thread it
 * binds a new adapter to the static list view when items exist, then refreshes the activity count
 * and sync status. The formatted date remains in home.syncMessage.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.TodayVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

class LoadActivitiesTask extends AsyncTask<Void, Void, Void> {
    final Home3 home;

    LoadActivitiesTask(Home3 home) {
        this.home = home;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadActivities(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onActivitiesLoaded(result);
    }

    protected Void loadActivities(Void... nothing) {
        // get current date and prepare the query date param
        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        // Setting the formatter to the calendar's zone stops the date string from shifting to the
        // device zone near midnight.
        sdf.setTimeZone(cal.getTimeZone());
        home.syncMessage = sdf.format(cal.getTime());

        // get today's activities
        home.activityDao = new ActivityDao(home);
        Home3.visitItems = home.activityDao.getTodayVisits(home.syncMessage);
        // The DAO result is cast to ArrayList, so getTodayVisits must return one.
        Home3.visitItems = home.activityDao.fillNextCallObjectives((ArrayList) Home3.visitItems);

        return null;
    }

    protected void onActivitiesLoaded(Void v) {
        super.onPostExecute(v);

        // rebind the adapter to the list view
        if (Home3.visitItems != null) {
            // A null result keeps the previous adapter on the list.
            Home3.activityAdapter = new TodayVisitAdapter(home, (ArrayList) Home3.visitItems);
            Home3.todayVisitList.setAdapter(Home3.activityAdapter);
        }

        // update counts of activity
        home.updateNoActivityCount();

        // update sync status
        home.updateSyncStatus();
    }
}
