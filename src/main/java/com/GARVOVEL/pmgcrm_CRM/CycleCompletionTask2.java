/*
 * Computes how far the current cycle has run, as a percentage, and shows it on Home4. The
 * background step looks up today's cycle through home.cycleDao and stores it in Home4.cycle. The
 * main-thread step counts the days between the cycle's start and end dates and the days elapsed
 * since the start. It writes the whole-number percent to Home4.currentValue, Home4.currentDate,
 * home.cyclePercentValues and the completion label, then calls home.loadDataAsync().
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.AsyncTask;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.crashlytics.android.Crashlytics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class CycleCompletionTask2 extends AsyncTask<Void, Void, Cycle> {

    private final Home4 home;

    CycleCompletionTask2(Home4 home) {
        this.home = home;
    }

    @Override
    protected Cycle doInBackground(Void... params) {
        return loadCycleData(params);
    }

    @Override
    protected void onPostExecute(Cycle result) {
         applyCycleCompletion(result);
    }
    
    protected Cycle loadCycleData(Void... params){
		Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
		SimpleDateFormat systemDateFormater = DateFormatFactory.createDateFormat("dd-MM-yyyy");
		String selectedDate = systemDateFormater.format(c.getTime());
		
		Home4.cycle = home.cycleDao.getCycleByDate(selectedDate);
		
		return Home4.cycle;
	}
	
	protected void applyCycleCompletion(Cycle result){
		super.onPostExecute(result);
		
		Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
		
		 SimpleDateFormat sdf;
        sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(c.getTimeZone());
        
        sdf.format(c.getTime());

        // Both dates default to now, so with a null cycle or a parse failure totalDays stays 0.
        Date startDate = new Date();
        Date endDate = new Date();
        int totalDays = 0;
        if(result!=null){
        	
        
        try {
            startDate = sdf.parse(result.getStartDate());
            endDate = sdf.parse(result.getEndDate());

          
            // TimeUnit conversion truncates toward zero. For example, start 01-01 and end 31-01
            // give 30 days.
            final long days = TimeUnit.DAYS.convert((endDate.getTime() - startDate.getTime()), TimeUnit.MILLISECONDS);
            totalDays = (int)days;

        } catch (ParseException e) {
            e.printStackTrace();
            Crashlytics.logException(e);	
            // After logging, the parse error goes to the default uncaught-exception handler, which
            // decides what happens next.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
        }
        try
        {
        	 int startDay = 0;
        	 int currentDay = 0;
        	 
        	Calendar startCal= CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(home)));
        	startCal.setTime(startDate);
        	
        	startDay = startCal.get(Calendar.DAY_OF_MONTH);
        	
        	// Today is formatted and reparsed to drop the time of day, so currentDay minus
        	// startDay is the whole days elapsed. With no cycle, the start is now and midnight is
        	// less than a day earlier, so 0 days elapse; 0 / 0.0 is NaN, which the int cast below
        	// turns into 0.
        	currentDay = startDay + (int) TimeUnit.DAYS.convert((sdf.parse(sdf.format(c.getTime())).getTime() - startDate.getTime()), TimeUnit.MILLISECONDS);
        	
        	// Whole days elapsed since the start are compared. For example, start 01-03, today 16-03
        	// and 30 days give 15*100/30 = 50; today 08-03 gives 23.33.
        	Home4.currentValue = ((currentDay - startDay)* 100)/ (double)totalDays;
        	
            // The cast keeps only the whole part, so 23.33 becomes 23 and the #.## format prints
            // it without decimals.
            Home4.currentValue = (int)Home4.currentValue;
        
    		home.decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
    		
    		home.cycleCompletionText = (TextView) home.findViewById(R.id.cycle_completion_per_value);
    		// currentDate is set only when the label view is found; otherwise it keeps its
    		// previous value, which the setText below parses.
    		if(home.cycleCompletionText !=null){
            Home4.currentDate = home.decimalFormat.format(Home4.currentValue);
    		}
    		// Slot 0 holds the completed percent and slot 1 the remainder, so 23 gives 23 and 77.
    		home.cyclePercentValues[0] = Double.parseDouble(home.decimalFormat.format(Home4.currentValue));
    		home.cyclePercentValues[1] = Double.parseDouble(home.decimalFormat.format((100 - home.cyclePercentValues[0])));
        }
        catch(Exception exception)
        {
        	Crashlytics.logException(exception);	
        	exception.printStackTrace();
        }


		Home4.cycle = Home4.cycle;
        Home4.currentValue = Home4.currentValue;
        Home4.currentDate = Home4.currentDate;
       
        home.cycleCompletionText = (TextView) home.findViewById(R.id.cycle_completion_per_value);
        // The label shows currentDate parsed and cut to an int, so "23" displays as 23.
        home.cycleCompletionText.setText(String.valueOf((int) Double.parseDouble(Home4.currentDate)));
        home.decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
        
        // The percent slots are recomputed from currentValue outside the earlier try block.
        try {
			home.cyclePercentValues[0] = Double.parseDouble(home.decimalFormat.format(Home4.currentValue));
			home.cyclePercentValues[1] = Double.parseDouble(home.decimalFormat.format((100 - home.cyclePercentValues[0])));
		} catch (Exception e) {
			Crashlytics.logException(e);
			 e.printStackTrace();
	         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
        
        // home.loadDataAsync() runs only after the percent slots are written, and only if the
        // label steps above did not throw.
        home.loadDataAsync();
	}
	
}
