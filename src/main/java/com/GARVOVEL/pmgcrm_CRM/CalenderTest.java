/*
 * Shows one Sunday-to-Saturday week of field activities as coloured rows in seven day columns, and
 * handles paging between weeks, opening an activity, unplanning it and reporting an issue.
 * onCreate puts the layout into the drawer, binds every view and then starts a background load;
 * LoadEventsTask shows how summaries are gathered into events, filtered into visits and followed
 * by a header refresh. WeekPlanner shares weekOffset, weekDates and dayNumbers with the paging
 * handlers and showWeek, and it matches visits to days by exact date string. Each page move clears
 * all seven columns before drawing the new week, and unplanActivity restarts the screen so
 * everything reloads. Pressing a volume key saves a screenshot and starts an email carrying device
 * and sync details.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityServicePurposeStore;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Extends BaseActivity, whose mDrawerLayout receives this screen's content view in onCreate.
 */
public class CalenderTest extends  BaseActivity {
	private static final String MONTH_YEAR_FORMAT = "MMMM yyyy";
	Location location;
	private RelativeLayout sundayColumn;
	private RelativeLayout mondayColumn;
	private RelativeLayout tuesdayColumn;
	private RelativeLayout wednesdayColumn;
	private RelativeLayout thursdayColumn;
	private RelativeLayout fridayColumn;
	private RelativeLayout saturdayColumn;
	private TextView hour12amLabel;
	private TextView hour1amLabel;
	private TextView hour2amLabel;
	private TextView hour3amLabel;
	private TextView hour4amLabel;
	private TextView hour5amLabel;
	private TextView hour6amLabel;
	private TextView hour7amLabel;
	private TextView hour8amLabel;
	private TextView hour9amLabel;
	private TextView hour10amLabel;
	private TextView hour11amLabel;
	private TextView hour12pmLabel;
	private TextView hour1pmLabel;
	private TextView hour2pmLabel;
	private TextView hour3pmLabel;
	private TextView hour4pmLabel;
	private TextView hour5pmLabel;
	private TextView hour6pmLabel;
	private TextView hour7pmLabel;
	private TextView hour8pmLabel;
	private TextView hour9pmLabel;
	private TextView hour10pmLabel;
	private TextView hour11pmLabel;
	private TextView sunLabel;
	private TextView monLabel;
	private TextView tueLabel;
	private TextView wedLabel;
	private TextView thuLabel;
	private TextView friLabel;
	private TextView satLabel;

	private GridView calendarGrid;
	LocationChecker dbHelper;
	String selectedDateKey;
	private Bundle savedState;

	private TextView weekTitleLabel;

	private TextView monthLabel;
	private TextView prevDateView;
	private TextView dateView;
	private TextView nextDateView;

    /**
     * Created as a field, so its constructor runs before onCreate, while visits and the day
     * columns are still null; getEventsForDate catches the failed scan and returns an empty list,
     * so that first pass draws no rows.
     */
    WeekPlanner weekPlanner =  new WeekPlanner();

	String selectedDate;
	String selectedMonth;

	/**
	 * Every summary the load returns, including unplanned ones whose date contains 1900.
	 */
	ArrayList<CalendarEvent> events;

	/**
	 * Only the events that can be drawn on the grid; getEventsForDate scans this list, so a week
	 * shows nothing until it is filled.
	 */
	ArrayList<CalendarEvent> visits;

	/**
	 * Created in loadEvents before the task starts, because the task queries it through the
	 * activity.
	 */
	ActivityDatabase visitRepository;

