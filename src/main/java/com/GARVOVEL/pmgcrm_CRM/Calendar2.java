/*
 * Shows the user's visit activities in a week-style calendar and lets a double-tapped event be
 * moved by clicking an empty slot. onCreate inflates the layout, loads the logo and fills `events`
 * through loadEvents before it registers this activity as every WeekView listener. When the view
 * asks for a month, onMonthChange turns the matching CalendarEvent rows into coloured
 * WeekViewEvents. A double tap stores the event in `draggedEvent`; the next empty-slot click
 * writes the new schedule to ActivityDatabase and relaunches the activity so the calendar is
 * rebuilt from the database.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.CalendarEvent;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Calendar2 extends BaseActivity implements WeekView.EventClickListener, WeekView.EventLongPressListener,
		WeekView.EmptyViewClickListener, WeekView.EmptyViewLongPressListener, WeekView.EventDoubleTapListener, WeekView.h,
		MonthLoader.MonthChangeListener {
	private static final int MODE_DAY = 1;
	private static final int MODE_WEEK = 2;
	private static final int MODE_MONTH = 3;

	private WeekView mWeekView;

	/**
	 * Filtered rows that onMonthChange reads; it must be non-null before the WeekView requests a
	 * month.
	 */
	private ArrayList<CalendarEvent> events;
	/**
	 * Unfiltered union of the four visit-summary queries, in query order.
	 */
	private ArrayList<CalendarEvent> allEvents;
	private ActivityDatabase eventRepository;
	private int viewMode = MODE_WEEK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is attached, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		super.onCreate(savedInstanceState);
		 LayoutInflater inflater = (LayoutInflater) this
		 .getSystemService(LAYOUT_INFLATER_SERVICE);
		 // The base layout is added at index 0 of the drawer layout so it sits beneath the drawer
		 // panel.
		 View contentView = inflater.inflate(R.layout.activity_base, null,
		 false);
		 // Adding it to root view
		 mDrawerLayout.addView(contentView, 0);
		ImageView logoView = (ImageView) contentView.findViewById(R.id.imageView1);

		CorporateDao cd = new CorporateDao(getApplicationContext());
		// The first AppSettings row supplies the logo file name. An empty list, a null logo or any
		// Glide setup error lands in the catch and shows the bundled phoenixlogo image instead.
		List<AppSettings> cps = cd.getAll();
		try{
		if (cps.get(0).getLogo().toLowerCase()
				.contains("phoenixlogo")) {
			Glide.with(this).load(
					"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logos%2F"
							+ cps.get(0).getLogo()+ "?alt=media")
					.skipMemoryCache(false).diskCacheStrategy(
							DiskCacheStrategy.SOURCE)
					.into(logoView);
		} else {
			Glide.with(this).load(
					"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logos%2F"
							+ cps.get(0).getLogo()+ "?alt=media")
					.skipMemoryCache(false).diskCacheStrategy(
							DiskCacheStrategy.SOURCE)
					.into(logoView);
		}
		}catch(Exception e){
			logoView.setImageResource(R.drawable.phoenixlogo);
		}
		 // Loading runs before the listeners are set, because WeekView may call onMonthChange as
		 // soon as it has a month listener.
		 loadEvents();

		mWeekView = (WeekView) contentView.findViewById(R.id.weekVieww);
		mWeekView.setOnEventClickListener(this);
		mWeekView.setMonthChangeListener(this);
		mWeekView.setEmptyViewLongPressListener(this);
		mWeekView.setEmptyViewClickListener(this);
		mWeekView.setEventLongPressListener(this);
		mWeekView.setmEventDoubleTapListener(this);
		// Set up a date time interpreter to interpret how the date and time
		// will be formatted in the week view.
		setupDateTimeInterpreter(false);

		viewMode = MODE_MONTH;
		mWeekView.setNumberOfVisibleDays(7);
		// Converts 5dp to pixels for the current screen; at density 2.0 this gives a 10px column
		// gap.
		mWeekView.setColumnGap((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
						.getDisplayMetrics()));
		mWeekView.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, getResources()
						.getDisplayMetrics()));
		mWeekView.setEventTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, getResources()
						.getDisplayMetrics()));

		mWeekView.refreshDrawableState();
	}
	
	/**
	 * Runs the four queries synchronously on the calling thread. If a query throws, the exception
	 * goes to the default uncaught-exception handler, and `allEvents` keeps whatever the earlier
	 * queries returned, or stays null on the first call.
	 */
	public void loadEvents() {
		events = new ArrayList();
		eventRepository = new ActivityDatabase(
				this.getApplicationContext());
		try {
			// The first query's list is cast and then grown in place, so it must be a mutable
			// ArrayList.
			allEvents = (ArrayList<CalendarEvent>) eventRepository
					.getPhysicianVisitSummaries();
			allEvents.addAll(eventRepository.getGroupVisitSummaries());
			allEvents.addAll(eventRepository
					.getDepartmentVisitSummaries());
			allEvents.addAll(eventRepository
					.getOtherPhysicianVisitSummaries());
		} catch (Exception  e) {
			e.printStackTrace();
			Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), e);
		}

		// Events dated in 1900 are placeholders and are not shown
		if (allEvents != null && allEvents.size() > 0) {
			for (CalendarEvent wve : allEvents) 
			if(!wve.date.contains("1900"))
				events.add(wve);
		}
		
		
	}

	/**
	 * Runs the same four queries on a worker thread and replaces `allEvents` with the result. It
	 * does not apply the 1900 filter and does not touch `events`.
	 */
	public class EventLoadTask extends AsyncTask<String, Void, ArrayList<CalendarEvent>> {

		@Override
		protected ArrayList<CalendarEvent> doInBackground(String... params) {

			allEvents = new ArrayList<CalendarEvent>();
			try {
				allEvents = (ArrayList<CalendarEvent>) eventRepository
						.getPhysicianVisitSummaries();
				allEvents.addAll(eventRepository.getGroupVisitSummaries());
				allEvents.addAll(eventRepository
						.getDepartmentVisitSummaries());
				allEvents.addAll(eventRepository
						.getOtherPhysicianVisitSummaries());
			} catch (Exception  e) {
				e.printStackTrace();
				Thread.getDefaultUncaughtExceptionHandler()
						.uncaughtException(Thread.currentThread(), e);
			}

			return allEvents;
		}

		@Override
		protected void onPostExecute(ArrayList<CalendarEvent> result) {

			onEventsLoaded(result);
		}

		protected void onEventsLoaded(ArrayList<CalendarEvent> result) {

			super.onPostExecute(result);
		}
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 // Inflate the menu; this adds items to the action bar if it is present.
	 getMenuInflater().inflate(R.menu.main, menu);
	 return true;
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	 item.getItemId();
	
	
	 return super.onOptionsItemSelected(item);
	 }

	/**
	 * Sets up the date time interpreter used by the week view.
	 * 
	 * @param shortDate
	 *            True if the date values should be short.
	 */
	private void setupDateTimeInterpreter(final boolean shortDate) {
		mWeekView.setDateTimeInterpreter(new WeekViewDateFormatter(this,
				shortDate));

	}

	/**
	 * Formats as hour:minute then month/day; 09:05 on 14 March gives "Event of 09:05 3/14", with
	 * the month shifted from Calendar's 0-based index.
	 */
	protected String getEventTitle(Calendar time) {
		return String.format("Event of %02d:%02d %s/%d",
				time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onEventClick( WeekViewEvent event, RectF eventRect) {
		Toast.makeText(this, "Clicked " + event.getName(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
		// The order of these attributes matters: actType 1 to 4 selects them by index actType
		// - 1, so actType 1 takes hostpital_activive.
		TypedArray f = this.obtainStyledAttributes(new int[] {
				R.attr.hostpital_activive, R.attr.new_mainpage_facetoface_small_top_button,
				R.attr.new_mainpage_service_button, R.attr.pharmacy_activive });
		int hoursMinusEmpty = 0;
		List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();

		// Each stored date is split as day-month-year and each time is parsed as HH:mm:ss. For
		// example, "05-03-2024" with "10:30:00" becomes 5 March 2024 at 10:30, because Calendar's
		// month field is set to 3 - 1.
		for (CalendarEvent ce : this.events) {
			Calendar startDate = CalendarFactory
					.getCalendar(java.util.TimeZone
							.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

			Calendar finishDate;
			String arr1[] = ce.date.split("-");
			String arr2[] = ce.timeFrom.split(":");
			SimpleDateFormat format = DateFormatFactory.createDateFormat("HH:mm:ss");

			try {
				// Parsing only the time gives a date of 1 January 1970, so the day, month and year
				// are set afterwards. A time that does not parse skips the row.
				startDate.setTime(format.parse(ce.timeFrom));
				if (Integer.parseInt(arr2[0]) < hoursMinusEmpty) {
					hoursMinusEmpty = Integer.parseInt(arr2[0]);

				}
				startDate.set(Calendar.DAY_OF_MONTH,
						Integer.parseInt(arr1[0]));
				startDate.set(Calendar.MONTH, Integer.parseInt(arr1[1]) - 1);
				startDate.set(Calendar.YEAR, Integer.parseInt(arr1[2]));
			} catch (ParseException e) {
				e.printStackTrace();
				continue;
			}
			// The month is compared before the 1-based decrement, so `newMonth` is matched against
			// the month as written in the stored date.
			if (Integer.parseInt(arr1[2]) != newYear
					|| Integer.parseInt(arr1[1]) != newMonth)
				continue;
			// The end time is cloned from the start so it keeps the same time zone, then gets the
			// same date fields.
			finishDate = (Calendar) startDate.clone();
			try {
				finishDate.setTime(format.parse(ce.timeTo));
				finishDate.set(Calendar.DAY_OF_MONTH,
						Integer.parseInt(arr1[0]));
				finishDate.set(Calendar.MONTH, Integer.parseInt(arr1[1]) - 1);
				finishDate.set(Calendar.YEAR, Integer.parseInt(arr1[2]));
			} catch (ParseException e) {
				e.printStackTrace();
				continue;
			}

			WeekViewEvent ev = new WeekViewEvent(ce.id, ce.title, startDate,
					finishDate);
			ev.setIcon(drawableToBitmap(f.getDrawable(ce.actType - 1)));

			// Colour priority: accomplished is green, otherwise planned is yellow, otherwise dark
			// red.
			if (ce.accomplished == 1) {

				ev.setColor(Color.parseColor("#00FF00"));
			} else if (ce.planned == 1) {
				ev.setColor(getResources().getColor(R.color.yellow));
			} else {
				ev.setColor(getResources().getColor(
						android.R.color.holo_red_dark));
			}
			if(ce.timeFrom.equals(ce.timeTo))
				ev.a(true);
			events.add(ev);
		}

		// The TypedArray is recycled after the loop, since each event's icon is read from it
		// inside the loop.
		f.recycle();
		mWeekView.a(hoursMinusEmpty);
		return events;
	}

	@Override
	public void onEmptyViewLongPress(Calendar time) {
		Toast.makeText(this, "Empty view long pressed: " + getEventTitle(time),
				Toast.LENGTH_SHORT).show();

	}
	
	public WeekView getWeekView()
	{
		return mWeekView;
	}

	/**
	 * Reuses the drawable's own bitmap when it has one. Otherwise it draws the drawable into a new
	 * ARGB_8888 bitmap at its intrinsic size, or at 1x1 when the drawable reports no size (for
	 * example, a colour drawable reports -1).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
			if (bmpDrawable.getBitmap() != null) {
				return bmpDrawable.getBitmap();
			}
		}

		Bitmap bitmap = null;
		if (drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		} else {

			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	float currX, currY;
	float touchX, touchY;
	/**
	 * Set by onEventDoubleTap and used once by the next empty-view click, which clears it.
	 */
	WeekViewEvent draggedEvent;
	RectF draggedEventRect;

	@Override
	public void onEmptyViewClicked(Calendar time, MotionEvent motionEvent) {
		Toast.makeText(this,
				"pressed on " + DateFormatFactory.createDateFormat("dd-MM").format(time.getTime()),
				Toast.LENGTH_SHORT).show();
		// A double-tapped event is moved to the pressed time slot
		if (draggedEvent != null && draggedEventRect != null) {
			draggedEventRect.offset(
					motionEvent.getX() + draggedEventRect.centerX(),
					motionEvent.getY() + draggedEventRect.centerY());
			draggedEvent.setStartTime(time);
			SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			SimpleDateFormat sdf2 = DateFormatFactory.createDateFormat("HH:mm:ss");
			Calendar endDate = (Calendar) time.clone();
			// The moved event always gets a fixed 10-minute length, whatever its original length
			// was.
			endDate.add(Calendar.MINUTE, 10);
			draggedEvent.setEndTime(endDate);
			ActivityDatabase db = new ActivityDatabase(this);
			// Saves the event id with the date as dd-MM-yyyy and the times as HH:mm:ss, which is
			// the same layout that onMonthChange later splits and parses.
			db.updateActivitySchedule((int) draggedEvent.getId(),
					sdf.format(time.getTime()),
					sdf2.format(time.getTime()),
					sdf2.format(endDate.getTime()));
			Toast.makeText(
					this,
					"event " + draggedEvent.getName() + "time changed "
							+ motionEvent.getY(), Toast.LENGTH_SHORT).show();
			draggedEvent = null;
			draggedEventRect = null;
			// Restarts this activity from its own intent with CLEAR_TOP, so onCreate reloads
			// events from the database and shows the saved change.
			Intent intent = getIntent();

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			this.startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		}
	}

	@Override
	public void onEventLongPress(WeekViewEvent event, RectF eventRect, MotionEvent motionEvent) {
		Toast.makeText(this, "Event long press " + event.getName(),
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onEventDoubleTap(WeekViewEvent event, RectF eventRect, MotionEvent motionEvent) {
		Toast.makeText(this, "Double tap on event " + event.getName(),
				Toast.LENGTH_SHORT).show();
		draggedEvent = event;
		draggedEventRect = eventRect;

	}

	@Override
	public void a(Calendar startTime, Calendar endTime) {

	}
}
