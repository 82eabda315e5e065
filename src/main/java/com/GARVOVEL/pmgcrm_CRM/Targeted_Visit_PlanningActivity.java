/*
 * Runs the visit-planning screen: a month calendar grid whose cells show how many visits are
 * planned on each day, above a list of visits loaded from TargetVisitDao. On start, three
 * background tasks fill in the day counts and scores, the unscheduled visit list, and the lookup
 * lists that the filter dialogs and filterClicked read, so those dialogs need the lookup task to
 * have finished. Visits ticked in the list are moved to a day by tapping that day's cell, after
 * which the screen restarts itself through its own intent. The static currentVisits, the adapter's
 * visibleItems and selectedPositions together hold the current list and selection.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.TargetVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.MultiplePhysicianActivityStore;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TargetVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRef;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntityType;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.Region;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;
import com.GARVOVEL.pmgcrm_CRM.model.Visit;
import com.GARVOVEL.pmgcrm_CRM.stats.SalesChartBuilder;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.Days;

/**
 * Extends BaseActivity, whose mDrawerLayout receives this screen's inflated layout in onCreate.
 */
public class Targeted_Visit_PlanningActivity extends BaseActivity {

	public static ArrayList<Visit> unplannedVisits;
	public static ArrayList<ArrayList<Schedule>> visitGroups;
	public static int selectedCount;
	/**
	 * Shown in onCreate and dismissed only in LoadCalendarTask.onPostExecute; it cannot be
	 * cancelled, so the screen stays blocked until that task completes.
	 */
	public static ProgressDialog loadingDialog;
	/**
	 * Static so that the static LoadVisitsTask can fill it without holding the activity strongly.
	 * Every list view in this screen replaces it, and the checked flags on its Visit objects are
	 * what the delete methods and the calendar day click act on.
	 */
	static List<Visit> currentVisits;
	protected CharSequence[] legalEntityTypeItems;
	List<LegalEntityType> legalEntityTypes;
	LegalEntityTypeDao legalEntityTypeDao;
	ImageView legalEntityTypeIcon;
	boolean[] legalEntityTypeChecked;
	protected CharSequence[] brickItems;
	List<Swatch> brickList;
	BrickDao brickDao;
	ImageView brickIcon;
	boolean[] brickChecked;
	protected CharSequence[] specialityItems;
	List<Speciality> specialityList;
	SpecialityDao specialityDao;
	ImageView specialityIcon;
	boolean[] specialityChecked;
	protected CharSequence[] affiliationItems;
	List<Region> affiliationList;
	AffiliationTypeDao affiliationTypeDao;
	ImageView affiliationIcon;
	HashSet<String> nearbyNames;
	TextView hospitalVisitsText;
	TextView ftfVisitsText;
	public TextView titleText;
	/**
	 * Both sums are filled by loadScores on LoadCalendarTask's worker thread; unprogrammedScore is
	 * then shown in that task's onPostExecute.
	 */
	double unprogrammedScore;
	double programmedScore;
	Comparator<Visit> visitComparator;
	GridView calendarGrid;
	CalendarGridAdapter calendarAdapter;
	boolean[] affiliationChecked;
	protected CharSequence[] classItems;
	ImageView classIcon;
	boolean[] classChecked;
	TextView totalPlannedText;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView programmedScoreText;
	TextView plannedScoreText;
	TextView totalProgrammedText;
	TextView monthTitleText;
	TextView cycleDateText;
	ActivityDatabase planningDao;
	RosterDao settingsDao;
	/**
	 * Row 1 from RosterDao; its per-day visit limits are written to the header in onCreate.
	 */
	Roster dayLimits;
	ArrayList<String> filterNames;
	private Location lastLocation3;
	Calendar todayCalendar;
	int currentYear;
	private LocationChecker locationHelper;
	private TargetVisitDao targetVisitDao;
	private ArrayList<String> entityNames;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Height of each calendar cell, one 25th of the screen height, set in onCreate and applied to
	 * every cell in CalendarGridAdapter.getView.
	 */
	private AbsListView.LayoutParams gridCellParams;
	Cycle currentCycle;
	private SearchView searchView;
	public double latitude;
	public double longitude;
	TextView cycleDescText;
	public TextView countText;
	TextView workingDaysText;
	/**
	 * visitRepo and planningDao are assigned by LoadVisitsTask.doInBackground. Displayprog and
	 * ShowAllVisits read visitRepo, so they rely on that task having run.
	 */
	TargetVisitDao visitRepo;
	public ListView visitList;
	TargetVisitAdapter visitAdapter;
	/**
	 * Maps a day number without a leading zero ("7", not "07") to the text shown in its cell: the
	 * planned count followed by four spaces. onCreate seeds all 31 keys with a zero count, and
	 * LoadCalendarTask overwrites them.
	 */
	HashMap<String, String> dayStatusMap;
	/**
	 * Cleared whenever the list content or filter changes. GlobalSelectAll stores list indices in
	 * it, while the two delete methods reuse it for activity ids before passing it to
	 * ActivityDatabase.
	 */
	ArrayList<Integer> selectedPositions;
	ImageView planLeftIcon;
	ImageView planRightIcon;
	ArrayList<LegalEntity> nearbyList;
	protected CharSequence[] nearbyItems;
	List<LegalEntity> nearbyEntities;
	ImageView nearbyIcon;
	boolean[] nearbyChecked;
	/**
	 * Radius used by haversineKm, so its results are in kilometres.
	 */
	private double earthRadiusKm = 6372.7976;
	/**
	 * 1-based month (January is 1), as CalendarGridAdapter and the date strings in
	 * LoadCalendarTask expect; Calendar.MONTH itself is 0-based.
	 */
	int currentMonth = 0;
	ProductDao productDao = new ProductDao(this);
	String logTag = "*****************";
	LegalEntity selectedEntity = null;
	LegalEntityDao legalEntityDao = new LegalEntityDao(this);
	/**
	 * Ids of the legal entities within the distance chosen in filterNearby. When the list is not
	 * empty, filterClicked treats the distance filter as active.
	 */
	protected ArrayList<String> nearbyIds = new ArrayList<>();
	ArrayList<String> distanceIds = new ArrayList<>();
	ArrayList<String> distanceNames = new ArrayList<>();
	/**
	 * Each filter keeps two lists in step: the selected list holds the names ticked in its dialog,
	 * and the matching Ids list holds those records' ids as strings, which filterClicked passes to
	 * the queries. Classes have no id list and are passed by name.
	 */
	protected ArrayList<String> selectedLegalEntityTypes = new ArrayList<>();
	ArrayList<String> legalEntityTypeIds = new ArrayList<>();
	protected ArrayList<String> selectedBricks = new ArrayList<>();
	ArrayList<String> brickIds = new ArrayList<>();
	protected ArrayList<String> selectedSpecialities = new ArrayList<>();
	ArrayList<String> specialityIds = new ArrayList<>();
	protected ArrayList<String> selectedAffiliationTypes = new ArrayList<>();
	ArrayList<String> affiliationIds = new ArrayList<>();
	protected ArrayList<String> selectedClasses = new ArrayList<>();
	ArrayList<String> classIds = new ArrayList<>();
	SalesChartBuilder salesChartBuilder = new SalesChartBuilder(this);
	List<Activity2> monthActivities = new ArrayList<>();
	List<Visit> programmedVisits = new ArrayList<>();
	ArrayList<Visit> visitsForDay = new ArrayList<>();
	ArrayList<Activity2> activitiesForDay = new ArrayList<>();
	ArrayList<Visit> unprogrammedVisits = new ArrayList<>();
	ArrayList<Activity2> unprogrammedActivities = new ArrayList<>();
	/**
	 * One direction flag per sortable column. Each Sort method flips its own flag, so repeated
	 * taps alternate the order.
	 */
	boolean nameSortAscending = true;
	boolean brickSortAscending = true;
	boolean entityNameSortAscending = true;
	boolean entityTypeSortAscending = true;
	boolean affiliationSortAscending = true;
	boolean specialitySortAscending = true;
	boolean classSortAscending = true;
	Point screenSize = new Point();