	@Override
	protected void onStop(){
		super.onStop();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedState = savedInstanceState;

		// The layout is inflated without a parent and inserted at index 0 of the drawer layout,
		// ahead of the drawer's other children.
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contactView = mInflater.inflate(R.layout.calender__test, null, false);
		mDrawerLayout.addView(contactView, 0);
		ImageView logo = (ImageView)contactView.findViewById(R.id.imageView1);
		CorporateDao logodao = new CorporateDao(this);
		List<AppSettings> logodataset  = logodao.getAll();
		try{
			// The logo name from the first settings row is appended to the storage URL; an empty
			// list or a null name throws into the catch, which shows the bundled logo instead.
			if(logodataset.get(0).getLogo().toLowerCase().contains("phoenixlogo")){
				Glide
						.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/logos%2F"+logodataset.get(0).getLogo().toString()+"?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logo);
			}else{
				Glide
						.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/logos%2F"+logodataset.get(0).getLogo().toString()+"?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logo);
			}
		}catch (Exception ex){
			Crashlytics.logException(ex);
			logo.setImageResource(R.drawable.phoenixlogo);
		}
		

		ScrollView scroll = (ScrollView) contactView.findViewById(R.id.scrollView1);
		// Separate swipe listeners cover the scrolling hour grid and the root view, each built
		// with this activity.
		scroll.setOnTouchListener(new CalendarSwipeListener(CalenderTest.this));

		contactView.setOnTouchListener(new SwipeWeekTouchListener(CalenderTest.this));

		dbHelper = new LocationChecker(CalenderTest.this);
		// These lookups run on the activity, which now contains the inflated layout, not on
		// contactView.
		prevDateView = (TextView)findViewById(R.id.textViewPrevDate);
		dateView = (TextView)findViewById(R.id.textViewDate);
		nextDateView= (TextView)findViewById(R.id.textViewNextDate);


		sunLabel = (TextView)findViewById(R.id.textViewSun);
		monLabel = (TextView)findViewById(R.id.textViewMon);
		tueLabel = (TextView)findViewById(R.id.textViewTue);
		wedLabel = (TextView)findViewById(R.id.textViewWed);
		thuLabel = (TextView)findViewById(R.id.textViewThu);
		friLabel = (TextView)findViewById(R.id.textViewFri);
		satLabel = (TextView)findViewById(R.id.textViewSat);


		hour12amLabel = (TextView)findViewById(R.id.textView12am);
		hour1amLabel = (TextView)findViewById(R.id.textView1am);
		hour2amLabel = (TextView)findViewById(R.id.textView2am);
		hour3amLabel = (TextView)findViewById(R.id.textView3am);
		hour4amLabel = (TextView)findViewById(R.id.textView4am);
		hour5amLabel = (TextView)findViewById(R.id.textView5am);
		hour6amLabel = (TextView)findViewById(R.id.textView6am);
		hour7amLabel = (TextView)findViewById(R.id.textView7am);
		hour8amLabel = (TextView)findViewById(R.id.textView8am);
		hour9amLabel = (TextView)findViewById(R.id.textView9am);
		hour10amLabel = (TextView)findViewById(R.id.textView10am);
		hour11amLabel = (TextView)findViewById(R.id.textView11am);
		hour12pmLabel = (TextView)findViewById(R.id.textView12pm);
		hour1pmLabel = (TextView)findViewById(R.id.textView1pm);
		hour2pmLabel = (TextView)findViewById(R.id.textView2pm);
		hour3pmLabel = (TextView)findViewById(R.id.textView3pm);
		hour4pmLabel = (TextView)findViewById(R.id.textView4pm);
		hour5pmLabel = (TextView)findViewById(R.id.textView5pm);
		hour6pmLabel = (TextView)findViewById(R.id.textView6pm);
		hour7pmLabel = (TextView)findViewById(R.id.textView7pm);
		hour8pmLabel = (TextView)findViewById(R.id.textView8pm);
		hour9pmLabel = (TextView)findViewById(R.id.textView9pm);
		hour10pmLabel = (TextView)findViewById(R.id.textView10pm);
		hour11pmLabel = (TextView)findViewById(R.id.textView11pm);

		// renderDayEvents addresses these columns by index, 0 for Sunday through 6 for Saturday.
		sundayColumn = (RelativeLayout)findViewById(R.id.relativeLayoutSunday);
		mondayColumn = (RelativeLayout)findViewById(R.id.relativeLayoutMonDay);
		tuesdayColumn = (RelativeLayout)findViewById(R.id.relativeLayoutTueDay);
		wednesdayColumn= (RelativeLayout)findViewById(R.id.relativeLayoutWedDay);
		thursdayColumn= (RelativeLayout)findViewById(R.id.relativeLayoutThuDay);
		fridayColumn= (RelativeLayout)findViewById(R.id.relativeLayoutFriDay);
		saturdayColumn= (RelativeLayout)findViewById(R.id.relativeLayoutSatDay);


		// Loading starts last, after every view field has been bound.
		loadEvents();
	}






	/**
	 * Clears the stored login state and opens the Login screen; this screen is not finished here.
	 */
	public void logout(View v){
		AppUtils.clearLoggedIn(this);
		Intent logoutIntent = new Intent(this, Login.class);

		startActivity(logoutIntent);
	}
	private void loadEvents(){
		// visits and visitRepository are both set up before the task starts, since the task reads
		// the repository and adds to the list.
		visits = new ArrayList<CalendarEvent>();
		visitRepository = new ActivityDatabase(this);

		try{
			CalendarLoadTask2 loadTask = new CalendarLoadTask2(this);
			// The thread-pool executor lets the load run in parallel instead of queueing behind
			// other AsyncTasks on the default serial executor.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
		}catch (Exception ex){
			ex.printStackTrace();
			Crashlytics.logException(ex);
		}
	}

	/**
	 * Loads visit summaries off the main thread, then updates the week header; the activity is
	 * held through a WeakReference so the pending task alone does not keep it alive.
	 */
	public static class LoadEventsTask  extends AsyncTask{
		final WeakReference<CalenderTest> activityRef;

		LoadEventsTask(CalenderTest activity){
			activityRef = new WeakReference<CalenderTest>(activity);
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a worker thread; the result is passed to onPostExecute on the main thread.
			return queryEvents((String[])params);
		}
		protected ArrayList<CalendarEvent> queryEvents(String... params) {

			// events is replaced, not appended to: first with an empty list, then with the
			// physician summary list itself, to which group, department and other-physician
			// summaries are added in that order. If a query throws, events keeps what was gathered
			// before the failure, which may be the empty list.
			activityRef.get().events = new ArrayList<CalendarEvent>();
			try{
				activityRef.get().events =(ArrayList<CalendarEvent>) activityRef.get().visitRepository.getPhysicianVisitSummaries();

				activityRef.get().events.addAll(activityRef.get().visitRepository.getGroupVisitSummaries());
				activityRef.get().events.addAll(activityRef.get().visitRepository.getDepartmentVisitSummaries());
				activityRef.get().events.addAll(activityRef.get().visitRepository.getOtherPhysicianVisitSummaries());
			}catch (Exception ex){
				ex.printStackTrace();
				Crashlytics.logException(ex);
			}
			return activityRef.get().events;
		}
		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread, so the views can be updated here.
			showEvents((ArrayList<CalendarEvent>)result);
		}
		protected void showEvents(ArrayList<CalendarEvent> result) {
			super.onPostExecute(result);

			// Qualifying events are appended to visits; the list is not cleared first.
			if(activityRef.get().events !=null && activityRef.get().events.size() > 0){
				for(CalendarEvent event : activityRef.get().events){

					// Unplanned activities carry the 1900 placeholder date
					if(!event.date.contains("1900") ){

						activityRef.get().visits.add(event);
					}

				}
			}

			// The month comes from Saturday, weekDates[6], so a week from Sunday the 28th to
			// Saturday the 3rd is labelled with the later month.
			String returnMonthStringDate = activityRef.get().weekPlanner.toMonthYear(activityRef.get().weekPlanner.weekDates[6]);

			// showWeek receives the two-digit day numbers, not the full dates.
			activityRef.get().showWeek(activityRef.get().weekPlanner.dayNumbers,returnMonthStringDate);

		}

	}
