/*
 * Loads today's visits for the Home4 screen off the main thread, then binds them to the visit list
 * view. The background step writes today's date, a new ActivityDao and the static Home4.visitList
 * into Home4's fields. The main-thread step reads those fields back, so the two steps share state
 * only through Home4.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDao;
import com.GARVOVEL.pmgcrm_CRM.adapters.TodayVisitAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

class ActivitiesLoadTask extends AsyncTask<Void, Void, Void> {

    private final Home4 home;

    ActivitiesLoadTask(Home4 home) {
        this.home = home;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadActivities(params);
    }

    @Override
    protected void onPostExecute(Void result) {
         applyActivities(result);
    }
    
    protected Void loadActivities(Void... params){
		Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
		SimpleDateFormat systemDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
		// The formatter takes the calendar's country time zone, so the dd-MM-yyyy key is the
		// country's date rather than the device's. Near midnight the two can name different days.
		systemDateFormat.setTimeZone(c.getTimeZone());
		
		home.systemDate = systemDateFormat.format(c.getTime());
		
		home.activityDao = new ActivityDao(home);
		
		Home4.visitList = home.activityDao.getTodayVisits(home.systemDate);
		
		// The visits are passed through fillNextCallObjectives and the result replaces them. The
		// raw ArrayList cast throws ClassCastException if getTodayVisits returns some other List
		// type.
		Home4.visitList = home.activityDao.fillNextCallObjectives((ArrayList) Home4.visitList);
		
		return null;
	}
	
	protected void applyActivities(Void result){

		// A null list keeps the current adapter, but the no-activity count and sync status are
		// still refreshed.
		if(Home4.visitList!=null){
			Home4.visitAdapter = new TodayVisitAdapter(home, (ArrayList) Home4.visitList);
			Home4.visitListView.setAdapter(Home4.visitAdapter);
		}
		
		home.showNoActivityCount();
		home.showSyncStatus();
		
		super.onPostExecute(result);
	}

}