	/**
	 * CLEAR_TOP brings an existing Home to the front and finishes the activities above it in the
	 * task, this screen included.
	 */
	public void GoToHome(View v) {
		Intent myIntent = new Intent(this, Home.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {

			final Date now = new Date();

			// The timestamp names the JPEG, so two captures within the same second write to the
			// same file.
			final CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

			try {

				// screenshot path on external storage
				final String mPath = Environment.getExternalStorageDirectory().toString() + "/CrmApp-Screenshots/" + stamp + ".jpg";

				// create bitmap screen capture
				View rootView = findViewById(android.R.id.content);
				// Bitmap.createBitmap copies the drawing cache, so the cache can be disabled right
				// afterwards without losing the image.
				rootView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
				rootView.setDrawingCacheEnabled(false);

				final File imageFile = new File(mPath);

				File file = new File(Environment.getExternalStorageDirectory().toString() + "/CrmApp-Screenshots");

				// The folder must exist before FileOutputStream opens the file inside it; mkdir
				// creates only this last folder level.
				if (!file.exists())
					file.mkdir();

				FileOutputStream outputStream = new FileOutputStream(imageFile);
				int quality = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
				outputStream.flush();
				outputStream.close();

				final StringBuilder builder = new StringBuilder();

				SharedPreferences sp = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

				// If a userName is stored, the id comes from userId (-1 when that key is absent);
				// otherwise 0 is used. getPersonById is called twice and its result is used at
				// once, so a missing person ends the report in the catch below.
				int personId;
				if (sp.contains("userName")) {
					personId = sp.getInt("userId", -1);
				} else {
					personId = 0;
				}

				builder.append(" Person Data: " + new PersonDao(this).getPersonById(personId).getLogin() + "     "
						+ new PersonDao(this).getPersonById(personId).getName() + "   \n");
				TelephonyManager telemamanger = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				builder.append(" Device serial: " + NetworkUtils.getDeviceSerial(this) + "     \n");

				SharedPreferences syncPrefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
				// When no SyncTime is stored, the string concatenation prints the text null.
				builder.append(" Sync. status: " + (syncPrefs.contains("SyncTime") ? syncPrefs.getString("SyncTime", "") : null)
						+ "  Sync Status:  " + syncPrefs.getString("Syncresponse", "") + "   \n");
				builder.append(" Version number: " + getPackageManager()
						.getPackageInfo(getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "")
						+ "       \n\n\n\n");
				builder.append("* please replace this text with your message explaining the issue *");

				List<AppSettings> codelist = new CorporateDao(this).getAll();

				// ACTION_SENDTO with a mailto: data URI limits the chooser to e-mail apps; calling
				// setData after setType clears the type that was set.
				Intent email = new Intent(Intent.ACTION_SENDTO);
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
				email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
				email.putExtra(Intent.EXTRA_TEXT, builder.toString());
				// The recipient is the e-mail address of the first AppSettings row. An empty table
				// throws here, and the catch below ends the whole report.
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{codelist.get(0).getEmail()});
				email.setData(Uri.parse("mailto:"));
				email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Intent chooserIntent = Intent.createChooser(email, "Choose App");

				// The chooser opens only if some app handles mailto; the message dialog below is
				// shown either way.
				if (email.resolveActivity(getPackageManager()) != null) {
					startActivity(chooserIntent);
				}

				// A second route: pressing send appends the typed text to the same builder and
				// sends a new SENDTO intent. Each press appends again, so a second send carries
				// both texts.
				final Dialog messageDialog = new Dialog(this);
				messageDialog.setTitle("Enter your message/issue");
				messageDialog.setContentView(R.layout.sendmessagedialog);
				Button sendButton = (Button) messageDialog.findViewById(R.id.button1);
				final EditText messageInput = (EditText) messageDialog.findViewById(R.id.messageedittext);

				sendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.append("\n").append(messageInput.getText());

						Intent message = new Intent(Intent.ACTION_SENDTO);
						message.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
						message.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
						message.putExtra(Intent.EXTRA_TEXT, builder.toString());
						message.setData(Uri.parse("mailto:"));
						startActivity(Intent.createChooser(message, "Choose App"));
					}
				});
				messageDialog.show();

			} catch (Throwable e) {
				e.printStackTrace();
			}

		} else {
			super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Runs on LoadCalendarTask's worker thread; each sum comes from a new TargetVisitDao.
	 */
	public void loadScores() {
		unprogrammedScore = new TargetVisitDao(this).sumOtherPhysicianValues();
		programmedScore = new TargetVisitDao(this).sumOwnPhysicianValues();
	}

	/**
	 * Shows the visits of other physicians (the unprogrammed ones). The tapped view is disabled
	 * during the synchronous reload and enabled again at the end; preferedbut is visible only in
	 * this view.
	 */
	public void Displayunprog(View view) {

		view.setEnabled(false);
		titleText.setText("Un-programmed Visits");
		((Button) findViewById(R.id.preferedbut)).setVisibility(View.VISIBLE);
		currentVisits = new TargetVisitDao(this).getOtherPhysicianVisits();

		visitAdapter = new TargetVisitAdapter(this, currentVisits);
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();

		countText.setText(String.valueOf(currentVisits.size()));

		view.setEnabled(true);
	}

	/**
	 * Programmed visits come from visitRepo, which stays null until LoadVisitsTask has run.
	 */
	public void Displayprog(View view) {

		view.setEnabled(false);
		titleText.setText("Programmed Visits");
		((Button) findViewById(R.id.preferedbut)).setVisibility(View.INVISIBLE);
		currentVisits = visitRepo.getOwnPhysicianVisits();

		visitAdapter = new TargetVisitAdapter(this, currentVisits);
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();

		countText.setText(String.valueOf(currentVisits.size()));

		view.setEnabled(true);
	}

	/**
	 * currentVisits and unprogrammedVisits are the same list object, so after addAll,
	 * unprogrammedVisits also holds the programmed entries. For example, 4 unprogrammed visits
	 * plus 6 programmed ones show a count of 10.
	 */
	public void ShowAllVisits(View view) {

		titleText.setText("Unplanned Visits");
		((Button) findViewById(R.id.preferedbut)).setVisibility(View.INVISIBLE);
		unprogrammedVisits = new TargetVisitDao(this).getOtherPhysicianVisits();
		programmedVisits = visitRepo.getOwnPhysicianVisits();
		currentVisits = unprogrammedVisits;
		currentVisits.addAll(programmedVisits);

		visitAdapter = new TargetVisitAdapter(this, currentVisits);
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();

		countText.setText(String.valueOf(currentVisits.size()));
	}

	/**
	 * Takes every ticked visit in currentVisits off the plan and restarts the screen. setPlanned
	 * and setStatus change only the fetched Activity2 objects; the database change comes from the
	 * ids passed to unplanActivities.
	 */
	public void DeleteUnprogrammedActivity(View view) {

		selectedPositions.clear();

		new ActivityDatabase(this);
		new PhysicianActivityDao(this);
		ActivityDatabase planningDao = new ActivityDatabase(this);

		for (Visit visit : currentVisits) {
			int id = visit.getActivityId();
			visit.getDescription();

			if (visit.isChecked()) {
				// Each ticked visit must have a matching activity. A null result ends the method
				// with an exception before anything is unplanned.
				Activity2 activity = planningDao.findActivityById(visit.getActivityId());
				activity.setPlanned(false);
				activity.setStatus(1);
				selectedPositions.add(id);
			}
		}

		planningDao.unplanActivities(selectedPositions);

		// Restart: this instance finishes and starts again from the same intent, carrying today's
		// month and year, and onCreate then reloads everything from the database.
		Intent myIntent = getIntent();
		finish();
		myIntent.putExtra("plannedvisitsmonth", todayCalendar.get(Calendar.MONTH));
		myIntent.putExtra("plannedvisitsyear", todayCalendar.get(Calendar.YEAR));
		startActivity(myIntent);
	}

	/**
	 * Static and holding the screen through a WeakReference, so a pending task does not keep a
	 * closed screen in memory. doInBackground creates the DAOs on the activity and fills the
	 * static currentVisits with unscheduled physician and department visits; onPostExecute binds
	 * them to the list.
	 */
	static class LoadVisitsTask extends AsyncTask<Void, Void, Void> {
		final WeakReference<Targeted_Visit_PlanningActivity> activityRef;

		LoadVisitsTask(Targeted_Visit_PlanningActivity context) {
			activityRef = new WeakReference<>(context);
		}

		@Override
		protected Void doInBackground(Void... params) {

			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
					+ android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

			Activity activity = activityRef.get();
			// isDestroyed exists from API 17 (JELLY_BEAN_MR1), so older devices check only
			// isFinishing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					// activity is destroyed
					return null;
				}
			} else {
				if (activity == null || activity.isFinishing()) {
					// activity is destroyed
					return null;
				}
			}

			// These fields are assigned off the UI thread; Displayprog and ShowAllVisits read
			// visitRepo later.
			activityRef.get().visitRepo = new TargetVisitDao(activityRef.get());
			activityRef.get().planningDao = new ActivityDatabase(activityRef.get());

			currentVisits = activityRef.get().visitRepo.getUnscheduledVisits();
			// Department visits are appended after the physician visits, so all physician rows
			// come first.
			currentVisits.addAll(activityRef.get().visitRepo.getUnscheduledDepartmentVisits());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			Activity activity = activityRef.get();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					// activity is destroyed
					return;
				}
			} else {
				if (activity == null || activity.isFinishing()) {
					// activity is destroyed
					return;
				}
			}

			activityRef.get().visitAdapter = new TargetVisitAdapter(activityRef.get(), currentVisits);
			// Single choice mode with an empty click handler, so a row tap triggers nothing in
			// this class.
			activityRef.get().visitList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			activityRef.get().visitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				}
			});

			activityRef.get().visitList.setAdapter(activityRef.get().visitAdapter);
			activityRef.get().visitAdapter.notifyDataSetChanged();
			activityRef.get().countText.setText(String.valueOf(currentVisits.size()));
		}
	}

	/**
	 * Shows the scheduled physician and department visits and makes planLeftIcon visible.
	 */
	public void DisplayPlannedActivities(View view) {

		currentVisits.clear();
		TargetVisitDao visitDao = new TargetVisitDao(this);
		currentVisits = visitDao.getScheduledVisits();
		currentVisits.addAll(visitDao.getScheduledDepartmentVisits());
		visitAdapter = new TargetVisitAdapter(this, currentVisits);
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();

		countText.setText(String.valueOf(currentVisits.size()));

		titleText.setText("Planned Visits");
		planLeftIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Only ticked visits whose activity has createdBy 1 and visitStatus 0 qualify; other ticked
	 * visits are skipped without a message. The qualifying activities get the fixed date below
	 * through changeActivityDates, and then the screen restarts.
	 */
	public void DeleteActivities(View view) {

		selectedPositions.clear();

		ActivityDatabase db = new ActivityDatabase(this);

		for (Visit visit : currentVisits) {
			int id = visit.getActivityId();
			visit.getDescription();

			if (visit.isChecked()
					&& new ActivityDatabase(this).getVoidActivityById(visit.getActivityId()).getCreatedBy() == 1
					&& new ActivityDatabase(this).getVoidActivityById(visit.getActivityId()).getVisitStatus() == 0) {
				selectedPositions.add(id);
			}
		}

		db.changeActivityDates(selectedPositions, "01-01-1900");

		Intent myIntent = getIntent();
		finish();

		myIntent.putExtra("plannedvisitsmonth", todayCalendar.get(Calendar.MONTH));
		myIntent.putExtra("plannedvisitsyear", todayCalendar.get(Calendar.YEAR));

		startActivity(myIntent);
	}

	/**
	 * Sets every visible row to the checkbox's state. selectedPositions receives the indices 0 to
	 * n-1 whether the box was ticked or cleared; with no visible rows, nothing changes.
	 */
	public void GlobalSelectAll(View view) {
		CheckBox selectAll = (CheckBox) view;
		selectedPositions.clear();
		if (visitAdapter.visibleItems != null && visitAdapter.visibleItems.size() > 0) {
			int position = 0;
			for (Visit visit : visitAdapter.visibleItems) {
				visit.setChecked(selectAll.isChecked());
				selectedPositions.add(position);
				position++;
			}
			visitList.setAdapter(visitAdapter);
			visitAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			if (locationHelper == null) {
				showLocationDialog();
			} else if (!locationHelper.checkLocationSettings().equals("")) {
				locationHelper.buildSettingsDialog(this).show();
			}
		}
	}

	/**
	 * monthNumber is 0-based like Calendar.MONTH: 0 gives Jan under the US default set in
	 * onCreate, and any value outside 0 to 11 gives the text wrong.
	 */
	String getShortMonthName(int monthNumber) {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getShortMonths();

		String monthNameBegin = "wrong";

		if (monthNumber >= 0 && monthNumber <= 11) {
			monthNameBegin = months[monthNumber];
		}

		return monthNameBegin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.targeted_visit_planning, null, false);
		mDrawerLayout.addView(contentView, 0);
		// From here on, default-locale formatting such as month names and date patterns built with
		// Locale.getDefault follows US conventions for the whole process.
		Locale.setDefault(Locale.US);

		ImageView logoimg = (ImageView) contentView.findViewById(R.id.imageView1);

		List<AppSettings> list = new CorporateDao(this).getAll();

		// Any exception here, such as an empty settings table, falls back to the bundled logo.
		try {

			if (list.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {

				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/APP_BUCKET_PLACEHOLDER/o/logos%2F" + list.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logoimg);

			} else {

				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/APP_BUCKET_PLACEHOLDER/o/logos%2F" + list.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(logoimg);
			}

		} catch (Exception e) {
			logoimg.setImageResource(R.drawable.phoenixlogo);
		}

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Please wait");
		loadingDialog.setCancelable(false);
		loadingDialog.setIndeterminate(true);
		loadingDialog.show();

		targetVisitDao = new TargetVisitDao(this);
		planLeftIcon = (ImageView) findViewById(R.id.UnPlanActivity);
		planRightIcon = (ImageView) findViewById(R.id.planactivity);
		titleText = (TextView) findViewById(R.id.targeted_visits_title);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// For example, a display 1920 pixels high gives calendar cells 76 pixels high.
		gridCellParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, screenHeight / 25);

		settingsDao = new RosterDao(this);
		dayLimits = settingsDao.getById(1);

		hospitalVisitsText = (TextView) findViewById(R.id.hos_visits_per_day_value);
		hospitalVisitsText.setText("" + dayLimits.getHospitalVisitsPerDay());
		ftfVisitsText = (TextView) findViewById(R.id.ftf_visits_per_day_value);
		ftfVisitsText.setText("" + dayLimits.getVisitsPerDay());
		totalPlannedText = (TextView) findViewById(R.id.total_planned_visits_value);
		// The total planned count sums physician, department and group-visit activities.
		int planned = targetVisitDao.countPhysicianActivities() + targetVisitDao.countDepartmentActivities()
				+ targetVisitDao.countGroupVisitActivities();
		totalPlannedText.setText("" + planned);

		monthTitleText = (TextView) findViewById(R.id.planned_visits_title);

		// Left Side Calendar Icon
		leftIcon = (ImageView) findViewById(R.id.lefticondecmonth);

		// Right Side Calendar Icon
		rightIcon = (ImageView) findViewById(R.id.righticonincmonth);

		leftIcon.setOnClickListener(new PreviousMonthClickListener(this));

		rightIcon.setOnClickListener(new NextMonthClickListener(this));

		plannedScoreText = (TextView) findViewById(R.id.planned_visits_score_value);

		double tot = targetVisitDao.getTotalPhysicianScore() + targetVisitDao.getTotalDepartmentScore()
				+ targetVisitDao.getTotalGroupVisitScore();
		// English symbols keep the decimal separator a dot, so Double.parseDouble accepts the
		// text; #.## rounds to two decimals, for example 12.3456 becomes 12.35.
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
		double roundedTotal = Double.parseDouble(df.format(tot));
		plannedScoreText.setText("" + roundedTotal);
		todayCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

		getIntent().getIntExtra("plannedvisitsmonth", todayCalendar.get(Calendar.MONTH));
		getIntent().getIntExtra("plannedvisitsyear", todayCalendar.get(Calendar.YEAR));

		currentMonth = todayCalendar.get(Calendar.MONTH) + 1;
		currentYear = todayCalendar.get(Calendar.YEAR);

		Log.d(logTag, "Calendar Instance:= " + "Month: " + currentMonth + " " + "Year: " + currentYear);

		dayStatusMap = new HashMap<>();

		monthTitleText.setText(getShortMonthName(todayCalendar.get(Calendar.MONTH)) + " Planned visits");
		// Seeds every day key from 1 to 31 with a zero count, so the first calendar built below
		// has text for each cell; LoadCalendarTask later writes the real counts.
		for (int i = 1; i <= 31; i++) {
			if (Integer.toString(i).length() == 1) {
				String date = "0" + i;
			} else {
				String date = "" + i;
			}
			dayStatusMap.put("" + i, "0    ");
		}

		// Gridview for the calendar
		calendarGrid = (GridView) findViewById(R.id.calendarGrid);
		// This first grid shows only the seeded counts. LoadCalendarTask replaces the adapter once
		// the real counts are in dayStatusMap.
		calendarAdapter = new CalendarGridAdapter(this, R.id.calendar_day_gridcell2, currentMonth, currentYear);
		calendarAdapter.notifyDataSetChanged();
		calendarGrid.setAdapter(calendarAdapter);

		countText = (TextView) findViewById(R.id.cycle_completion_percent_value);
		workingDaysText = (TextView) findViewById(R.id.total_working_days_value);
		cycleDescText = (TextView) findViewById(R.id.cycle_description_and_number);
		// Takes the cycle from Home.todayPlan and falls back to the cycle containing today's date;
		// when neither exists, the cycle texts keep their layout values.
		currentCycle = Home.todayPlan;

		cycleDateText = (TextView) findViewById(R.id.cycle_date_title);
		if (currentCycle == null) {
			Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
			String dateString = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(calendar.getTime());
			currentCycle = new CycleDao(this).getCycleByDate(dateString);
		}

		((TextView) findViewById(R.id.hospital_visits_per_day_title)).setText("Hospital visits per day: ");

		if (currentCycle != null) {

			// Working days are shown only if the logged-in person has a row for this cycle.
			PersonCycle personCycle = new PersonCycleDao(this).getByPersonAndCycle(
					AppUtils.getLoginSession(this).getId(), currentCycle.getId());

			cycleDescText.setText(currentCycle.getName());

			if (personCycle != null) {
				workingDaysText.setText("" + personCycle.getWorkingDay());
			}
			// Cycle dates
			cycleDateText.setText(currentCycle.getStartDate() + " to " + currentCycle.getEndDate());
		}
		visitList = (ListView) findViewById(R.id.lv_targeted_visits);
		// THREAD_POOL_EXECUTOR lets the three tasks run at the same time instead of one after
		// another on AsyncTask's default serial executor.
		new LoadCalendarTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new LoadVisitsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new LoadLookupsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// Created after the tasks start but before any of their onPostExecute calls can run, since
		// those are posted to this same UI thread and wait until onCreate returns.
		selectedPositions = new ArrayList<>();

		showLocationDialog();

		loadLastLocation();

		visitList.setTextFilterEnabled(true);

		searchView = (SearchView) findViewById(R.id.search_view_planning);
		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(getResources().getColor(R.color.white));
		searchEditText.setHintTextColor(getResources().getColor(R.color.white));
		searchView.setIconifiedByDefault(true);
		// Every text change filters the adapter and clears selectedPositions, because filtering
		// changes which row sits at each position. Returning false keeps the SearchView's default
		// handling.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				visitAdapter.getFilter().filter(newText);
				if (selectedPositions != null) {
					selectedPositions.clear();
				}
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				visitAdapter.getFilter().filter(query);
				if (selectedPositions != null) {
					selectedPositions.clear();
				}
				return false;
			}
		});
		searchView.setSubmitButtonEnabled(true);
		searchView.setQueryHint("Search Here");
	}

	/**
	 * Sorts the visible rows by legal entity name with punctuation removed and case ignored, so
	 * A-B Clinic compares as AB CLINIC. The flag starts true, so the first tap sorts Z to A and
	 * turns the arrow 180 degrees; the next tap sorts A to Z and turns it back.
	 */
	public void SortName(View v) {
		final ImageView imageView = (ImageView) findViewById(R.id.arrow);

		if (nameSortAscending) {
			RotateAnimation rotate = new RotateAnimation(
					0, 180
					, Animation.RELATIVE_TO_SELF, 0.5f
					, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(500);
			// setFillAfter keeps the arrow in its rotated position after the 500 ms animation
			// ends.
			rotate.setFillAfter(true);
			rotate.setFillEnabled(true);
			rotate.setInterpolator(new LinearInterpolator());
			imageView.startAnimation(rotate);

			nameSortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v2.getLegalEntityName().replaceAll("[^a-zA-Z0-9 ]+", "").toUpperCase()
							.compareTo(v1.getLegalEntityName().replaceAll("[^a-zA-Z0-9 ]+", "").toUpperCase());
				}
			};

		} else {
			RotateAnimation anim = new RotateAnimation(
					180, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			imageView.startAnimation(anim);

			nameSortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v1.getLegalEntityName().replaceAll("[^a-zA-Z0-9 ]+", "").toUpperCase()
							.compareTo(v2.getLegalEntityName().replaceAll("[^a-zA-Z0-9 ]+", "").toUpperCase());
				}
			};
		}

		// Sorts the adapter's visibleItems list in place, so row positions change with it.
		Collections.sort(visitAdapter.visibleItems, visitComparator);

		visitAdapter.notifyDataSetChanged();
		visitList.refreshDrawableState();
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Sorts by brick name, A to Z on the first tap and reversed on the next. The comparison is
	 * case-sensitive, and a null brick name throws in compareTo.
	 */
	public void SortBrick(View v) {
		if (brickSortAscending) {
			brickSortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v1.getBrickName().compareTo(v2.getBrickName());
				}
			};
		} else {
			brickSortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v2.getBrickName().compareTo(v1.getBrickName());
				}
			};
		}

		Collections.sort(visitAdapter.visibleItems, visitComparator);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Orders by the numeric legal entity id, not the name: highest first on the first tap, lowest
	 * first on the next.
	 */
	public void SortLegalEntityName(View v) {
		final ImageView sortArrow = (ImageView) findViewById(R.id.arroww2);

		if (entityNameSortAscending) {
			RotateAnimation rotate = new RotateAnimation(
					0, 180
					, Animation.RELATIVE_TO_SELF, 0.5f
					, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(500);
			rotate.setFillAfter(true);
			rotate.setFillEnabled(true);
			rotate.setInterpolator(new LinearInterpolator());
			sortArrow.startAnimation(rotate);

			entityNameSortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return Integer.compare(v2.getLegalEntityId(), v1.getLegalEntityId());
				}
			};
		} else {
			RotateAnimation anim = new RotateAnimation(
					180, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setInterpolator(new LinearInterpolator());
			sortArrow.startAnimation(anim);
			entityNameSortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return Integer.compare(v1.getLegalEntityId(), v2.getLegalEntityId());
				}
			};
		}

		Collections.sort(visitAdapter.visibleItems, visitComparator);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Orders by the numeric entity type id, ascending on the first tap and descending on the next.
	 */
	public void SortLegalEntityType(View v) {
		if (entityTypeSortAscending) {
			entityTypeSortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return Integer.compare(v1.getEntityTypeId(), v2.getEntityTypeId());
				}
			};
		} else {
			entityTypeSortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return Integer.compare(v2.getEntityTypeId(), v1.getEntityTypeId());
				}
			};
		}

		Collections.sort(visitAdapter.visibleItems, visitComparator);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Orders by affiliation type name, ascending on the first tap; a null name throws in
	 * compareTo.
	 */
	public void SortAffiliationType(View v) {
		if (affiliationSortAscending) {
			affiliationSortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v1.getAffiliationTypeName().compareTo(v2.getAffiliationTypeName());
				}
			};
		} else {
			affiliationSortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v2.getAffiliationTypeName().compareTo(v1.getAffiliationTypeName());
				}
			};
		}

		Collections.sort(visitAdapter.visibleItems, visitComparator);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Orders by speciality name, ascending on the first tap; a null name throws in compareTo.
	 */
	public void SortSpeciality(View v) {
		if (specialitySortAscending) {
			specialitySortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v1.getSpecialityName().compareTo(v2.getSpecialityName());
				}
			};
		} else {
			specialitySortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v2.getSpecialityName().compareTo(v1.getSpecialityName());
				}
			};
		}

		Collections.sort(visitAdapter.visibleItems, visitComparator);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Orders by visit class, ascending on the first tap; a null class throws in compareTo.
	 */
	public void SortClass(View v) {
		if (classSortAscending) {
			classSortAscending = false;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v1.getVisitClass().compareTo(v2.getVisitClass());
				}
			};
		} else {
			classSortAscending = true;
			visitComparator = new Comparator<Visit>() {
				@Override
				public int compare(Visit v1, Visit v2) {
					return v2.getVisitClass().compareTo(v1.getVisitClass());
				}
			};
		}

		Collections.sort(visitAdapter.visibleItems, visitComparator);
		visitAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds six lists, one per filter, and queries unscheduled physician, department and group
	 * visits with them. A filter with nothing ticked is given every known id, so it does not
	 * narrow the result. The lists nearbyEntities, legalEntityTypes, brickList, affiliationList,
	 * specialityList and classItems must already have been loaded by LoadLookupsTask.
	 */
	public void filterClicked(View v) {
		ArrayList<Visit> filteredList;
		ArrayList<String> legalEntityTypeFilter = new ArrayList<>();
		ArrayList<String> brickFilter = new ArrayList<>();
		ArrayList<String> distanceFilter = new ArrayList<>();
		ArrayList<String> specialityFilter = new ArrayList<>();
		ArrayList<String> affiliationFilter = new ArrayList<>();
		ArrayList<String> classFilter = new ArrayList<>();
		// Nested ifs: the fallback to clearfiltersicon runs only when all six selections are null
		// or empty.
		if (selectedLegalEntityTypes == null || selectedLegalEntityTypes.size() <= 0)
			if (selectedBricks == null || selectedBricks.size() <= 0)
				if (selectedSpecialities == null || selectedSpecialities.size() <= 0)
					if (selectedAffiliationTypes == null || selectedAffiliationTypes.size() <= 0)
						if (selectedClasses == null || selectedClasses.size() <= 0)
							if (nearbyIds == null || nearbyIds.size() <= 0) {
								clearfiltersicon(v);
								return;
							}
		// if there are no nearby filters applied pass all, else use the selected values
		if (nearbyIds != null && nearbyIds.size() > 0) distanceFilter = nearbyIds;
		else for (int i = 0; i < nearbyEntities.size(); i++) {
			// Without a nearby selection every known legal entity id is allowed, so distance does
			// not narrow the result.
			distanceFilter.add("" + nearbyEntities.get(i).getId());
			distanceIds = distanceFilter;
		}
		// When something is selected, the field list itself is passed, not a copy.
		if (selectedLegalEntityTypes != null && selectedLegalEntityTypes.size() > 0)
			legalEntityTypeFilter = legalEntityTypeIds;
		else for (int i = 0; i < legalEntityTypes.size(); i++) legalEntityTypeFilter.add("" + legalEntityTypes.get(i).getId());
		if (selectedBricks != null && selectedBricks.size() > 0) brickFilter = brickIds;
		else for (int i = 0; i < brickList.size(); i++) brickFilter.add("" + brickList.get(i).getId());
		if (selectedAffiliationTypes != null && selectedAffiliationTypes.size() > 0) affiliationFilter = affiliationIds;
		else for (int i = 0; i < affiliationList.size(); i++) affiliationFilter.add("" + affiliationList.get(i).getId());
		if (selectedSpecialities != null && selectedSpecialities.size() > 0) specialityFilter = specialityIds;
		else for (int i = 0; i < specialityList.size(); i++) specialityFilter.add("" + specialityList.get(i).getId());
		// Unlike the id filters, classes are passed as text. When none is ticked, each class name
		// is wrapped in single quotes, so A becomes 'A'.
		if (selectedClasses != null && selectedClasses.size() > 0) classFilter = selectedClasses;
		else for (int i = 0; i < classItems.length; i++) classFilter.add("'" + classItems[i] + "'");
		// targetVisitDao is set in onCreate; without it, nothing is queried and the list stays as
		// it was.
		if (targetVisitDao != null) {
			filteredList = targetVisitDao.getFilteredUnscheduledVisits(
					legalEntityTypeFilter,
					brickFilter,
					affiliationFilter,
					specialityFilter, classFilter, distanceFilter
			);
			filteredList.addAll(targetVisitDao.getFilteredUnscheduledDepartmentVisits(
					legalEntityTypeFilter,
					brickFilter,
					affiliationFilter,
					specialityFilter, classFilter, distanceFilter
			));
			filteredList.addAll(targetVisitDao.getFilteredUnscheduledGroupVisits(legalEntityTypeFilter, brickFilter, affiliationFilter,
					specialityFilter, classFilter, distanceFilter));
			// The previous list object is emptied before the reference moves to the new result.
			currentVisits.clear();
			currentVisits = filteredList;
			visitAdapter = new TargetVisitAdapter(this, currentVisits);
			visitList.setAdapter(visitAdapter);
			visitAdapter.notifyDataSetChanged();
			countText.setText(String.valueOf(currentVisits.size()));
			titleText.setText("Unplanned Visits");
		}
	}

	/**
	 * Empties every ticked selection and id list, then reloads the unscheduled physician and
	 * department visits into a new adapter. nearbyIds is not cleared here; filterNearby replaces
	 * it on its next run.
	 */
	public void clearfiltersicon(View v) {
		if (selectedBricks != null)
			selectedBricks.clear();
		if (brickIds != null)
			brickIds.clear();
		if (selectedSpecialities != null)
			selectedSpecialities.clear();
		if (specialityIds != null)
			specialityIds.clear();
		if (selectedLegalEntityTypes != null)
			selectedLegalEntityTypes.clear();
		if (legalEntityTypeIds != null)
			legalEntityTypeIds.clear();
		if (selectedAffiliationTypes != null)
			selectedAffiliationTypes.clear();
		if (affiliationIds != null)
			affiliationIds.clear();
		if (distanceIds != null)
			distanceIds.clear();
		if (selectedClasses != null)
			selectedClasses.clear();
		currentVisits.clear();
		TargetVisitDao repository = new TargetVisitDao(this);
		currentVisits = repository.getUnscheduledVisits();
		currentVisits.addAll(repository.getUnscheduledDepartmentVisits());
		visitAdapter = new TargetVisitAdapter(this, currentVisits);
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();
		countText.setText(String.valueOf(currentVisits.size()));
		titleText.setText("Unplanned Visits");
	}

	/**
	 * Opens a multi-choice dialog of legal entity type names, with each row ticked if its name is
	 * already in selectedLegalEntityTypes. legalEntityTypeItems stays null until LoadLookupsTask
	 * has finished.
	 */
	public void ShowLegalEntityTypesDropDownList(View v) {
		legalEntityTypeChecked = new boolean[legalEntityTypeItems.length];
		int legalEntityTypeCount = legalEntityTypeChecked.length;
		for (int i = 0; i < legalEntityTypeCount; i++)
			legalEntityTypeChecked[i] = selectedLegalEntityTypes.contains(legalEntityTypeItems[i]);
		DialogInterface.OnMultiChoiceClickListener legalEntityTypeDialogOnclickListener = new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					selectedLegalEntityTypes.add((String) legalEntityTypeItems[which]);
				} else {
					selectedLegalEntityTypes.remove(legalEntityTypeItems[which]);
				}
				// The id list follows the name: every type whose description equals the tapped
				// name is added or removed, so two types that share a description switch together.
				for (int i = 0; i < legalEntityTypes.size(); i++) {
					if (legalEntityTypes.get(i).getDescription() != null
							&& legalEntityTypes.get(i).getDescription().equals(legalEntityTypeItems[which])) {
						String targetString = "" + legalEntityTypes.get(i).getId();
						if (isChecked) {
							legalEntityTypeIds.add(targetString);
						} else {
							legalEntityTypeIds.remove(targetString);
						}
					}
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// OK only closes the dialog; the ticks take effect when filterClicked runs.
		builder.setTitle("Select Legal Entity")
				.setMultiChoiceItems(legalEntityTypeItems, legalEntityTypeChecked,
						legalEntityTypeDialogOnclickListener)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		DialogUtils.showDialog(builder.create(), this);
	}

	protected void buildLegalEntityTypeText() {
		StringBuilder legalEntityTypetext = new StringBuilder();
		for (String strLegalEntityType : selectedLegalEntityTypes) {
			legalEntityTypetext.append(strLegalEntityType + ",");
		}
		if (legalEntityTypetext.toString().length() == 0) {
			legalEntityTypetext.append("");
		}
	}

	/**
	 * Same pattern for specialities, whose ids are matched through getDescription.
	 */
	public void ShowSpecialitiesDropDownList(View v) {
		specialityChecked = new boolean[specialityItems.length];
		int specialityCount = specialityChecked.length;
		for (int i = 0; i < specialityCount; i++)
			specialityChecked[i] = selectedSpecialities.contains(specialityItems[i]);
		DialogInterface.OnMultiChoiceClickListener specialityDialogOnclickListener = new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					selectedSpecialities.add((String) specialityItems[which]);
				} else {
					selectedSpecialities.remove(specialityItems[which]);
				}
				for (int i = 0; i < specialityList.size(); i++) {
					if (specialityList.get(i).getDescription() != null
							&& specialityList.get(i).getDescription().equals(specialityItems[which])) {
						String targetString = "" + specialityList.get(i).getId();
						if (isChecked) {
							specialityIds.add(targetString);
						} else {
							specialityIds.remove(targetString);
						}
					}
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Specialities")
				.setMultiChoiceItems(specialityItems, specialityChecked, specialityDialogOnclickListener)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		DialogUtils.showDialog(builder.create(), this);
	}

	protected void buildSpecialityText() {

		StringBuilder specialitytext = new StringBuilder();
		for (String strSpeciality : selectedSpecialities) {
			specialitytext.append(strSpeciality + ",");
		}

		if (specialitytext.toString().length() == 0) {
			specialitytext.append("- Select Specialities -");
		}
	}

	/**
	 * Same pattern for bricks, matched by getName. brickList also includes the rows
	 * LoadLookupsTask appends from department frequencies, so those bricks can be picked too.
	 */
	public void ShowBricksDropDownList(View v) {
		brickChecked = new boolean[brickItems.length];
		int brickCount = brickChecked.length;
		for (int i = 0; i < brickCount; i++)
			brickChecked[i] = selectedBricks.contains(brickItems[i]);
		DialogInterface.OnMultiChoiceClickListener bricksDialogOnclickListener = new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					selectedBricks.add((String) brickItems[which]);
				} else {
					selectedBricks.remove(brickItems[which]);
				}
				for (int i = 0; i < brickList.size(); i++) {
					// Every brickList row with the tapped name adds or removes its id, so a name
					// listed twice toggles both ids.
					if (brickList.get(i).getName() != null
							&& brickList.get(i).getName().equals(brickItems[which])) {
						String targetString = "" + brickList.get(i).getId();
						if (isChecked) {
							brickIds.add(targetString);
						} else {
							brickIds.remove(targetString);
						}
					}
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Bricks")
				.setMultiChoiceItems(brickItems, brickChecked, bricksDialogOnclickListener)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						buildBrickText();
						dialog.dismiss();
					}
				});

		DialogUtils.showDialog(builder.create(), this);
	}

	protected void buildBrickText() {
		StringBuilder brickText = new StringBuilder();
		for (String strBrick : selectedBricks) {
			brickText.append(strBrick + ",");
		}
		if (brickText.toString().length() == 0) {
			brickText.append("- Select Bricks -");
		}
	}

	public void ShowClassDropDownList(View v) {
		// Classes have no id list; filterClicked passes selectedClasses itself.
		classChecked = new boolean[classItems.length];
		int classCount = classChecked.length;
		for (int i = 0; i < classCount; i++)
			classChecked[i] = selectedClasses.contains(classItems[i]);
		DialogInterface.OnMultiChoiceClickListener classlistener = new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					selectedClasses.add((String) classItems[which]);
				} else {
					selectedClasses.remove(classItems[which]);
					// quoted entries are also removed
					for (int i = 0; i < classItems.length; i++) {
						String targetString = "'" + classItems[i] + "'";
						selectedClasses.remove(targetString);
					}
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Class")
				.setMultiChoiceItems(classItems, classChecked, classlistener)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						buildAffiliationText();
						dialog.dismiss();
					}
				});

		DialogUtils.showDialog(builder.create(), this);
	}

	protected void buildAffiliationText() {
		StringBuilder strAffiliationText = new StringBuilder();
		for (String strAffiliation : selectedClasses) {
			strAffiliationText.append(strAffiliation + ",");
		}
		if (strAffiliationText.toString().length() == 0) {
			strAffiliationText.append("");
		}
	}

	/**
	 * Same pattern for affiliation types, matched by getName.
	 */
	public void ShowAffilliationTypeDropDownList(View v) {
		affiliationChecked = new boolean[affiliationItems.length];
		int affiliationCount = affiliationChecked.length;
		for (int i = 0; i < affiliationCount; i++)
			affiliationChecked[i] = selectedAffiliationTypes.contains(affiliationItems[i]);
		DialogInterface.OnMultiChoiceClickListener affiliationDialogOnclickListener = new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if (isChecked) {
					selectedAffiliationTypes.add((String) affiliationItems[which]);
				} else {
					selectedAffiliationTypes.remove(affiliationItems[which]);
				}
				for (int i = 0; i < affiliationList.size(); i++) {
					if (affiliationList.get(i).getName() != null
							&& affiliationList.get(i).getName().equals(affiliationItems[which])) {
						String targetString = "" + affiliationList.get(i).getId();
						if (isChecked) {
							affiliationIds.add(targetString);
						} else {
							affiliationIds.remove(targetString);
						}
					}
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Affiliation Type")
				.setMultiChoiceItems(affiliationItems, affiliationChecked, affiliationDialogOnclickListener)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						buildAffiliationFilterText();
						dialog.dismiss();
					}
				});
		DialogUtils.showDialog(builder.create(), this);
	}

	protected void buildAffiliationFilterText() {
		StringBuilder affiliationText = new StringBuilder();
		for (String strAffiliationType : selectedAffiliationTypes) {
			affiliationText.append(strAffiliationType + ",");
		}
		if (affiliationText.toString().length() == 0) {
			affiliationText.append("");
		}
	}

	/**
	 * Lists the distinct names of the legal entities with type id 7 in a single-choice dialog;
	 * picking one sets selectedEntity, the point filterNearby measures from. Duplicates are
	 * dropped through a HashSet, so the row order follows the set rather than the database, and a
	 * picked name maps back to the first entity with that name.
	 */
	public void ShowNearByDropDownList(View v) {
		nearbyList = null;
		nearbyList = (ArrayList<LegalEntity>) legalEntityDao.getByTypeId(7);
		ArrayList<String> array = new ArrayList<>();
		for (int i = 0; i < nearbyList.size(); i++) {
			array.add(nearbyList.get(i).getName());
		}
		nearbyNames = new HashSet<>(array);
		array.clear();
		for (String name : nearbyNames) {
			array.add(name);
		}
		final CharSequence[] unique = new CharSequence[array.size()];
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Search Near By");
		View findNearDialog = getLayoutInflater().inflate(R.layout.nearby_dialog, null);
		builder.setView(findNearDialog);
		// The OK handler receives the inflated nearby_dialog view along with the activity.
		builder.setPositiveButton("ok", new DistanceDialogOkListener(this, findNearDialog));
		for (int x = 0; x < array.size(); x++) {
			try {
				unique[x] = array.get(x);
			} catch (Exception e) {
				e.printStackTrace();
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
			}
		}

		// -1 opens the dialog with no row checked; selectedEntity keeps any earlier pick until a
		// row is tapped.
		builder.setSingleChoiceItems(unique, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				for (LegalEntity entity : nearbyList) {
					if (entity.getName() != null && entity.getName().equals(unique[which].toString())) {
						selectedEntity = entity;
						break;
					}
				}
			}
		});

		DialogUtils.showDialog(builder.create(), this);
	}

	public void SBPWebSite(View v) {

		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.vendor.example/"));
		startActivity(i);
	}

	/**
	 * Opens the web address stored in the first settings row. A missing row, or no app able to
	 * open it, is only printed.
	 */
	public void PhoenixWebSite(View v) {

		try {

			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);

			List<AppSettings> list = new CorporateDao(this).getAll();

			i.setData(Uri.parse(list.get(0).getCompanyWebSite()));
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * distance is text in metres and is compared with kilometres after dividing by 1000, so "500"
	 * keeps entities within 0.5 km. The result replaces nearbyIds. Coordinates that are null, the
	 * text "null" or empty text are skipped. nearbyEntities comes from LoadLookupsTask.
	 */
	public void filterNearby(String distance) {
		LegalEntity entity;
		try {
			distanceIds.clear();
			nearbyIds.clear();
			// Empty text leaves both id lists empty, which turns the distance filter off in
			// filterClicked.
			if (distance.length() > 0 && distance != "") {
				// With a picked entity, distances are measured from its coordinates; if that
				// entity has no usable coordinates, nearbyIds stays empty.
				if (selectedEntity != null) {
					if (selectedEntity.getGpsLongitude() != null && selectedEntity.getGpsLatitude() != null
							&& !selectedEntity.getGpsLongitude().equals("null") && !selectedEntity.getGpsLatitude().equals("null") &&
							!selectedEntity.getGpsLongitude().equals("") && !selectedEntity.getGpsLatitude().equals("")) {
						for (int i = 0; i < nearbyEntities.size(); i++) {
							entity = nearbyEntities.get(i);
							if (entity.getGpsLongitude() != null && entity.getGpsLatitude() != null
									&& !entity.getGpsLongitude().equals("null") && !entity.getGpsLatitude().equals("null")
									&& !entity.getGpsLongitude().equals("") && !entity.getGpsLatitude().equals("")) {
								double entityDist = haversineKm(Double.parseDouble(selectedEntity.getGpsLatitude()),
										Double.parseDouble(selectedEntity.getGpsLongitude()),
										Double.parseDouble(entity.getGpsLatitude()),
										Double.parseDouble(entity.getGpsLongitude()));
								if (entityDist <= Double.parseDouble(distance) / 1000) {
									nearbyIds.add("" + entity.getId());
								}
							}
						}
					}
				} else {
					// Without a pick, the device position from loadLastLocation is the origin;
					// latitude and longitude stay at 0.0 if no location was ever read.
					for (int i = 0; i < nearbyEntities.size(); i++) {
						entity = nearbyEntities.get(i);
						if (entity.getGpsLongitude() != null && entity.getGpsLatitude() != null
								&& !entity.getGpsLongitude().equals("null") && !entity.getGpsLatitude().equals("null")
								&& !entity.getGpsLongitude().equals("") && !entity.getGpsLatitude().equals("")) {
							double entityDist = haversineKm(latitude, longitude, Double.parseDouble(entity.getGpsLatitude()),
									Double.parseDouble(entity.getGpsLongitude()));
							if (entityDist <= Double.parseDouble(distance) / 1000) {
								nearbyIds.add("" + entity.getId());
							}
						}
					}
				}
			}
		} catch (NumberFormatException e) {
			// A coordinate or distance that is not a number is handed to the default
			// uncaught-exception handler, and the ids collected so far remain in nearbyIds.
			e.printStackTrace();
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	// great-circle distance in km
	private double haversineKm(double originLatitude, double originLongitude,
							   double distanationLatitude, double distanationLongitude) {
		double distLatitude = Math.toRadians((distanationLatitude - originLatitude));
		double distLongitude = Math.toRadians((distanationLongitude - originLongitude));
		// Haversine formula: a is the squared half-chord, and twice the asin of its root is the
		// central angle in radians. For example, two points 1 degree of latitude apart give an
		// angle of about 0.017453 radians, which times 6372.7976 is about 111.2 km.
		double a = (Math.sin(distLatitude / 2) * Math.sin(distLatitude / 2)) + (Math.cos(Math.toRadians(originLatitude))) *
				(Math.cos(Math.toRadians(distanationLatitude))) * (Math.sin(distLongitude / 2) * Math.sin(distLongitude / 2));
		double distance = 2 * (Math.asin((Math.sqrt(a))));
		return earthRadiusKm * distance;
	}

	/**
	 * Needs the locationHelper created by showLocationDialog; when no location is available,
	 * latitude and longitude keep their previous values.
	 */
	private void loadLastLocation() {

		lastLocation3 = locationHelper.getLocation();
		if (lastLocation3 != null) {
			latitude = lastLocation3.getLatitude();
			longitude = lastLocation3.getLongitude();
		}
	}

	/**
	 * Unticks every visit in currentVisits and rebuilds the adapter from it, so the list shows no
	 * ticks afterwards.
	 */
	public void clearSelection() {
		CheckBox selectAll = (CheckBox) findViewById(R.id.planning_select_all_check_box);
		selectAll.setSelected(false);
		selectedPositions.clear();
		if (currentVisits != null && currentVisits.size() > 0) {
			for (Visit visit : currentVisits) {
				visit.setChecked(false);
			}
			visitAdapter = new TargetVisitAdapter(this, currentVisits);
			visitList.setAdapter(visitAdapter);
			visitAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Creates a new LocationChecker on each call and shows its settings dialog when
	 * checkLocationSettings returns non-empty text.
	 */
	public void showLocationDialog() {

		locationHelper = new LocationChecker(this);

		if (!locationHelper.checkLocationSettings().equals("")) {
			DialogUtils.showDialog(locationHelper.buildSettingsDialog(this).create(), this);
		}
	}

	/**
	 * Opens MedRepActivity for the visible visit at position. If an activity dated today has the
	 * visit's type and date while the physician has a physician-activity or multiple-physician
	 * link, a toast is shown and nothing opens instead. position indexes visibleItems, so it must
	 * come from the current filtered list.
	 */
	public void addVisitToPlan(int position) {

		ActivityDatabase activityDatabase = new ActivityDatabase(this);
		PhysicianActivityDao linkRepo = new PhysicianActivityDao(this);

		Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		String selectedDate = "" + calendar.get(Calendar.YEAR);
		selectedDate = selectedDate + "-" + calendar.get(Calendar.MONTH);
		selectedDate = selectedDate + "-" + calendar.get(Calendar.DAY_OF_MONTH);
		formatDate("d-MM-yyyy", "dd-MM-yyyy", selectedDate);

		Calendar cc = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		// currentDate is today in dd-MM-yyyy in the country time zone, the form
		// getActivitiesForDate is called with.
		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.getDefault());
		String currentDate = sdf.format(cc.getTime());

		final Visit visit = visitAdapter.visibleItems.get(position);

		List<Activity2> allActivities = activityDatabase.getActivitiesForDate(currentDate);
		List<ActivityLink> linkList = linkRepo.getByPhysicianId(visit.getPhysicianId());
		List<ActivityRef> multiPhysicianLinks = new MultiplePhysicianActivityStore(this).getByPhysicianId(visit.getPhysicianId());

		for (int i = 0; i < allActivities.size(); i++) {
			// Compares each of today's activities with each link; the first match ends the method.
			for (int y = 0; y < linkList.size(); y++) {
				if (allActivities.get(i).getActType() == visit.getVisitType()
						&& linkList.get(y).getPhysicianId() == visit.getPhysicianId()
						&& allActivities.get(i).getDate().equals(visit.getDate())) {
					Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}

		for (int i = 0; i < allActivities.size(); i++) {
			for (int y = 0; y < multiPhysicianLinks.size(); y++) {
				if (allActivities.get(i).getActType() == visit.getVisitType()
						&& multiPhysicianLinks.get(y).getPhysicianId() == visit.getPhysicianId()
						&& allActivities.get(i).getDate().equals(visit.getDate())) {
					Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// These are loaded only after both clash checks pass.
		LegalEntity legalEntity = legalEntityDao.getById(visit.getLegalEntityId());

		Activity2 activity = activityDatabase.getVoidActivityById(visit.getActivityId());
		Physician physician = new PhysicianRepository(this).getPhysicianById(visit.getPhysicianId());
		ArrayList<Physician> list = new ArrayList<>();
		list.add(physician);
		PhysicianList physicians = new PhysicianList();
		physicians.setPhysicians(list);

		// Extras: a one-item PhysicianList, the legal entity, the activity, the caller tag and
		// fromF2f set to true.
		Intent intent = new Intent(this, MedRepActivity.class);
		intent.putExtra("Physician", physicians);
		intent.putExtra("LegalEntity", legalEntity);
		intent.putExtra("CallingActivityPage", "PlanningActivity");
		intent.putExtra("Activity", activity);
		intent.putExtra("fromF2f", true);
		startActivity(intent);
	}

	/**
	 * Same flow as addVisitToPlan, but the clash check uses only the group-visit physician links.
	 */
	public void addActivityToPlan(int position) {

		ActivityDatabase activityDatabase = new ActivityDatabase(this);
		GroupVisitPhysicianDao linkRepo = new GroupVisitPhysicianDao(this);

		Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		String selectedDate = "" + calendar.get(Calendar.YEAR);
		selectedDate = selectedDate + "-" + calendar.get(Calendar.MONTH);
		selectedDate = selectedDate + "-" + calendar.get(Calendar.DAY_OF_MONTH);
		formatDate("d-MM-yyyy", "dd-MM-yyyy", selectedDate);

		Calendar cc = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.getDefault());
		String currentDate = sdf.format(cc.getTime());

		final Visit visit = visitAdapter.visibleItems.get(position);

		List<Activity2> allActivities = activityDatabase.getActivitiesForDate(currentDate);
		List<ActivityItem> linkList = linkRepo.getByPhysicianId(visit.getPhysicianId());

		for (int i = 0; i < allActivities.size(); i++) {
			for (int y = 0; y < linkList.size(); y++) {
				if (allActivities.get(i).getActType() == visit.getVisitType()
						&& linkList.get(y).getPhysicianId() == visit.getPhysicianId()
						&& allActivities.get(i).getDate().equals(visit.getDate())) {
					Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}

		LegalEntity legalEntity = legalEntityDao.getById(visit.getLegalEntityId());

		Activity2 activity = activityDatabase.getVoidActivityById(visit.getActivityId());
		Physician physician = new PhysicianRepository(this).getPhysicianById(visit.getPhysicianId());
		ArrayList<Physician> list = new ArrayList<>();
		list.add(physician);
		PhysicianList physicians = new PhysicianList();
		physicians.setPhysicians(list);

		Intent intent = new Intent(this, MedRepActivity.class);
		intent.putExtra("Physician", physicians);
		intent.putExtra("LegalEntity", legalEntity);
		intent.putExtra("CallingActivityPage", "PlanningActivity");
		intent.putExtra("Activity", activity);
		intent.putExtra("fromF2f", true);
		startActivity(intent);
	}

	/**
	 * Same flow as addVisitToPlan, with the clash check over PhysicianActivityDao links only.
	 */
	public void addVisitFromList(int position) {

		ActivityDatabase activityDatabase = new ActivityDatabase(this);
		PhysicianActivityDao linkRepo = new PhysicianActivityDao(this);

		Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		String selectedDate = "" + calendar.get(Calendar.YEAR);
		selectedDate = selectedDate + "-" + calendar.get(Calendar.MONTH);
		selectedDate = selectedDate + "-" + calendar.get(Calendar.DAY_OF_MONTH);
		formatDate("d-MM-yyyy", "dd-MM-yyyy", selectedDate);

		Calendar cc = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.getDefault());
		String currentDate = sdf.format(cc.getTime());

		final Visit visit = visitAdapter.visibleItems.get(position);

		List<Activity2> allActivities = activityDatabase.getActivitiesForDate(currentDate);
		List<ActivityLink> linkList = linkRepo.getByPhysicianId(visit.getPhysicianId());

		for (int i = 0; i < allActivities.size(); i++) {
			for (int y = 0; y < linkList.size(); y++) {
				if (allActivities.get(i).getActType() == visit.getVisitType()
						&& linkList.get(y).getPhysicianId() == visit.getPhysicianId()
						&& allActivities.get(i).getDate().equals(visit.getDate())) {
					Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}

		LegalEntity legalEntity = legalEntityDao.getById(visit.getLegalEntityId());

		Activity2 activity = activityDatabase.getVoidActivityById(visit.getActivityId());
		Physician physician = new PhysicianRepository(this).getPhysicianById(visit.getPhysicianId());
		ArrayList<Physician> list = new ArrayList<>();
		list.add(physician);
		PhysicianList physicians = new PhysicianList();
		physicians.setPhysicians(list);

		Intent intent = new Intent(this, MedRepActivity.class);
		intent.putExtra("Physician", physicians);
		intent.putExtra("LegalEntity", legalEntity);
		intent.putExtra("CallingActivityPage", "PlanningActivity");
		intent.putExtra("Activity", activity);
		intent.putExtra("fromF2f", true);
		startActivity(intent);
	}

	/**
	 * Opens MedRepActivity with every physician of the visit's speciality at its legal entity plus
	 * any physician already on the activity, and without the fromF2f extra. For example, a
	 * speciality list with ids 4 and 7 and an activity with 7 and 9 gives 4, 7, 9.
	 */
	public void openEntityPlanner(int position) {

		final Visit visit = visitAdapter.visibleItems.get(position);

		LegalEntity legalEntity = legalEntityDao.getById(visit.getLegalEntityId());

		Activity2 act = new ActivityDatabase(this).getVoidActivityById(visit.getActivityId());

		ArrayList<Physician> physicanArrayList = new DepartmentPhysicianDao(this)
				.getDoctorsBySpecialityAndEntity(visit.getSpecialityId(), visit.getLegalEntityId());
		// add the activity's physicians that are not in the list yet
		for (Physician physican2 : new PhysicianRepository(this).getPhysiciansByActivity(act.getId())) {
			boolean alreadyListed = false;
			for (Physician physican1 : physicanArrayList) {
				// Compared by id, so the same physician loaded by both DAOs counts once.
				if (physican2.getID() == physican1.getID()) {
					alreadyListed = true;
				}
			}

			if (!alreadyListed) {
				physicanArrayList.add(physican2);
			}
		}

		PhysicianList physicians = new PhysicianList();
		physicians.setPhysicians(physicanArrayList);
		physicians.setSelectedPhysician(null);
		physicians.setSpeciality(null);
		physicians.setBrick(null);
		Intent intent = new Intent(this, MedRepActivity.class);
		intent.putExtra("Physician", physicians);
		intent.putExtra("CallingActivityPage", "PlanningActivity");
		intent.putExtra("LegalEntity", legalEntity);
		intent.putExtra("Activity", act);

		startActivity(intent);
	}

	/**
	 * Re-formats a date string from one pattern to another under the default locale; for example,
	 * d-MM-yyyy to dd-MM-yyyy turns day 5 into 05. Text that does not parse returns an empty
	 * string.
	 */
	public static String formatDate(String fromTemplate, String toTemplate, String dateFromString) {

		SimpleDateFormat sdf = DateFormatFactory.createDateFormat(fromTemplate, Locale.getDefault());
		SimpleDateFormat toSdf = DateFormatFactory.createDateFormat(toTemplate, Locale.getDefault());

		try {
			return toSdf.format(sdf.parse(dateFromString));
		} catch (ParseException ape) {
			Log.e("formateDateFromstring error", "ParseException - dateFormat");
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}

		return "";
	}

	public void logout(View view) {
		// clear values from preferences
		AppUtils.clearLoggedIn(this);

		startActivity(new Intent(this, Login.class));
	}

	/**
	 * Replaces the list with the given visits and names the first visit's legal entity in the
	 * title; the adapter is built with the passed context.
	 */
	public void showEntityVisits(List<Visit> visits, Context context) {
		currentVisits = visits;
		if (!currentVisits.isEmpty()) {
			titleText.setText("Unplanned Activites for Legal Entity \" " + visits.get(0).getLegalEntityName() + " \" ");
		} else {
			titleText.setText("No unplanned Activites for selected Legal Entity! ");
		}
		visitAdapter = new TargetVisitAdapter(context, currentVisits);
		visitList.setAdapter(visitAdapter);
		visitAdapter.notifyDataSetChanged();
		countText.setText(String.valueOf(currentVisits.size()));
	}

	/**
	 * Prepares a horizontal progress dialog whose maximum is the number of days from now to the
	 * end of the current cycle, then starts PlanningTask with it unless sync settings are stored.
	 * For example, a cycle ending 10 days from now gives a maximum of 10.
	 */
	public void PlanCycleBestTime(View view) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		try {
			if (currentCycle == null) {
				Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
				String dateString = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(calendar.getTime());
				currentCycle = new CycleDao(this).getCycleByDate(dateString);
			}
			SimpleDateFormat format = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			Calendar endCal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			try {
				// An end date that fails to parse leaves endCal at the current time, which gives a
				// maximum of 0.
				endCal.setTime(format.parse(currentCycle.getEndDate()));
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			Calendar beginCal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			try {
				beginCal.setTime(format.parse(currentCycle.getStartDate()));
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			org.joda.time.DateTime today = new org.joda.time.DateTime(calendar.getTimeInMillis());
			org.joda.time.DateTime cycleEnd = new org.joda.time.DateTime(endCal.getTimeInMillis());
			new org.joda.time.DateTime(beginCal.getTimeInMillis());
			new org.joda.time.Period(today, cycleEnd);
			// days left until the end of the cycle
			dialog.setMax(Days.daysBetween(today, cycleEnd).getDays());
		} catch (Exception e) {
			// progress maximum stays unset
		}
		// MyService.syncSettings is set from the JSON stored under list in the settings
		// preferences. Gson returns null when nothing is stored, and JSON that fails to parse is
		// logged to Crashlytics and also gives null. Only a null value lets planning start;
		// otherwise the toast reports a sync in progress.
		String string = getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("list", null);
		Gson gson = new GsonBuilder().create();
		DataBundle settings;
		try {
			settings = gson.fromJson(string, DataBundle.class);
		} catch (Exception e) {
			Crashlytics.logException(e);
			settings = null;
		}
		MyService.syncSettings = settings;
		if (MyService.syncSettings == null) {
			// PlanningTask receives the dialog, which this method itself does not show.
			new PlanningTask(this, dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			Toast.makeText(this, "Sync. in progress, please wait", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Grid of day cells for one month. The constructor turns month and year into labels of the
	 * form day-COLOR-MM-year, where GREY marks padding days from the neighbouring months, BLUE
	 * today and WHITE the other days. Clicking a cell's day button plans the ticked visits on that
	 * day; clicking its count text lists the visits already planned there.
	 */
	public class CalendarGridAdapter extends BaseAdapter implements View.OnClickListener {

		private static final String logTagGrid = "GridCellAdapter";
		private static final int logTagGridLabel = 1;
		String selectedDate;
		private int daysInMonth;
		private int currentDay;
		private int currentWeekDay;
		private Button dayButton;
		private TextView dayText;
		private TextView eventCountText;
		/**
		 * Index 0 is Sunday, matching DAY_OF_WEEK minus 1 as used in printMonth.
		 */
		private final String[] weekDayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
		private final String[] monthNames = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
		/**
		 * Non-leap month lengths indexed 0 to 11; printMonth adds the leap day.
		 */
		private final int[] monthLengths = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		AlertDialog.Builder alertBuilder = null;
		private final Context context;
		final Targeted_Visit_PlanningActivity activity = Targeted_Visit_PlanningActivity.this;
		private final List<String> days;
		private final HashMap<String, Integer> eventCounts;

		@Override
		public Object getItem(int position) {
			return getDayLabel(position);
		}

		/**
		 * month is 1-based. currentDay is set only when month and year are the current ones; other
		 * months keep 0, which no day matches, so they have no BLUE cell.
		 */
		public CalendarGridAdapter(Context context, int textViewResourceId, int month, int year) {
			this.context = context;
			days = new ArrayList<>();

			Log.d(logTagGrid, "==> Passed in Date FOR Month: " + month + " " + "Year: " + year);

			Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

			if (month == calendar.get(Calendar.MONTH) + 1 && year == calendar.get(Calendar.YEAR)) {
				// Find Today's date
				setCurrentDay(calendar.get(Calendar.DAY_OF_MONTH));
			}
			setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));

			Log.d(logTagGrid, "New Calendar:= " + calendar.getTime().toString());
			Log.d(logTagGrid, "CurrentDayOfWeek :" + getCurrentWeekDay());
			Log.d(logTagGrid, "CurrentDayOfMonth :" + getCurrentDay());

			// Build the Calendar (Grid)
			printMonth(month, year);

			eventCounts = buildEventCounts(year, month);
		}

		private String getMonthName(int monthNo) {
			return monthNames[monthNo];
		}

		private String getWeekDayName(int weekDayNo) {
			return weekDayNames[weekDayNo];
		}

		private int getMonthLength(int month) {
			return monthLengths[month];
		}

		public String getDayLabel(int position) {
			return days.get(position);
		}

		@Override
		public int getCount() {
			return days.size();
		}

		/**
		 * Fills days with whole weeks: grey days from the previous month up to the first weekday,
		 * then the month's own days, then grey days from the next month until the count is a
		 * multiple of 7.
		 */
		private void printMonth(int mm, int yy) {
			Log.d(logTagGrid, "==> printMonth: mm: " + mm + " " + "yy: " + yy);

			int currentMonthIndex = mm - 1;
			String currentMonthName = getMonthName(currentMonthIndex);

			daysInMonth = getMonthLength(currentMonthIndex);

			Log.d(logTagGrid, "Current Month:  " + currentMonthName + " having " + daysInMonth + " days.");

			// Gregorian Calendar for the 1st of the requested month
			GregorianCalendar calendar = new GregorianCalendar(yy, currentMonthIndex, 1);

			Log.d(logTagGrid, "Gregorian Calendar:= " + calendar.getTime().toString());

			int prevMonth = 11;
			int daysInPrevMonth;
			int prevYear;
			int nextMonth;
			int nextYear;

			// December: the previous month is November and the next is January of the following
			// year. January: prevMonth keeps its initial 11, which is December of the prior year.
			if (currentMonthIndex == 11) {
				prevMonth = currentMonthIndex - 1;
				daysInPrevMonth = getMonthLength(prevMonth);
				nextYear = yy + 1;
				Log.d(logTagGrid, "*->PrevYear: " + yy + " PrevMonth:" + prevMonth + " NextMonth: 0 NextYear: " + nextYear);
				prevYear = yy;
				nextMonth = 0;
			} else if (currentMonthIndex == 0) {
				prevYear = yy - 1;
				daysInPrevMonth = getMonthLength(11);
				Log.d(logTagGrid, "**--> PrevYear: " + prevYear + " PrevMonth:11 NextMonth: 1 NextYear: " + yy);
				nextYear = yy;
				nextMonth = 1;
			} else {
				prevMonth = currentMonthIndex - 1;
				nextMonth = currentMonthIndex + 1;
				daysInPrevMonth = getMonthLength(prevMonth);
				Log.d(logTagGrid, "***---> PrevYear: " + yy + " PrevMonth:" + prevMonth + " NextMonth: "
						+ nextMonth + " NextYear: " + yy);
				nextYear = yy;
				prevYear = nextYear;
			}

			// number of days to leave blank at the start of the month, 0 for Sunday
			int trailingSpaces = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			Log.d(logTagGrid, "Week Day:" + trailingSpaces + " is " + getWeekDayName(trailingSpaces));
			Log.d(logTagGrid, "No. Trailing space to Add: " + trailingSpaces);
			Log.d(logTagGrid, "No. of Days in Previous Month: " + daysInPrevMonth);

			// The leap day goes to February itself when mm is 2, or to the previous-month padding
			// when March is shown.
			if (calendar.isLeapYear(calendar.get(Calendar.YEAR))) {
				if (mm == 2) {
					++daysInMonth;
				} else if (mm == 3) {
					++daysInPrevMonth;
				}
			}

			// Trailing Month days
			for (int i = 0; i < trailingSpaces; i++) {
				String name = getMonthName(prevMonth);
				// For example, a month starting on Wednesday has 3 padding cells, and after a
				// 30-day month they read 28, 29 and 30.
				int date = daysInPrevMonth - trailingSpaces + 1 + i;
				Log.d(logTagGrid, "PREV MONTH:= " + prevMonth + " => " + name + " " + String.valueOf(date));
				days.add(String.valueOf(date) + "-GREY-" + getMonthName(prevMonth) + "-" + prevYear);
			}

			// Current Month Days
			for (int i = 1; i <= daysInMonth; i++) {
				Log.d(currentMonthName, String.valueOf(i) + " " + getMonthName(currentMonthIndex) + " " + yy);
				if (i == getCurrentDay()) {
					days.add(String.valueOf(i) + "-BLUE-" + getMonthName(currentMonthIndex) + "-" + yy);
				} else {
					days.add(String.valueOf(i) + "-WHITE-" + getMonthName(currentMonthIndex) + "-" + yy);
				}
			}

			// Leading Month days
			int i = 0;
			// The bound is checked again after each add. Because i and days.size() grow together,
			// the loop stops exactly when the size reaches a multiple of 7: 33 labels get 2 extra
			// days (1 and 2) to make 35, while 28 labels get none.
			while (i < days.size() % 7) {
				Log.d(logTagGrid, "NEXT MONTH:= " + getMonthName(nextMonth));
				i++;
				days.add(String.valueOf(i) + "-GREY-" + getMonthName(nextMonth) + "-" + nextYear);
			}
		}

		private HashMap<String, Integer> buildEventCounts(int unusedYear, int unusedMonth) {
			return new HashMap<>();
		}

		/**
		 * Rebinds a recycled or new cell: sets both click handlers, the label, the count text from
		 * dayStatusMap and the colours, and hides days outside the cycle.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.screen_gridcell2, parent, false);
			}

			dayButton = (Button) view.findViewById(R.id.calendar_day_gridcell2);
			dayText = (TextView) view.findViewById(R.id.tv_content_gridcell2);

			dayButton.setOnClickListener(this);
			dayText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDayVisits((String) v.getTag());
				}
			});

			Log.d(logTagGrid, "Current Day: " + getCurrentDay());

			// For example, the label 7-WHITE-03-year splits into day 7, colour WHITE, month 03 and
			// the year.
			String[] day_color = days.get(position).split("-");
			String theday = day_color[0];
			String themonth = day_color[2];
			String theyear = day_color[3];

			// dayStatusMap keys have no leading zero, like the day part of the label. selectedDate
			// is an adapter field, so it keeps its last value when no key matches.
			if (dayStatusMap != null && !dayStatusMap.isEmpty() && dayStatusMap.containsKey(theday)) {
				selectedDate = dayStatusMap.get(theday);
			}

			if (!eventCounts.isEmpty()) {
				if (eventCounts != null && eventCounts.containsKey(theday)) {
					eventCountText = (TextView) view.findViewById(R.id.num_events_per_day);
					Integer numEvents = eventCounts.get(theday);
					eventCountText.setText(numEvents.toString());
				}
			}

			// Set the Day GridCell
			dayButton.setText(theday + " - " + themonth);

			SimpleDateFormat dayOfTheWeek = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			dayOfTheWeek.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

			// Uses the screen's cycle, or else the cycle that contains today.
			Cycle cyc;
			if (currentCycle != null) {
				cyc = currentCycle;
			} else {
				cyc = new CycleDao(Targeted_Visit_PlanningActivity.this).getCycleByDate(dayOfTheWeek.format(
						CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
			}

			SimpleDateFormat dayFormat = DateFormatFactory.createDateFormat("dd");
			DateFormatFactory.createDateFormat("MM");

			try {
				// Only the day and month parts of the cycle dates are used. A cycle starting on
				// day 10 of month 03 hides cells 1 to 9 of month 03, and one ending on day 6 of
				// month 04 hides cells 7 onward of month 04; cells of other months stay visible.
				String cycStartDay = dayFormat.format(dayFormat.parse(cyc.getStartDate()));
				String cycEndDay = dayFormat.format(dayFormat.parse(cyc.getEndDate()));

				String cycStartMonth = dayOfTheWeek.format(dayOfTheWeek.parse(cyc.getStartDate())).split("-")[1];
				String cycEndMonth = dayOfTheWeek.format(dayOfTheWeek.parse(cyc.getEndDate())).split("-")[1];

				// hide days outside the current cycle
				if (Integer.parseInt(theday) < Integer.parseInt(cycStartDay)) {
					if (Integer.parseInt(themonth) == Integer.parseInt(cycStartMonth)) {
						dayButton.setVisibility(View.GONE);
						dayText.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					}
				} else if (Integer.parseInt(theday) > Integer.parseInt(cycEndDay)
						&& Integer.parseInt(themonth) == Integer.parseInt(cycEndMonth)) {
					dayButton.setVisibility(View.GONE);
					dayText.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String dateStamp = theday + "-" + themonth + "-" + theyear;
			// The tag is day-MM-year with no leading zero on the day; both click handlers read it
			// and normalise it with formatDate.
			dayButton.setTag(theday + "-" + themonth + "-" + theyear);
			dayText.setTag(theday + "-" + themonth + "-" + theyear);

			Log.d(logTagGrid, "Setting GridCell " + theday + "-" + themonth + "-" + theyear);

			// Only WHITE and BLUE cells show the count text; BLUE also gets the highlight
			// background.
			if (day_color[1].equals("GREY")) {
				dayButton.setTextColor(Color.parseColor("#DBD9D9"));
			}
			if (day_color[1].equals("WHITE")) {
				dayButton.setTextColor(Color.parseColor("#0000ff"));
				dayText.setText("" + selectedDate);
			}
			if (day_color[1].equals("BLUE") && !day_color[1].equals("GREY")) {
				dayButton.setTextColor(Color.parseColor("#0000ff"));
				dayButton.setBackgroundColor(Color.parseColor("#Fb9c19"));
				dayText.setText("" + selectedDate);
			}

			try {
				view.setLayoutParams(gridCellParams);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}

		/**
		 * Lists the physician, department and group visits planned on the tapped day, and shows
		 * planLeftIcon only when there is at least one.
		 */
		public void showDayVisits(String theDay) {

			new ActivityDatabase(Targeted_Visit_PlanningActivity.this);

			// Normalises the tag's day to two digits, the form the DAO date queries are called
			// with.
			String selectedDate = formatDate("d-MM-yyyy", "dd-MM-yyyy", theDay);
			titleText.setText("Planned Visits on: " + selectedDate);

			((Button) findViewById(R.id.preferedbut)).setVisibility(View.INVISIBLE);

			Log.e("Selected date", selectedDate);
			TargetVisitDao visitDao = new TargetVisitDao(Targeted_Visit_PlanningActivity.this);

			currentVisits = visitDao.getVisitsOnDate(selectedDate);
			currentVisits.addAll(visitDao.getDepartmentVisitsOnDate(selectedDate));
			currentVisits.addAll(visitDao.getGroupVisitsOnDate(selectedDate));

			visitAdapter = new TargetVisitAdapter(Targeted_Visit_PlanningActivity.this, currentVisits);

			visitList.setAdapter(visitAdapter);
			visitAdapter.notifyDataSetChanged();
			countText.setText(String.valueOf(currentVisits.size()));
			if (currentVisits.size() > 0) {
				planLeftIcon.setVisibility(View.VISIBLE);
			} else {
				planLeftIcon.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onClick(View view) {

			selectedPositions.clear();
			new ActivityDatabase(Targeted_Visit_PlanningActivity.this);
			new PhysicianActivityDao(Targeted_Visit_PlanningActivity.this);

			// selectedDate is the tag in dd-MM-yyyy; scheduledDate is the same day as yyyy-MM-dd
			// and is passed only to the clone listener.
			final String selectedDate = formatDate("d-MM-yyyy", "dd-MM-yyyy", (String) view.getTag());
			final String scheduledDate = formatDate("dd-MM-yyyy", "yyyy-MM-dd", selectedDate);

			SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			Calendar selected = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

			try {
				selected.setTime(simpleDateFormat.parse(selectedDate));
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			selected.set(Calendar.HOUR_OF_DAY, 0);
			selected.set(Calendar.MINUTE, 0);
			selected.set(Calendar.SECOND, 0);
			selected.set(Calendar.MILLISECOND, 0);
			Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			simpleDateFormat.format(today.getTime());

			// whole days from the selected date until today
			double daysInPast = today.getTimeInMillis() / 86400000L - selected.getTimeInMillis() / 86400000L;
			TeamDao teamDao = new TeamDao(Targeted_Visit_PlanningActivity.this);
			new AppUtils();
			// Grace period of the logged-in person's team; getByPersonId must return a team, or
			// the click ends with an exception.
			int allowedx = teamDao.getByPersonId(AppUtils.getLoginSession(Targeted_Visit_PlanningActivity.this).getId())
					.getGracePeriod();

			SimpleDateFormat sdf2 = DateFormatFactory.createDateFormat("dd-MM-yyyy");
			sdf2.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			Cycle dCycle = new CycleDao(Targeted_Visit_PlanningActivity.this).getCycleByDate(sdf2.format(today.getTime()));

			// Planning needs a cycle that contains today; beginCal and endCal limit the planning
			// window to that cycle.
			if (dCycle == null) {
				AppUtils.showCancelableMessage(Targeted_Visit_PlanningActivity.this, "Can't Plan Activity, Out of cycle");
				return;
			}
			Calendar beginCal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
			try {
				beginCal.setTime(simpleDateFormat.parse(dCycle.getStartDate()));
			} catch (ParseException | java.text.ParseException e) {
				e.printStackTrace();
			}

			Calendar endCal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
			try {
				endCal.setTime(simpleDateFormat.parse(dCycle.getEndDate()));
			} catch (ParseException | java.text.ParseException e) {
				e.printStackTrace();
			}

			beginCal.add(Calendar.HOUR_OF_DAY, 0);
			beginCal.add(Calendar.MINUTE, 0);
			beginCal.add(Calendar.SECOND, 0);

			// endCal moves to 23:59:59 of the cycle's last day, so that day itself is inside the
			// window.
			endCal.add(Calendar.HOUR_OF_DAY, 23);
			endCal.add(Calendar.MINUTE, 59);
			endCal.add(Calendar.SECOND, 59);

			// A tapped day outside every cycle ends the click without a message.
			if (new CycleDao(Targeted_Visit_PlanningActivity.this).getCycleByDate(selectedDate) == null) {
				return;
			}

			if (allowedx < daysInPast || selected.before(beginCal) || selected.after(endCal)) {
				AppUtils.showCancelableMessage(Targeted_Visit_PlanningActivity.this, "Can't Plan Activity at this date");
				return;
			}

			// The flag comes from the first settings row; 0 forbids any day before today, even
			// within the grace period.
			if (new CorporateDao(Targeted_Visit_PlanningActivity.this).getAll().get(0).getPlannedAndAccomplishInPast() == 0
					&& selected.before(today)) {
				AppUtils.showCancelableMessage(Targeted_Visit_PlanningActivity.this, "Can't Plan Activity In Past");
				return;
			}

			// A local DAO that shadows the planningDao field for the rest of this click.
			final ActivityDatabase planningDao = new ActivityDatabase(Targeted_Visit_PlanningActivity.this);

			Log.e("Selected date", selectedDate);

			boolean anySelected = false;
			for (Visit visit : currentVisits) {
				visit.getActivityId();
				visit.getDescription();

				if (visit.isChecked()) {
					Activity2 activity = planningDao.getVoidActivityById(visit.getActivityId());
					List<Activity2> activities;
					// Clash check: for a type 1 activity, the day's activities at the same legal
					// entity and speciality count; for every other type, those at the same entity
					// and physician.
					if (activity.getActType() != 1) {
						activities = planningDao.getActivitiesForPhysicianOnDate(selectedDate, visit.getLegalEntityId(), visit.getPhysicianId());
					} else {
						activities = planningDao.getDepartmentActivitiesOnDate(selectedDate, visit.getLegalEntityId(), visit.getSpecialityId());
					}

					// With no clash the activity is moved, except type 5, which stays where it is.
					if (activities.isEmpty()) {
						if (activity.getActType() != 5) {
							planningDao.rescheduleActivity(activity.getId(), selectedDate);
						}
					} else {
						boolean rescheduled = false;
						// With a clash, only entity type 9 gets another chance: the activity moves
						// when none of that day's activities shares its affiliation and its date
						// differs from the tapped day, and a parse error also moves it.
						if (visit.getEntityTypeId() == 9) {
							boolean sameAffiliation = false;
							for (Activity2 planned : activities) {
								if (planned.getAffiliationId().equals(activity.getAffiliationId())) {
									sameAffiliation = true;
									break;
								}
							}
							try {
								if (!sameAffiliation && !activity.getDate().equals(
										DateFormatFactory.createDateFormat("dd-MM-yyyy").parse(selectedDate).getTime())) {
									planningDao.rescheduleActivity(activity.getId(), selectedDate);
									rescheduled = true;
								}
							} catch (Exception e) {
								planningDao.rescheduleActivity(activity.getId(), selectedDate);
								rescheduled = true;
							}
						}
						// A visit left unmoved builds the notice at most once per adapter, and
						// closing the notice restarts the screen. Since alertBuilder is then
						// non-null, the normal restart below is skipped and left to the notice.
						if (!rescheduled && alertBuilder == null) {
							alertBuilder = new AlertDialog.Builder(Targeted_Visit_PlanningActivity.this);
							alertBuilder.setMessage("Only one visit per each Affiliation has been planned for the selected record/s ");
							alertBuilder.setCancelable(false);
							alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent reloadIntent = getIntent();
									finish();
									reloadIntent.putExtra("plannedvisitsmonth", todayCalendar.get(Calendar.MONTH));
									reloadIntent.putExtra("plannedvisitsyear", todayCalendar.get(Calendar.YEAR));
									startActivity(reloadIntent);
								}
							});
							alertBuilder.create().show();
						}
					}
					// Set for every ticked visit, whether it was moved or not.
					anySelected = true;
				}
			}

			if (!anySelected) {

				AlertDialog.Builder builder = new AlertDialog.Builder(Targeted_Visit_PlanningActivity.this);
				builder.setTitle("Best Time Planning for " + selectedDate);
				builder.setMessage(" Are you sure you want to clone this date according to a previous Cycle?");
				builder.setCancelable(false);
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				// Yes hands both date forms and the DAO to BestTimeConfirmListener.
				builder.setPositiveButton("Yes", new BestTimeConfirmListener(this, selectedDate, scheduledDate, planningDao));
				DialogUtils.showDialog(builder.create(), Targeted_Visit_PlanningActivity.this);

			} else if (alertBuilder == null) {

				// After moving the checked visits the screen restarts through its own intent, here
				// or when the clash message is closed, so the grid counts and lists are reloaded
				// from the database.
				Intent reloadIntent = getIntent();
				finish();

				reloadIntent.putExtra("plannedvisitsmonth", todayCalendar.get(Calendar.MONTH));
				reloadIntent.putExtra("plannedvisitsyear", todayCalendar.get(Calendar.YEAR));

				startActivity(reloadIntent);
			}
		}

		public int getCurrentDay() {
			return currentDay;
		}

		private void setCurrentDay(int currentDay) {
			this.currentDay = currentDay;
		}

		public void setCurrentWeekDay(int currentWeekDay) {
			this.currentWeekDay = currentWeekDay;
		}

		public int getCurrentWeekDay() {
			return currentWeekDay;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Inner task that computes the per-day planned counts and the scores off the UI thread, then
	 * rebuilds the calendar, fills the programmed and unprogrammed totals and dismisses
	 * loadingDialog.
	 */
	private class LoadCalendarTask extends AsyncTask<Void, Void, Void> {

		long startTime;
		long elapsedTime;
		final WeakReference<Targeted_Visit_PlanningActivity> activityRef;

		LoadCalendarTask(Targeted_Visit_PlanningActivity context) {
			activityRef = new WeakReference<>(context);
		}

		@Override
		protected void onPreExecute() {
			startTime = System.currentTimeMillis();
			Log.v("Async 1", "" + startTime);
		}

		@Override
		protected Void doInBackground(Void... params) {

			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
					+ android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			Activity activity = activityRef.get();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					// activity is destroyed
					return null;
				}
			} else {
				if (activity == null || activity.isFinishing()) {
					// activity is destroyed
					return null;
				}
			}

			activityRef.get().loadScores();
			String monthNumber = Integer.toString(activityRef.get().currentMonth);
			// Pads the month to two digits; with the day padded the same way, day 7 of month 3 is
			// queried as 07-03-year.
			if (monthNumber.length() == 1) monthNumber = "0" + monthNumber;
			for (int dayOfMonth = 1; dayOfMonth <= 31; dayOfMonth++) {
				String date;
				if (Integer.toString(dayOfMonth).length() == 1) {
					date = "0" + dayOfMonth;
				} else {
					date = "" + dayOfMonth;
				}

				String day = date + "-" + monthNumber + "-" + activityRef.get().currentYear;
				// The three counts are added as numbers before the spaces are appended, so 2, 1
				// and 0 give 3 followed by four spaces. Each count uses a new ActivityDatabase.
				activityRef.get().dayStatusMap.put("" + dayOfMonth,
						new ActivityDatabase(activityRef.get()).countPhysicianVisitsByDate(day)
								+ new ActivityDatabase(activityRef.get()).countDepartmentVisitsByDate(day)
								+ new ActivityDatabase(activityRef.get()).countGroupVisitsByDate(day) + "    ");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Activity activity = activityRef.get();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					// activity is destroyed
					return;
				}
			} else {
				if (activity == null || activity.isFinishing()) {
					// activity is destroyed
					return;
				}
			}

			// A new adapter is needed because the grid built in onCreate read dayStatusMap before
			// the counts were written.
			activityRef.get().calendarAdapter = new CalendarGridAdapter(activity, R.id.calendar_day_gridcell2,
					activityRef.get().currentMonth, activityRef.get().currentYear);
			activityRef.get().calendarAdapter.notifyDataSetChanged();
			activityRef.get().calendarGrid.setAdapter(activityRef.get().calendarAdapter);

			activityRef.get().totalProgrammedText = (TextView) activityRef.get().findViewById(R.id.total_programmed_visits_value);
			activityRef.get().totalProgrammedText
					.setText(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")))
							.format(new TargetVisitDao(activityRef.get()).countOwnVoidActivities()));

			activityRef.get().programmedScoreText = (TextView) activityRef.get().findViewById(R.id.programmed_visits_score_value);
			activityRef.get().programmedScoreText
					.setText(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")))
							.format(new TargetVisitDao(activityRef.get()).sumOwnPhysicianValues()));

			((TextView) activityRef.get().findViewById(R.id.total_unprogrammed_visits_value))
					.setText(String.valueOf(new TargetVisitDao(activityRef.get()).countOtherVoidActivities()));

			((TextView) activityRef.get().findViewById(R.id.unprogrammed_visits_score_value))
					.setText(String.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")))
							.format(activityRef.get().unprogrammedScore)));

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			elapsedTime = System.currentTimeMillis() - startTime;
			Log.v("Async 1", "" + elapsedTime);
		}
	}

	/**
	 * Static task, holding the screen through a WeakReference, that loads the filter lookups in
	 * the background: all legal entities, the used legal entity types, bricks, specialities and
	 * affiliation types. It then builds the dialog item arrays on the UI thread. Until
	 * onPostExecute runs, the dialog methods and filterClicked find these arrays and lists null.
	 */
	private static class LoadLookupsTask extends AsyncTask<Void, Void, Void> {
		final WeakReference<Targeted_Visit_PlanningActivity> entityRef;

		LoadLookupsTask(Targeted_Visit_PlanningActivity context) {
			entityRef = new WeakReference<>(context);
		}

		@Override
		protected Void doInBackground(Void... params) {

			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND
					+ android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// Only a null reference is checked here; the other two tasks also test isFinishing.
			if (entityRef.get() == null) {
				return null;
			}
			entityRef.get().legalEntityDao = new LegalEntityDao(entityRef.get());
			// Every legal entity is loaded; these feed the nearby distance search and the distance
			// filter used when nothing is picked.
			entityRef.get().nearbyEntities = entityRef.get().legalEntityDao.getAll();
			entityRef.get().legalEntityTypeDao = new LegalEntityTypeDao(entityRef.get());
			entityRef.get().legalEntityTypes = entityRef.get().legalEntityTypeDao.getUsedTypes();
			entityRef.get().brickDao = new BrickDao(entityRef.get());
			entityRef.get().brickList = entityRef.get().brickDao.getAll();

			// Bricks that only the department frequencies name are appended to brickList as extra
			// Swatch rows. Each row holds the brick's name in setColor, its id in setSize and weight 0,
			// as BrickDao fills a brick's name and id.
			for (BrandRecord dep : new DepartmentFrequencyDao(entityRef.get()).getFrequenciesWithoutBrick()) {
				Swatch b = new Swatch();
				b.setName(dep.getBrickName());
				b.setId(dep.getBrickId());
				b.setWeight(0);
				entityRef.get().brickList.add(b);
			}
			entityRef.get().specialityDao = new SpecialityDao(entityRef.get());
			entityRef.get().specialityList = entityRef.get().specialityDao.getAll();
			entityRef.get().affiliationTypeDao = new AffiliationTypeDao(entityRef.get());
			entityRef.get().affiliationList = entityRef.get().affiliationTypeDao.getAll();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (entityRef.get() == null) {
				return;
			}
			// Each item array keeps the order of its list, while the dialog listeners still match
			// names back to records by text.
			entityRef.get().entityNames = new ArrayList<>();

			for (int i = 0; i < entityRef.get().legalEntityTypes.size(); i++) {
				entityRef.get().entityNames.add(entityRef.get().legalEntityTypes.get(i).getDescription());
			}
			entityRef.get().legalEntityTypeItems = entityRef.get().entityNames.toArray(
					new CharSequence[entityRef.get().entityNames.size()]);
			entityRef.get().legalEntityTypeIcon = (ImageView) entityRef.get().findViewById(R.id.letypefiltericon);

			List<String> brickNames = new ArrayList<>();
			for (int i = 0; i < entityRef.get().brickList.size(); i++) {
				brickNames.add(entityRef.get().brickList.get(i).getName());
			}
			entityRef.get().brickItems = brickNames.toArray(new CharSequence[brickNames.size()]);
			entityRef.get().brickIcon = (ImageView) entityRef.get().findViewById(R.id.brick);

			List<String> specialityNames = new ArrayList<>();
			for (int i = 0; i < entityRef.get().specialityList.size(); i++) {
				specialityNames.add(entityRef.get().specialityList.get(i).getDescription());
			}
			entityRef.get().specialityItems = specialityNames.toArray(new CharSequence[specialityNames.size()]);
			entityRef.get().specialityIcon = (ImageView) entityRef.get().findViewById(R.id.Specialty);

			List<String> affiliationNames = new ArrayList<>();
			for (int i = 0; i < entityRef.get().affiliationList.size(); i++) {
				affiliationNames.add(entityRef.get().affiliationList.get(i).getName());
			}
			entityRef.get().affiliationItems = affiliationNames.toArray(new CharSequence[affiliationNames.size()]);
			entityRef.get().affiliationIcon = (ImageView) entityRef.get().findViewById(R.id.affiliation_type_icon);

			// Class names are the distinct physician classes followed by any department class
			// descriptions not already present, in first-seen order. For example, physicians A, B,
			// A and departments B, C give A, B, C.
			List<CoverageItem> doctors = new PhysicianFrequencyDao(entityRef.get()).getAllFrequencies();
			List<String> coverageClasses = new ArrayList<>();
			for (int i = 0; i < doctors.size(); i++) {
				CoverageItem item = doctors.get(i);
				if (!coverageClasses.contains(item.getPhysicianClass())) {
					coverageClasses.add(item.getPhysicianClass());
				}
			}
			List<BrandRecord> depFrequencies = new DepartmentFrequencyDao(entityRef.get()).getAllFrequencies();
			for (int i = 0; i < depFrequencies.size(); i++) {
				BrandRecord record = depFrequencies.get(i);
				if (!coverageClasses.contains(record.getClassDescription())) {
					coverageClasses.add(record.getClassDescription());
				}
			}
			entityRef.get().classItems = coverageClasses.toArray(new CharSequence[coverageClasses.size()]);
			entityRef.get().classIcon = (ImageView) entityRef.get().findViewById(R.id.class_icon);
		}
	}

	public void popupbrick(View v) {
	}
}