/**
 * Owns the displayed week: weekDates holds its seven dd-MM-yyyy dates from Sunday, dayNumbers the
 * matching two-digit days, and weekOffset the days between today and the reference day used to
 * find that week.
 */
public class WeekPlanner {
    public String[] dayNumbers = null;
    public String[] weekDates = null;
	public String monthYearText;
	public String selectedMonthYear;
	public String selectedDate;
	public String[] dayLabels;
	public int numDays =0;
	/**
	 * 0 for the current week, increased by 7 in nextWeek and reduced by 7 in previousWeek; it
	 * always counts from today.
	 */
	int weekOffset;
	public Calendar calendar;

	public int status;
	public int visitType;
	public int visitCount;
	final CalenderTest outer = CalenderTest.this;

    public WeekPlanner(){

		// The calendar uses the country time zone from AppUtils through the application context,
		// which is available before onCreate runs.
		TimeZone tz= TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext));
		calendar=CalendarFactory.getCalendar(tz, Locale.US);
        weekDates = computeWeekDates();
        dayNumbers = new String[weekDates.length];
        // Each day's number is filled first; rows are drawn only for days that have events, and a
        // failure on one day is logged without stopping the others.
        for(int i = 0; i < weekDates.length; i++){
            dayNumbers[i] = toDayOfMonth(weekDates[i]);
            try{
                ArrayList<CalendarEvent> events = getEventsForDate(weekDates[i]);
                if(events != null && events.size() > 0) {
                    renderDayEvents(events,i);
                }
            }catch (Exception ex){
                Log.v("____________________________________________________","____________________________________________________");

                ex.printStackTrace();
                Crashlytics.logException(ex);
            }
        }
		// Both paging methods count from this starting point, the current week.
		weekOffset = 0;
    }

    /**
     * Returns the current week, Sunday first, as seven formatted dates.
     */
    public String[] computeWeekDates(){

		TimeZone timezone=TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext));
		Calendar myCal=CalendarFactory.getCalendar(timezone, Locale.US);
		SimpleDateFormat df;
		String[] daysOfWeek =new String[7];

		// With SimpleDateFormat a yyy pattern prints the full year, so a day comes out as 10-07
		// followed by all four year digits.
		df =DateFormatFactory.createDateFormat("dd-MM-yyy");

		// On a Wednesday DAY_OF_WEEK is 4, so the calendar moves back 3 days; on a Sunday it is 1
		// and the calendar stays put.
		myCal.add(Calendar.DAY_OF_MONTH,-myCal.get(Calendar.DAY_OF_WEEK)+1);    // go back to sunday




		// Each step formats the current day and then advances one day; Calendar handles month and
		// year ends.
		for (int i = 0; i < 7; i++) {

			daysOfWeek[i] = df.format(myCal.getTime());
			myCal.add(Calendar.DATE, 1);
		}
		return daysOfWeek;
	}

    /**
     * Reduces a dd-MM-yyy date to its two-digit day, so 05-08 with any year gives 05; returns null
     * when the text cannot be parsed.
     */
    public String toDayOfMonth(String date) {
        String fetchedDate = null;

        try {
            SimpleDateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyy", Locale.ENGLISH);
            SimpleDateFormat otherDF = DateFormatFactory.createDateFormat("dd");
            java.util.Date fromDBDate = df.parse(date);
            fetchedDate =  otherDF.format(fromDBDate);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return  fetchedDate;
    }
	/**
	 * Turns a dd-MM-yyy date into an abbreviated month and year, such as Aug followed by the year
	 * in an English locale, or null when parsing fails.
	 */
	public String toMonthYear(String date) {
		String fetchedDate = null;

		try {
			SimpleDateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyy", Locale.ENGLISH);
			SimpleDateFormat otherDF = DateFormatFactory.createDateFormat("MMM yyyy");
			java.util.Date fromDBDate = df.parse(date);
			fetchedDate =  otherDF.format(fromDBDate);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		return  fetchedDate;
	}
	/**
	 * Clears all seven columns, moves weekOffset forward by seven days and rewrites weekDates and
	 * dayNumbers in place, drawing each day's events as it goes.
	 */
	public String[] nextWeek(){
		// Reset the G.V
		sundayColumn.removeAllViews();
		mondayColumn.removeAllViews();
		tuesdayColumn.removeAllViews();
		wednesdayColumn.removeAllViews();
		thursdayColumn.removeAllViews();
		fridayColumn.removeAllViews();
		saturdayColumn.removeAllViews();
		TimeZone tz= TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext));
		Calendar nextWeekCalendar=CalendarFactory.getCalendar(tz);
		int requestedWeek = nextWeekCalendar.get(Calendar.DAY_OF_YEAR);
		// The offset counts from today, so calling next and then previous returns to the current
		// week.
		weekOffset = weekOffset + 7;
		// From Wednesday the 10th, an offset of 7 reaches Wednesday the 17th.
		nextWeekCalendar.add(Calendar.DAY_OF_YEAR,weekOffset);
		nextWeekCalendar.set(Calendar.DAY_OF_YEAR, nextWeekCalendar.get(Calendar.DAY_OF_YEAR));
		// Setting DAY_OF_WEEK to the first day of the week moves back within that week, to Sunday
		// the 14th when weeks start on Sunday.
		nextWeekCalendar.set(Calendar.DAY_OF_WEEK, nextWeekCalendar.getFirstDayOfWeek());
		// For four-digit years this gives the same text as computeWeekDates, which matters because
		// events are matched by string equality.
		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

        for(int i = 0; i < 7; i++){
			// The shared weekDates array is overwritten, so callers read the new week from the
			// planner's fields.
			weekDates[i] = sdf.format(nextWeekCalendar.getTime());
			nextWeekCalendar.add(Calendar.DAY_OF_YEAR, 1);

			ArrayList<CalendarEvent> events = getEventsForDate(weekDates[i]);
			if(events != null && events.size() > 0) {
				renderDayEvents(events,i);
			}
            dayNumbers[i] = toDayOfMonth(weekDates[i]);
        }

        return weekDates;
    }
    /**
     * Mirror of nextWeek, with weekOffset reduced by seven and a Locale.US calendar.
     */
    public String[] previousWeek(){
		// Reset the G.V
		sundayColumn.removeAllViews();
		mondayColumn.removeAllViews();
		tuesdayColumn.removeAllViews();
		wednesdayColumn.removeAllViews();
		thursdayColumn.removeAllViews();
		fridayColumn.removeAllViews();
		saturdayColumn.removeAllViews();
		TimeZone tz= TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext));
		Calendar nextWeekCalendar=CalendarFactory.getCalendar(tz, Locale.US);
		int requestedWeek = nextWeekCalendar.get(Calendar.DAY_OF_YEAR);
        weekOffset = weekOffset - 7;
		// From Wednesday the 10th, an offset of -7 reaches Wednesday the 3rd, and the week-start
		// step then moves back to the Sunday three days earlier in the previous month.
		nextWeekCalendar.add(Calendar.DAY_OF_YEAR,weekOffset);
		nextWeekCalendar.set(Calendar.DAY_OF_YEAR, nextWeekCalendar.get(Calendar.DAY_OF_YEAR));
		nextWeekCalendar.set(Calendar.DAY_OF_WEEK, nextWeekCalendar.getFirstDayOfWeek());
		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

		for(int i = 0; i < 7; i++){
			weekDates[i] = sdf.format(nextWeekCalendar.getTime());
			nextWeekCalendar.add(Calendar.DAY_OF_YEAR, 1);

			ArrayList<CalendarEvent> events = getEventsForDate(weekDates[i]);
			if(events != null && events.size() > 0) {
				renderDayEvents(events,i);
			}
			dayNumbers[i] = toDayOfMonth(weekDates[i]);
		}

        return weekDates;
    }

    /**
     * Builds one vertical stack for a day, with one horizontal row per event made of a type icon
     * and a coloured title, each row followed by a 2-pixel white line. The stack is added to the
     * column for dayOfWeek; an index outside 0 to 6 leaves it unattached.
     */
    private void renderDayEvents(ArrayList<CalendarEvent> dayEvents,int dayOfWeek){

    	LinearLayout calEvLayout= new LinearLayout(CalenderTest.this);
        RelativeLayout.LayoutParams  rlp= new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams  rlpImg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams  rlpTxt = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        calEvLayout.setLayoutParams(rlp);
        calEvLayout.setOrientation(LinearLayout.VERTICAL);

        for (CalendarEvent event: dayEvents ){
        	ImageView img = new ImageView(CalenderTest.this);
            img.setLayoutParams(rlpImg);
            img.setPadding(5, 2, 2, 2);

            TextView txt = new TextView(CalenderTest.this);
            txt.setLayoutParams(rlpTxt);
            txt.setPadding(3,3,3,3);
            LinearLayout dayInternalEventLayout =new LinearLayout(CalenderTest.this);
            dayInternalEventLayout.setOrientation(LinearLayout.HORIZONTAL);
            dayInternalEventLayout.setLayoutParams(rlp);

            // Listeners are built from this planner and the event: the title gets a click and a
            // long click, the icon only a long click.
            txt.setOnClickListener(new DayCellClickListener(this, event));


            txt.setOnLongClickListener(new ActivityUnplanLongClickListener(this, event));
            img.setOnLongClickListener(new CalendarUnplanLongClickListener(this, event));

            txt.setText(event.title);
            txt.setTextColor(Color.parseColor("#000000"));


            // Titles in Arabic are aligned right, all others left.
            if(AppUtils.isArabic(txt.getText().toString()))
            {
                txt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);}
            else
            {
                txt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);}

            // The drawables are read by position in this array, so each actType maps to an index:
            // 2 uses index 0, 1 uses index 1, and 3 to 5 use indexes 2 to 4. Any other actType
            // leaves the icon without a background.
            TypedArray activity_values = CalenderTest.this.obtainStyledAttributes(new int[] { R.attr.new_mainpage_facetoface_small_top_button, R.attr.hostpital_activive,R.attr.new_mainpage_service_button, R.attr.pharmacy_activive , R.attr.group_activive });
if(event.actType==1){
    img.setBackground(activity_values.getDrawable(1));
}  else if(event.actType==2){
    img.setBackground(activity_values.getDrawable(0));
}  else if(event.actType==3){
    img.setBackground(activity_values.getDrawable(2));
}else if(event.actType==4){
    img.setBackground(activity_values.getDrawable(3));
}else if(event.actType==5){
    img.setBackground(activity_values.getDrawable(4));
}
// Recycled once per event, after its drawable has been taken.
activity_values.recycle();


            // The first match wins, so an accomplished visit shows green even when it is a
            // coaching or follow-up visit. Coaching counts only with a coaching visit id set and a
            // planned accompanied visit other than 0 or 3. Red means none of these apply.
            if(event.accomplished==1){


            txt.setBackgroundColor(Color.parseColor("#00ff00"));
            }else if(event.accomplished==0&& event.inProgress==1){
            txt.setBackgroundColor(Color.parseColor("#f6ff00"));

             }else if(event.coachingVisitId!=0 && event.plannedAccompaniedVisit!=0 && event.plannedAccompaniedVisit!=3){
                txt.setBackgroundColor(Color.parseColor("#0080ff"));

            }else if(event.followUpId!=0) {
    txt.setBackgroundColor(Color.parseColor("#FF9900"));

}
            else{

            txt.setBackgroundColor(Color.parseColor("#ff0000"));

            }





            // These params replace the ones set when the icon and text were created, so the
            // earlier settings no longer apply.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centered in parent
            params.addRule(RelativeLayout.CENTER_IN_PARENT, txt.getId());

            img.setLayoutParams(params);
            txt.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));


            dayInternalEventLayout.addView(img);
            dayInternalEventLayout.addView(txt);



            calEvLayout.addView(dayInternalEventLayout);

            try{
                // A failure building the separator is logged, and the event row stays in the
                // stack.
                LinearLayout lineView = new LinearLayout(CalenderTest.this);
                RelativeLayout.LayoutParams  rlp2= new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, 2);
                lineView.setLayoutParams(rlp2);
                lineView.setBackgroundColor(Color.parseColor("#ffffff"));

                calEvLayout.addView(lineView);
            }catch (Exception ex){
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }
        }

        // Only indexes 0 to 6 place the stack; the default case drops it.
        switch (dayOfWeek){
		    case 0:sundayColumn.addView(calEvLayout);
                break;

			case 1:mondayColumn.addView(calEvLayout);
                break;
			case 2:tuesdayColumn.addView(calEvLayout);
                break;
			case 3:wednesdayColumn.addView(calEvLayout);
                break;
			case 4:thursdayColumn.addView(calEvLayout);
                break;
			case 5:fridayColumn.addView(calEvLayout);
                break;
			case 6:saturdayColumn.addView(calEvLayout);
                break;
            default:
                break;
        }
            }

    /**
     * Shows the event title, reloads the full activity by id and branches on its type: a service
     * visit (type 3) gets either a purpose dialog or an accomplish prompt, and every other type
     * opens MedRepActivity with the visit, its legal entity and its physicians. Any exception,
     * such as a missing record or a date that cannot be parsed, is logged and nothing further
     * happens.
     */
    void openEvent(CalendarEvent event){

		try{
			Toast.makeText(CalenderTest.this,event.title,Toast.LENGTH_LONG).show();
			int id = event.id;
			ActivityDatabase visitRepo = new ActivityDatabase(CalenderTest.this);
			Activity2 visit = visitRepo.getActivityById(id);

			// The second calendar is a copy of the first, and only its date fields are replaced, so
			// it keeps the same moment of the day. A visit dated today is therefore not after now
			// and counts as due.
			Calendar currentCalendarDate =  CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
			Calendar selectedCalendarDate =  (Calendar) currentCalendarDate.clone();
			// The stored date is split as day-month-year, so 15-07 with any year sets month 6, day
			// 15 and the third part as the year.
			String[] dateSections = visit.getDate().split("-");
			selectedCalendarDate.set(Calendar.YEAR, Integer.parseInt(dateSections[2]));
			selectedCalendarDate.set(Calendar.MONTH, Integer.parseInt(dateSections[1]) - 1); // Compensate - Calendar months are zero based
			selectedCalendarDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateSections[0]));
			// Type 3 is a service visit
			if(visit.getActType() == 3){
				// Accomplished or future service visits take this branch; a future visit that is
				// not accomplished shows nothing.
				if(visit.getAccomplished() == 1||selectedCalendarDate.after(currentCalendarDate)) {
					if(visit.getAccomplished() == 1){
						ActivityServicePurposeStore servicePurposeStore = new ActivityServicePurposeStore(CalenderTest.this);
						String servicePurposes = servicePurposeStore.getServicePurposeDescription(visit.getId());
						AlertDialog serviceAlertDialog =  new AlertDialog.Builder(CalenderTest.this).create();
						serviceAlertDialog.setTitle("Service Visit Purpose");
						serviceAlertDialog.setMessage(servicePurposes);
						DialogUtils.showDialog(serviceAlertDialog,CalenderTest.this);
					}
					if(selectedCalendarDate.after(currentCalendarDate)) {
				}		}else {
					// Only a service visit that is unaccomplished and due today or earlier reaches
					// the accomplish prompt.
					LegalEntity e = new LegalEntityDao(CalenderTest.this).getById(visit.getLegalEntityId());

					TeamDao teamDao = new TeamDao(CalenderTest.this);

					// GPS is demanded only when the user's team marks it mandatory and the legal
					// entity's type id is not 9; otherwise the prompt appears directly.
					if(teamDao.getById(AppUtils.getLoginSession(CalenderTest.this).getTeamId()).getIsLEGPSMandatory()==1 && !(e.getTypeId()==9) ){
						Location locationA = new Location("network");
						try {
							// Missing or unparsable coordinates throw into the catch, and a point
							// of exactly 0,0 counts as unset; both cases show the legal entity
							// dialog instead of the prompt.
							locationA.setLatitude(Double.parseDouble(e.getGpsLatitude()));
							locationA.setLongitude(Double.parseDouble(e.getGpsLongitude()));
							if(locationA.getLatitude()!=0. || locationA.getLongitude()!=0.){

								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CalenderTest.this);
								alertDialogBuilder.setTitle("Accomplish Service Visit! ");
								alertDialogBuilder.setMessage("Are you sure u want to accomplish this Service activity? ");
								// Yes hands the visit to VisitUpdateClickListener, and No goes to
								// CalendarDismissListener.
								alertDialogBuilder.setPositiveButton("Yes", new VisitUpdateClickListener(this, visit));
								alertDialogBuilder.setNegativeButton("No", new CalendarDismissListener(this));
								AlertDialog alert = alertDialogBuilder.create();
								DialogUtils.showDialog(alert,CalenderTest.this);

							}else {
								AppUtils.showLegalEntityDialog(CalenderTest.this, "Please set Legal Entity GPS first", e);
								return;

							}

						}catch (Exception ex){
							AppUtils.showLegalEntityDialog(CalenderTest.this,"Please set Legal Entity GPS first",e  );
							return;

						}

					}else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CalenderTest.this);
						alertDialogBuilder.setTitle("Accomplish Service Visit! ");
						alertDialogBuilder.setMessage("Are you sure u want to accomplish this Service activity? ");
						alertDialogBuilder.setPositiveButton("Yes", new VisitUpdateClickListener(this, visit));
						alertDialogBuilder.setNegativeButton("No", new CalendarDismissListener(this));
						AlertDialog alert = alertDialogBuilder.create();
						DialogUtils.showDialog(alert,CalenderTest.this);

					}


				}
			}else {
               // Types 4 and every other non-service type read physician links from
               // PhysicianActivityDao, while type 5 reads them from GroupVisitPhysicianDao; links
               // whose physician is not found are dropped.
               if(visit.getActType() == 4) {
					List<ActivityLink> visitPhysicians = new PhysicianActivityDao(CalenderTest.this).getByActivityId(id);
					ArrayList<Physician> physicians = new ArrayList<>();
					PhysicianRepository physicianRepository = new PhysicianRepository(CalenderTest.this);
					for (ActivityLink link : visitPhysicians) {
						Physician physician = physicianRepository.getPhysicianFrequencyById(link.getPhysicianId());
						if (physician != null) {
							physicians.add(physician);
						}
					}
					LegalEntity le = new LegalEntityDao(CalenderTest.this).getById(visit.getLegalEntityId());

					PhysicianList physicianList = new PhysicianList();
					physicianList.setPhysicians(physicians);
					// MedRepActivity receives the physician list, the legal entity, the visit and
					// the CallingActivityPage marker CalenderActivity.
					Intent visitIntent = new Intent(CalenderTest.this, MedRepActivity.class);
					visitIntent.putExtra("Physician", physicianList);
					visitIntent.putExtra("LegalEntity", le);
					visitIntent.putExtra("CallingActivityPage", "CalenderActivity");
					visitIntent.putExtra("Activity", visit);
					startActivity(visitIntent);
				}else  if(visit.getActType() == 5) {
					List<ActivityItem> visitPhysicians = new GroupVisitPhysicianDao(CalenderTest.this).getByActivityId(id);
					ArrayList<Physician> physicians = new ArrayList<>();
					PhysicianRepository physicianRepository = new PhysicianRepository(CalenderTest.this);
					for (ActivityItem item : visitPhysicians) {
						Physician physician = physicianRepository.getPhysicianFrequencyById(item.getPhysicianId());
						if (physician != null) {
							physicians.add(physician);
						}
					}

					LegalEntity le = new LegalEntityDao(CalenderTest.this).getById(visit.getLegalEntityId());

					PhysicianList physicianList = new PhysicianList();
					physicianList.setPhysicians(physicians);
					Intent visitIntent = new Intent(CalenderTest.this, MedRepActivity.class);
					visitIntent.putExtra("Physician", physicianList);
					visitIntent.putExtra("LegalEntity", le);
					visitIntent.putExtra("CallingActivityPage", "CalenderActivity");
					visitIntent.putExtra("Activity", visit);
					startActivity(visitIntent);
				}else{
					List<ActivityLink> visitPhysicians = new PhysicianActivityDao(CalenderTest.this).getByActivityId(id);
					ArrayList<Physician> physicians = new ArrayList<>();
					PhysicianRepository physicianRepository = new PhysicianRepository(CalenderTest.this);
					for (ActivityLink link : visitPhysicians) {
						Physician physician = physicianRepository.getPhysicianFrequencyById(link.getPhysicianId());
						if (physician != null) {
							physicians.add(physician);
						}
					}
					LegalEntity le = new LegalEntityDao(CalenderTest.this).getById(visit.getLegalEntityId());
					PhysicianList physicianList = new PhysicianList();
					physicianList.setPhysicians(physicians);
					Intent visitIntent = new Intent(CalenderTest.this, MedRepActivity.class);
					visitIntent.putExtra("Physician", physicianList);
					visitIntent.putExtra("LegalEntity", le);
					visitIntent.putExtra("CallingActivityPage", "CalenderActivity");
					visitIntent.putExtra("Activity", visit);
					startActivity(visitIntent);
				}

			}
		}catch (Exception ex){
			ex.printStackTrace();
			Crashlytics.logException(ex);
		}

	}
	/**
	 * Asks before unplanning; a locked activity, one whose locked value is not 0, gets no dialog.
	 * When createdBy is 1 the text speaks of unplanning, otherwise of deleting an unprogrammed
	 * activity, and the dialog cannot be dismissed without a choice.
	 */
	void confirmUnplan(CalendarEvent event) {
		int id = event.id;
		ActivityDatabase visitRepo = new ActivityDatabase(CalenderTest.this);
		Activity2 visit = visitRepo.getActivityById(id);
		AlertDialog.Builder builder = new AlertDialog.Builder(CalenderTest.this);
		builder.setCancelable(false);

        if(visit.getLocked()==0){
            if(visit.getCreatedBy() ==1) {
                builder.setTitle("Un Plan Activity");
                builder.setMessage("Are you sure you want to un plan activity of '" + event.title + "'?");
            }else {
                builder.setTitle("Delete Unprogrammed Activity");
                builder.setMessage("Are you sure you want to Delete unprogrammed activity of '" + event.title + "'?");
            }
            // Ok passes the visit, the event and the same repository to UnplanConfirmListener.
            builder.setPositiveButton("Ok", new UnplanConfirmListener(this, visit, event, visitRepo));
            builder.setNegativeButton("Cancel", new CalendarCancelListener(this));

            AlertDialog alert = builder.create();
            DialogUtils.showDialog(alert,CalenderTest.this);
        }


	}
	/**
	 * Moves the activity, unless it is a coaching visit, to 01-01-1900, the date showEvents filters
	 * out, then restarts this screen
	 * so the calendar is reloaded from the database.
	 */
	void unplanActivity(CalendarEvent event){
		int id = event.id;
		ActivityDatabase visitRepo = new ActivityDatabase(CalenderTest.this);
		Activity2 visit = visitRepo.getActivityById(id);
		// True only when a coaching visit id is set and the planned accompanied value is neither 0
		// nor 3, the same test renderDayEvents uses for blue.
		boolean coachingVisit = !(visit.getCoachingVisitId()==0 || visit.getPlannedAccompaniedVisit()==0 || visit.getPlannedAccompaniedVisit()==3);
        if(visit.getCreatedBy()!=1 && !coachingVisit){
		    // For activities whose createdBy is not 1 and that are not coaching visits, a fresh
		    // read of the row goes to insertActivity before the date changes, so it still carries
		    // the original date.
		    visitRepo.insertActivity(visitRepo.getActivityById(id));
        }
		String uneditableDateString = "01-01-1900";
		// Coaching visits short-circuit to true without calling changeActivityDate, so their date
		// stays unchanged.
		boolean updated = coachingVisit || visitRepo.changeActivityDate(id, uneditableDateString);

		if(updated) {
			// The toast text repeats the coaching test.
			if(visit.getCoachingVisitId()==0 || visit.getPlannedAccompaniedVisit()==0 || visit.getPlannedAccompaniedVisit()==3 ) {
				Toast.makeText(CalenderTest.this, "Successfully Unplanned ", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(CalenderTest.this, "Coaching Visits can't be unplanned ", Toast.LENGTH_LONG).show();
			}

			// Finishing and restarting with the same intent runs onCreate again, which reloads
			// from the database; if changeActivityDate reports failure, no message is shown and
			// the screen stays as it is.
			finish();
			startActivity(getIntent());

		}
	}
	/**
	 * Scans visits in order for entries whose date string equals the argument exactly, so both
	 * must use the same format: 5-7 would not match 05-07. If the scan throws, for example because
	 * visits is null, the error is printed and the entries found so far are returned.
	 */
	public ArrayList<CalendarEvent> getEventsForDate(String date){

        ArrayList<CalendarEvent>    dayEvenst  = new ArrayList<CalendarEvent>();
        try {
            for (CalendarEvent ev : visits) {
                CalendarEvent event = ev;
                if(event.date.equals(date)){
                    dayEvenst.add(event);
                }
            }
        }  catch (Exception ex){
			ex.printStackTrace();

		}
		return dayEvenst;
	}



	        }

	/**
	 * Writes the header as first value, dash, last value, then the month text, for example 28 - 03
	 * followed by Saturday's month and year, and labels each column with its weekday over the
	 * value at the same index. Callers pass dayNumbers, so each label shows a two-digit day.
	 */
	public void showWeek(final String weekDates[], String monthYear){
	  dateView.setText(weekDates[0]+" - "+weekDates[6]+" "+monthYear);

	  sunLabel.setText("Sun\n"+weekDates[0]);
		monLabel.setText("Mon\n"+weekDates[1]);
		tueLabel.setText("Tue\n"+weekDates[2]);
		wedLabel.setText("Wed\n"+weekDates[3]);
		thuLabel.setText("Thu\n"+weekDates[4]);
		friLabel.setText("Fri\n"+weekDates[5]);
		satLabel.setText("Sat\n" + weekDates[6]);

	}


	/**
	 * Click handler: moves the planner back one week, then refreshes the header from the planner's
	 * fields using Saturday's month.
	 */
	public void getPreviousWeek(View v){

		try{
			String[] weekDates = weekPlanner.previousWeek();

			String returnMonthStringDate = weekPlanner.toMonthYear(weekPlanner.weekDates[6]);

			showWeek(weekPlanner.dayNumbers,returnMonthStringDate);
		}catch (Exception ex){
			ex.printStackTrace();
			Crashlytics.logException(ex);
		}

	}

	/**
	 * Click handler that moves forward one week; any exception here is dropped without being
	 * logged.
	 */
	public void getNextWeek(View v){

		try{

			String[] weekDates = weekPlanner.nextWeek();

			String returnMonthStringDate = weekPlanner.toMonthYear(weekPlanner.weekDates[6]);

			showWeek(weekPlanner.dayNumbers,returnMonthStringDate);
		}catch (Exception ex){
		}



	}
	public void SBPWebSite(View v){

		// Opens the fixed site in whichever app handles ACTION_VIEW for it.
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.vendor.example/"));
		startActivity(i);
	}

	/**
	 * Opens the company site from the first settings row; an empty list, a null address or no app
	 * to handle it ends in the catch.
	 */
	public void PhoenixWebSite(View v){

		try{
            CorporateDao dao = new CorporateDao(this);

			List<AppSettings> corporatelst =  dao.getAll();

			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(corporatelst.get(0).getCompanyWebSite()));
			startActivity(i);
		}catch (Exception ex){
			ex.printStackTrace();

		}
	}

	public void GoToHome(View v){

		Intent intent = new Intent(CalenderTest.this, Home.class);
		// Return to the existing Home instance
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);

	}


	public void Facebook(View v){

		startActivity(facebookIntent(CalenderTest.this));
	}
	/**
	 * getPackageInfo throws when the app is not installed, which selects the web fallback instead
	 * of the app link.
	 */
	public static Intent facebookIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
		}
	}




	public void Twitter(View v){

		startActivity(twitterIntent(CalenderTest.this));
	}
	/**
	 * When the app is installed, the tweet-compose web address is opened in a new task; otherwise
	 * the plain site is opened.
	 */
	public static Intent twitterIntent(Context context){
		try {
			context.getPackageManager().getPackageInfo("com.twitter.android", 0);
			return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
		}

	}


	public void Linkedin(View v){
		startActivity(linkedinIntent(CalenderTest.this));
	}
	/**
	 * Same installed-app check as facebookIntent, with a LinkedIn scheme link or the web site as
	 * the fallback.
	 */
	public static Intent linkedinIntent(Context context){
		try {
			context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://you")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
		}
	}

	public void Skype(View v){
		startActivity(skypeIntent(CalenderTest.this));
	}
	/**
	 * When the app is installed, its main activity is started by explicit class name; otherwise
	 * its web site opens.
	 */
	public static Intent skypeIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.skype.raider", 0);
			return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName("com.skype.raider", "com.skype.raider.Main");
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
		}
	}

	float downX, downY, upX, upY;
	float swipeThreshold = 150;
	@Override


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Either volume key saves a screenshot and starts an issue report; these keys are not
		// passed to super, so the volume does not change.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)||(keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {

			Date now = new Date();
			// The file name is the capture time as year-month-day_hour-minute-second, with the
			// hour on the 12-hour clock.
			CharSequence fileStamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

			try {

				// image naming and path on external storage
				String mPath = Environment.getExternalStorageDirectory().toString() + "/FieldCrm-Screenshots/" + fileStamp + ".jpg";

				// create bitmap screen capture
				View contentView = findViewById(android.R.id.content);
				// The drawing cache is enabled only long enough to copy it into a separate bitmap.
				contentView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
				contentView.setDrawingCacheEnabled(false);

				File imageFile = new File(mPath);

				// mkdir creates only the final directory level, so the external storage root must
				// already exist.
				File folder = new File(Environment.getExternalStorageDirectory().toString()+"/FieldCrm-Screenshots");
				if (!folder.exists())
				{
					folder.mkdir();

				}

				// Saved as a JPEG at full quality; the stream is closed even if compression
				// throws.
				FileOutputStream outputStream = new FileOutputStream(imageFile);
				int quality = 100;
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
					outputStream.flush();
				} finally {
					outputStream.close();
				}


				final StringBuilder textbuilder = new StringBuilder("");

				SharedPreferences sbp = getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);
				PersonDao personDao = new PersonDao(this);
				int personid=0;
				// userId is read only when a userName entry exists, otherwise person 0 is looked
				// up; a null person throws into the outer catch and no report is sent.
				if(sbp.contains("userName")){
					 personid = sbp.getInt("userId", -1);
				}
				textbuilder.append(" Person Data: "+personDao.getPersonById(personid).getName() +"     "+personDao.getPersonById(personid).getCode()+"   \n");

				//get deviceid

				TelephonyManager telephonyManager=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				textbuilder.append(" Device serial: "+NetworkUtils.getDeviceSerial(this)+"     \n");

				//get lastSynctime and synsStatus
				SharedPreferences syncPrefs = getSharedPreferences("sp_medicalrep_data",MODE_PRIVATE);
				// When no SyncTime entry exists this stays null and is printed as the word null.
				String SyncStatus = null;
				if (syncPrefs.contains("SyncTime")) {
					SyncStatus = syncPrefs.getString("SyncTime", "");
				}
				textbuilder.append(" Sync. status: "+SyncStatus+"  Sync Status:  "+syncPrefs.getString("Syncresponse", "")+"   \n");

				String versionNumber = this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;

				// Spaces are stripped from the version name, and the closing line is left for the
				// user to overwrite with a description of the issue.
				textbuilder.append(" Version number: "+versionNumber.replaceAll(" ","")+"       " +
						"\n\n\n\n* please replace this text with your message explaining the issue *");

				// A mailto SENDTO intent addressed to the email in the first settings row, with
				// the screenshot attached by file URI and the report as its text.
				Intent share = new Intent(Intent.ACTION_SENDTO);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+imageFile.getAbsolutePath()));
				share.putExtra(Intent.EXTRA_TEXT, textbuilder.toString());
				CorporateDao dao = new CorporateDao(this);
				List<AppSettings> corporatelst =  dao.getAll();
				share.putExtra(Intent.EXTRA_EMAIL,new String[] {corporatelst.get(0).getEmail()});
				share.setData(Uri.parse("mailto:"));

				share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent chooser = Intent.createChooser(share,"Choose App");

				// The chooser starts only when some app resolves the mail intent.
				if (share.resolveActivity(getPackageManager()) != null) {
					startActivity(chooser);
				}

				// Message BOX dialog


				final Dialog messagedialog = new Dialog(CalenderTest.this);
				messagedialog.setTitle("Enter your message/issue");
				messagedialog.setContentView(R.layout.sendmessagedialog);

				// An in-app dialog also collects a message; its send button receives the report
				// text, the message field and the screenshot file.
				Button sendbtn = (Button) messagedialog.findViewById(R.id.button1);
				EditText messagedittext = (EditText) messagedialog.findViewById(R.id.messageedittext);

				final File finalImageFile = imageFile;
				sendbtn.setOnClickListener(new SendIssueClickListener9(this, textbuilder,messagedittext,finalImageFile));
				messagedialog.show();


			} catch (Throwable e) {
				// Any failure, including storage errors, is logged, and the key press is still
				// consumed.
				e.printStackTrace();
				Crashlytics.logException(e);
			}
		}

		// To check other keypress events
		if(keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP)
		{

			super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
