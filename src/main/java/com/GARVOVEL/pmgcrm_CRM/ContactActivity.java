/*
 * Shows a physician's contact card beside a filterable physician list, with the physician's legal
 * entities and affiliation, and plans visits for the shown physician at the shown entity. onCreate
 * loads the lookup tables into the filter item arrays and fills the list. It then shows either the
 * physician passed in the intent or the first list entry. showPhysician cascades into
 * showLegalEntityAt and showAffiliation, which set selectedPhysician and selectedLegalEntity;
 * createActivity, addVisitActivity and addActivityToday read those two fields, look up the
 * physician-entity coverage row, and build an activity plus a link row that share one generated
 * id. The filter dialogs fill the selected lists, and filterClicked turns them into id or name
 * lists for one repository query, while pressing a volume key captures a screenshot and prepares a
 * support e-mail.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.ContactNameAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.AcademicDegreeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationRoleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TerritoryDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.AcademicDegree;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The listener classes built in this class all receive this activity instance; fields left
 * package-visible or public, such as pendingDialogIndex and the selected filter lists, are
 * reachable from them.
 */
public class ContactActivity extends BaseActivity {

	/**
	 * Both dialog ids are 999, so showDialog with either one reaches the first branch of
	 * onCreateDialog and opens the same date picker.
	 */
	static final int PICKER_DIALOG_ID = 999;
	static final int DATE_DIALOG_ID = 999;

	ImageView specialtyIcon, brickIcon, classIcon, frequencyIcon,
			arrowIcon, arrowSelectNumberIcon, addLegalEntityIcon,
			editLegalEntityImg;
	protected ImageView placeholderIcon;
	protected ImageView spareImage;
	TextView legalEntityNameView, specialityView, legalEntityAddressView,
			legalEntityTypeView, brickView, territoryView,
			countLegalEntityView, legalEntityPositionView,
			departmentSpecialityView, affiliationSpecialityView,
			affiliationRoleView, affiliationValueView,
			affiliationFrequencyView, selectedCountView, selectedOfView,
			totalCountView, visitHistoryView, bestTimeView, loyalityView,
			academicDegreeView, phoneTypeView, physicianNameView;
	EditText emailView, mobileView, dateView;

	ListView contactsList, secondaryList;

	/**
	 * The same object as this; it is handed to each ContactNameAdapter whenever the list is
	 * rebuilt.
	 */
	Activity activity = this;

	/**
	 * Full physician list sorted by name, reloaded when filters are cleared; selectPhysicianAt
	 * indexes into it even while the adapter shows a filtered list.
	 */
	ArrayList<Physician> physicians;
	/**
	 * Entities of the physician last shown, reloaded from the database on each showLegalEntity or
	 * showLegalEntityAt call.
	 */
	ArrayList<LegalEntity> legalEntities;

	/**
	 * One-based position of the shown entity within legalEntities; SwitchLegalEntity reuses it as
	 * the zero-based index of the next entity.
	 */
	int legalEntityPosition;

	/**
	 * Set by selectPhysicianAt or from the intent extra; showLegalEntity and AddEditContact read
	 * it, while the planning methods read selectedPhysician instead.
	 */
	Physician currentPhysician;
	// -------------filter

	protected ArrayList<String> selectedBricks = new ArrayList<String>();
	/**
	 * filterClicked sends this list, not selectedBricks, as the brick filter whenever any brick is
	 * selected; clearfiltersicon empties both.
	 */
	ArrayList<String> filteredBricks = new ArrayList<String>();
	protected ArrayList<String> selectedSpecialities = new ArrayList<String>();
	/**
	 * filterClicked sends this list, not selectedSpecialities, as the speciality filter whenever
	 * any speciality is selected; clearfiltersicon empties both.
	 */
	ArrayList<String> filteredSpecialities = new ArrayList<String>();

	/**
	 * Display names in brickList order, so index i in the brick dialog matches brickList.get(i).
	 */
	protected CharSequence[] brickNames;
	List<Swatch> brickList;
	BrickDao brickDao;

	/**
	 * Text from the last location fix; both stay null until a fix arrives, and the planning
	 * methods then store the text "null" through string concatenation.
	 */
	String latitude, longitude;
	/**
	 * Speciality descriptions in specialityList order.
	 */
	protected CharSequence[] specialityItems;
	List<Speciality> specialityList;
	SpecialityDao specialityDao;

	/**
	 * Rebuilt each time its dialog opens, from which names are already in the matching selected
	 * list.
	 */
	boolean[] brickChecked;
	boolean[] specialityChecked;

	// -----------filter(class)
	protected CharSequence[] classItems;
	/**
	 * Class names chosen in the class dialog; filterClicked passes this list itself to the query,
	 * unlike the brick and speciality filters.
	 */
	protected ArrayList<String> selectedClasses = new ArrayList<String>();
	ArrayList<String> filteredClasses = new ArrayList<String>();
	boolean[] classChecked;

	// ------------frequency------------------
	protected CharSequence[] frequencyItems;
	/**
	 * Frequency texts chosen in the frequency dialog; passed directly to the query, like
	 * selectedClasses.
	 */
	protected ArrayList<String> selectedFrequencies = new ArrayList<String>();
	ArrayList<String> filteredFrequencies = new ArrayList<String>();
	boolean[] frequencyChecked;

	// ---------physician info-----------------
	Physician selectedPhysician;

	// --int for count physicians-----
	int totalCount, visibleCount;

	// ---------activity------

	ActivityDatabase activityDao;
	/**
	 * Reads and inserts the physician-to-activity link rows (ActivityLink) used by
	 * createActivity's checks, addVisitActivity's physician path and addActivityToday.
	 */
	PhysicianActivityDao visitScheduleDao;
	/**
	 * Reads all department link rows and inserts new ones for the department path of
	 * addVisitActivity.
	 */
	DepartmentActivityDao physicianActivityDao;

	DepartmentFrequencyDao visitDao;
	PhysicianFrequencyDao physicianLegalEntityDao;

	/**
	 * Public and set by showDatePicker just before the picker opens, together with
	 * pendingPosition.
	 */
	public int pendingDialogIndex = 0;
	/**
	 * Current time in the country time zone, captured once in onCreate; the picker defaults and
	 * addActivityToday read it, so it does not move forward while the screen stays open.
	 */
	Calendar today;
	Cycle currentCycle;
	AffiliationDao affiliationDao;
	AffiliationRoleDao affiliationRoleDao;
	LegalEntityTypeDao legalEntityTypeDao;
	PhysicianRepository physicianDao;
	TerritoryDao territoryDao;
	/**
	 * Looks up the coverage row of one physician at one legal entity; createActivity, PlanButton,
	 * addVisitActivity, addActivityToday and showAffiliation all start from that row.
	 */
	PhysicianFrequencyDao affiliationLookupDao;
	/**
	 * Initial year, month and day of the date picker; the month is zero-based, as Calendar.MONTH
	 * gives it.
	 */
	int pickerYear;
	int pickerMonth;
	int pickerDay;

	/**
	 * Entity shown on the card, set by showLegalEntity and showLegalEntityAt only when the
	 * physician has at least one entity.
	 */
	LegalEntity selectedLegalEntity;
	// The visit that createActivity moved to today; the visit type dialog's buttons open it.
	Intent visitIntent;

	ContactNameAdapter physicianListAdapter;

	/**
	 * Row position passed to showDatePicker, kept alongside pendingDialogIndex.
	 */
	private int pendingPosition;
	private Location currentLocation;
	private LocationChecker locationHelper;

	/**
	 * Returns true for every key: volume keys never reach super, and other keys go to super but
	 * its result is ignored, so the event always counts as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			// volume keys capture a screenshot and open a support e-mail
			Date date = new Date();
			// hh is the 12-hour field with no AM/PM marker, so captures at 01:00 and 13:00 with
			// the same minutes and seconds produce the same name and the later file overwrites the
			// earlier one.
			CharSequence fileStamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", date);
			try {
				// Screenshots go to App-Screenshots on external storage, and each file is named
				// from the formatted date.
				String picdirectoycreate = Environment
						.getExternalStorageDirectory().toString()
						+ "/App-Screenshots/";
				String mPath = picdirectoycreate + fileStamp + ".jpg";

				// create bitmap screen capture
				View contentView = findViewById(android.R.id.content);
				// Caching is on only long enough for createBitmap to read the cached view image,
				// then switched off again.
				contentView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
				contentView.setDrawingCacheEnabled(false);

				File imageFile = new File(mPath);

				File dir = new File(Environment.getExternalStorageDirectory()
						.toString() + "/App-Screenshots");

				// The directory must exist before FileOutputStream opens the file; otherwise the
				// open throws and the catch below receives the error.
				if (dir.exists()) {

				} else {
					dir.mkdir();
				}

				FileOutputStream outputStream = new FileOutputStream(imageFile);
				int quality = 100;
				// 100 is the highest JPEG quality setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						outputStream);
				outputStream.flush();
				outputStream.close();

				StringBuilder builder;

				builder = new StringBuilder();

				// Stays 0 when no user name is saved; if a name is saved but no id, getInt returns
				// -1.
				int uid = 0;

				SharedPreferences settings = getApplicationContext()
						.getSharedPreferences("sp_medicalrep_data",
								Context.MODE_PRIVATE);
				if (settings.contains("userName")) {

					uid = settings.getInt("userId", -1);

				}

				// The person is looked up twice; if the lookup yields null for this uid, the
				// NullPointerException reaches the Throwable catch and no e-mail is prepared.
				builder.append(" Person Data: "
						+ new PersonDao(this)
								.getPersonById(uid).getName()
						+ "     "
						+ new PersonDao(this)
								.getPersonById(uid).getCode()
						+ "   \n");

				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

				// Get serial number

				String device = NetworkUtils
						.getDeviceSerial(getApplicationContext());

				builder.append(" Device serial: " + device + "     \n");
				String version = " ";
				// Stays null when SyncTime was never saved, so the body then reads "null" there.
				String status = null;

				// get sync. status

				SharedPreferences syncPrefs = getSharedPreferences(
						"sp_medicalrep_data", Context.MODE_PRIVATE);

				if (syncPrefs.contains("SyncTime")) {
					status = syncPrefs.getString("SyncTime", "");
				}

				String response = syncPrefs.getString("Syncresponse", "");

				builder.append(" Sync. status: " + status + "  Sync Status:  "
						+ response + "   \n");

				// get version number
				PackageInfo pInfo = getPackageManager().getPackageInfo(
						getApplicationContext().getPackageName(), 0);
				// Spaces are removed from the version name before it goes into the body.
				version = pInfo.versionName;
				version = version.replaceAll(" ", "");

				builder.append(" Version number: " + version + "       \n\n\n\n");
				builder.append("* please replace this text with your message explaining the issue *");

				String subject = "Ticket issue";

				Intent email = new Intent(Intent.ACTION_SENDTO);
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_SUBJECT, subject);
				email.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file://" + imageFile.getAbsolutePath()));
				email.putExtra(Intent.EXTRA_TEXT, builder.toString());

				CorporateDao corporateDao = new CorporateDao(this);

				List<AppSettings> settingsRows = corporateDao.getAll();

				// An empty settings table throws IndexOutOfBoundsException here; the Throwable
				// catch receives it, and neither the chooser nor the message dialog appears.
				AppSettings corporateSettings = settingsRows.get(0);

				String supportEmail = corporateSettings.getEmail();

				String[] recipients = { supportEmail };

				email.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);

				email.setData(Uri.parse("mailto:"));
				email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent chooser = Intent.createChooser(email, "Choose App");
				// The chooser starts only when some app can handle the e-mail intent; otherwise
				// only the message dialog below appears.
				if (email.resolveActivity(getPackageManager()) != null) {
					startActivity(chooser);
				}

				// Shown in addition to the chooser; SendIssueClickListener gets the same report
				// text, the message field and the screenshot file.
				Dialog messageDialog = new Dialog(this);
				messageDialog.setTitle("Enter your message/issue");
				messageDialog.setContentView(R.layout.sendmessagedialog);

				Button editMsg_btn = (Button) messageDialog.findViewById(R.id.button1);

				EditText editText_message = (EditText) messageDialog
						.findViewById(R.id.messageedittext);
				editMsg_btn.setOnClickListener(new SendIssueClickListener(this,
						builder, editText_message, imageFile));
				DialogUtils.show(messageDialog, this);

			} catch (Throwable e) {
				// Several error may come out with file handling or OOM
				e.printStackTrace();

					// Errors, including OutOfMemoryError from the bitmap, are printed and then
					// passed to the thread's default uncaught-exception handler.
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(
									Thread.currentThread(), e);
				}

		} else {

			super.onKeyDown(keyCode, event);

		}

		return true;
	}

	/**
	 * Builds all lookup data before any physician is shown, because showPhysician and its helpers
	 * read the DAOs, views and item arrays assigned here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View container = inflater.inflate(R.layout.contact, null, false);
		// Inserted as the first child of the drawer layout provided by BaseActivity.
		mDrawerLayout.addView(container, 0);


		ImageView imageView1 = (ImageView) container
				.findViewById(R.id.imageView1);

		// Only the first settings row is used for the logo name.
		List<AppSettings> sat = new CorporateDao(
				getApplicationContext()).getAll();// setting header logo
		// Any exception thrown while building the request, such as from an empty settings table or
		// a null logo name, falls back to the bundled logo drawable; load failures inside Glide
		// are not caught here.
		try {
			if (!sat.get(0).getLogo().toLowerCase()
					.contains("phoenixlogo")) {

				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F"
								+ sat.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(imageView1);

			} else {

				Glide.with(this)
						.load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F"
								+ sat.get(0).getLogo().toString() + "?alt=media")
						.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(imageView1);
			}
		} catch (Exception e) {
			imageView1.setImageResource(R.drawable.phoenixlogo);
		}

		visitHistoryView = (TextView) findViewById(R.id.visithistory);

		bestTimeView = (TextView) findViewById(R.id.besttimetovisit);

		activityDao = new ActivityDatabase(this);
		visitScheduleDao = new PhysicianActivityDao(this);
		physicianActivityDao = new DepartmentActivityDao(this);
		physicianLegalEntityDao = new PhysicianFrequencyDao(
				this);
		visitDao = new DepartmentFrequencyDao(this);
		// Fixes today once in the configured country time zone; the picker defaults below come
		// from it.
		today = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

		pickerYear = today.get(Calendar.YEAR);
		pickerMonth = today.get(Calendar.MONTH);
		pickerDay = today.get(Calendar.DAY_OF_MONTH);

		// The first cycle row is kept. With an empty cycle table it stays null, and planning
		// stops with the "Cycle ended" toast.
		List cycleRows = new CycleDao(this).getAll();
		currentCycle = cycleRows.isEmpty() ? null : (Cycle) cycleRows.get(0);

		affiliationDao = new AffiliationDao(this);
		specialityDao = new SpecialityDao(
				this);
		affiliationRoleDao = new AffiliationRoleDao(
				this);
		legalEntityTypeDao = new LegalEntityTypeDao(
				this);
		physicianDao = new PhysicianRepository(
				this);
		territoryDao = new TerritoryDao(this);
		affiliationLookupDao = new PhysicianFrequencyDao(
				this);

		contactsList = (ListView) findViewById(R.id.lvContacts_v);

		loyalityView = (TextView) findViewById(R.id.loyalityparameter);

		brickDao = new BrickDao(this);
		// brickList is extended below, so its final order decides brickNames and the ids
		// filterClicked sends.
		brickList = brickDao.getAll();

			// add the bricks of department frequencies that have no brick record
			DepartmentFrequencyDao ald = new DepartmentFrequencyDao(
					this);
			// Each returned row adds one Swatch with weight 0, so two rows for the same missing
			// brick add that brick twice.
			List<BrandRecord> physiciansLegalEntities = ald
					.getFrequenciesWithoutBrick();

			for (int i = 0; i < physiciansLegalEntities.size(); i++) {

				Swatch brick = new Swatch();

				brick.setName(physiciansLegalEntities.get(i).getBrickName());
				brick.setId(physiciansLegalEntities.get(i).getBrickId());
				brick.setWeight(0);

				brickList.add(brick);

			}

			List<String> brickNameList = new ArrayList<String>();

			for (int i = 0; i < brickList.size(); i++) {
				brickNameList.add(brickList.get(i).getName());

			}

			// brickNames matches brickList index for index.
			brickNames = brickNameList.toArray(new CharSequence[brickNameList.size()]);

			brickIcon = (ImageView) findViewById(R.id.brick);

		// Initiate speciality
		specialityDao = new SpecialityDao(
				this);
		// specialityItems index i is the description of specialityList.get(i); filterClicked sends
		// ids from the same list.
		specialityList = specialityDao.getAll();

		List<String> specialityNames = new ArrayList<String>();
		for (int i = 0; i < specialityList.size(); i++) {
			specialityNames.add(specialityList.get(i).getDescription());
		}
		specialityItems = specialityNames.toArray(new CharSequence[specialityNames.size()]);

		specialtyIcon = (ImageView) findViewById(R.id.Specialty);

		// initiate class data
		List<CoverageItem> allPhysiciansFrequencies = new PhysicianFrequencyDao(
				this).getAllFrequencies();

		List<String> classNames = new ArrayList<>();

		// Class names are collected without duplicates, physician classes first and then
		// department classes, each in the order the DAO returns them.
		for (int i = 0; i < allPhysiciansFrequencies.size(); i++) {
			CoverageItem physicianFrequency = allPhysiciansFrequencies.get(i);

			if (!classNames.contains(physicianFrequency.getPhysicianClass()))
				classNames.add(physicianFrequency.getPhysicianClass());
		}
		List<BrandRecord> allDepartmentFrequencies = new DepartmentFrequencyDao(
				this).getAllFrequencies();

		for (int i = 0; i < allDepartmentFrequencies.size(); i++) {
			BrandRecord physicianLegalEntity = allDepartmentFrequencies.get(i);
			if (!classNames.contains(physicianLegalEntity
					.getClassDescription()))
				classNames.add(physicianLegalEntity
						.getClassDescription());
		}
		classItems = classNames.toArray(new CharSequence[classNames.size()]);
		classIcon = (ImageView) findViewById(R.id.class_icon);

		// Frequencies come only from physician coverage rows, each value kept once; values 2, 4, 2
		// give the items "2" and "4".
		List<Integer> frequencyList = new ArrayList<>();
		for (int i = 0; i < allPhysiciansFrequencies.size(); i++) {
			CoverageItem physicianFrequency = allPhysiciansFrequencies.get(i);

			if (!frequencyList.contains(physicianFrequency.getFrequency())) {
				frequencyList.add(physicianFrequency.getFrequency());
			}
		}

		List<String> frequencyNames = new ArrayList<>();
		for (int i = 0; i < frequencyList.size(); i++) {
			frequencyNames.add(frequencyList.get(i).toString());
		}

		frequencyItems = frequencyNames.toArray(new CharSequence[frequencyNames.size()]);
		frequencyIcon = (ImageView) findViewById(R.id.frequency_icon);

		// The cast requires the repository to return an ArrayList; any other List type throws
		// ClassCastException here.
		physicians = (ArrayList<Physician>) new PhysicianRepository(
				this).getPhysiciansSortedByName();

		// adapter - sort physician's list
		physicianListAdapter = new ContactNameAdapter(
				activity, physicians);
		contactsList.setAdapter(physicianListAdapter);

		// The DAOs and views used by showPhysician are all assigned above, so this block must stay
		// after them.
		try {
			currentPhysician = (Physician) this
					.getIntent().getSerializableExtra(
							"MyPhysician");
			// A physician passed as the MyPhysician extra is shown without touching the list;
			// otherwise the first list entry is shown.
			if (currentPhysician != null) {
				showPhysician(currentPhysician);

			} else {
				selectPhysicianAt(0);
			}
		} catch (Exception e) {
			// On any failure the first physician is shown and the exception is then passed to the
			// default handler.
			selectPhysicianAt(0);
			e.printStackTrace();

				Thread.getDefaultUncaughtExceptionHandler()
						.uncaughtException(
								Thread.currentThread(), e);
			}

		contactsList.setOnItemClickListener(new ContactItemClickListener2(
				this));

		selectedCountView = (TextView) findViewById(R.id.selectedcontacts_p1);

		selectedOfView = (TextView) findViewById(R.id.selectedcontacts_p2);

		totalCountView = (TextView) findViewById(R.id.selectedcontacts_p3);

		// Read after setAdapter, so both counts equal the full list size at start.
		totalCount = contactsList.getCount();

		visibleCount = contactsList.getCount();

		selectedCountView.setText("" + totalCount);
		selectedOfView.setText(" selected of ");
		totalCountView.setText("" + totalCount);

		visitScheduleDao = new PhysicianActivityDao(this);
		// showLocationDialogIfNeeded creates locationHelper, which loadCurrentLocation reads, so
		// these two calls must keep this order.
		showLocationDialogIfNeeded();
		loadCurrentLocation();

	}

	/**
	 * CLEAR_TOP brings an existing Home to the front and finishes the activities above it instead
	 * of stacking a new Home.
	 */
	public void GoToHome(View v) {
		Intent main = new Intent(this, Home.class);
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(main);
	}

	/**
	 * checks for location settings and show dialog
	 */
	public void showLocationDialogIfNeeded() {

		// Replaces any earlier helper; loadCurrentLocation uses this instance.
		locationHelper = new LocationChecker(this);

		String msg = "";
		msg = locationHelper.checkLocationSettings();
		// A non-empty message from checkLocationSettings opens the settings dialog; an empty one
		// shows nothing.
		if (!msg.equals("")) {
			// Showing the alert message
			locationHelper.buildSettingsDialog(this).show();
		}

	}

	private void loadCurrentLocation() {
		try {
			// A failure leaves currentLocation at its previous value and is passed to the default
			// handler.
			currentLocation = locationHelper.getLocation();
		} catch (Exception e) {
			e.printStackTrace();

				Thread.getDefaultUncaughtExceptionHandler()
						.uncaughtException(
								Thread.currentThread(), e);
			}
		if (currentLocation != null) {
			// Coordinates are kept as decimal text; without a location both fields keep their
			// earlier values, null at first.
			latitude = currentLocation.getLatitude() + "";
			longitude = currentLocation.getLongitude() + "";
		}
	}

	/**
	 * Shows the visit-type dialog for the physician shown at the selected entity. If that
	 * physician has a pending activity at the entity, the first one is first moved to today;
	 * otherwise addActivityToday plans a new one.
	 */
	public void createActivity(View v) {
		// Needs selectedPhysician and selectedLegalEntity set; the coverage row found here
		// supplies the physician and entity ids for every lookup below.
		CoverageItem phy_fre = affiliationLookupDao.findByPhysicianAndEntity(
				selectedPhysician.getID(), selectedLegalEntity.getId());
		// Both button listeners are attached now, but the dialog is shown only at the end, after
		// the visit date may have been moved.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please Select Visit Type");
		builder.setPositiveButton("Service Visit",
				new ContactActivityVisitListener(this));
		builder.setNegativeButton("Detailing Visit",
				new ContactActivityDetailingListener(this));

		ActivityDatabase adb = new ActivityDatabase(
				this.getBaseContext());
		PhysicianActivityDao linkDao = new PhysicianActivityDao(
				this.getBaseContext());

		// The entity's pending activities are matched against the physician's link rows below, so
		// only this physician's visits remain.
		List<Activity2> activityList = adb
				.getPendingActivitiesForEntity(phy_fre.getLegalEntityId());

		List<ActivityLink> physicianActivityList = linkDao
				.getByPhysicianId(phy_fre.getPhysicianId());

		List<Activity2> activityList2 = new ArrayList<Activity2>();
		List<ActivityLink> physicianActivityList2 = new ArrayList<ActivityLink>();

		// Keeps only links whose physician id matches; an empty result sends the method to
		// addActivityToday.
		for (ActivityLink s : physicianActivityList) {
			if (s.getPhysicianId() == phy_fre.getPhysicianId()) {
				physicianActivityList2.add(s);
			}
		}

		// An activity is added once per matching link, so an activity with two links appears
		// twice; only the first entry is used.
		for (Iterator<Activity2> iterator = activityList
				.iterator(); iterator.hasNext();) {
			Activity2 legalEntityActivity = iterator
					.next();

			for (Iterator<ActivityLink> it = physicianActivityList
					.iterator(); it.hasNext();) {
				ActivityLink PhysicianActivity = it
						.next();
				if (legalEntityActivity.getLegalEntityId() == phy_fre.getLegalEntityId()
						&& legalEntityActivity.getId() == PhysicianActivity
								.getActivityId()) {
					activityList2.add(legalEntityActivity);

				}
			}

		}
		// No pending visit of this physician at this entity, so a new visit for today is planned;
		// visitIntent then keeps whatever it held before.
		if (activityList2.isEmpty() || physicianActivityList2.isEmpty()) {
			addActivityToday();

		} else {

			// The first matching pending visit is the one moved to today.
			Activity2 plannedActivity = activityList2
					.get(0);

			linkDao.countActivityRows(plannedActivity.getId());

			SimpleDateFormat sdf = DateFormatFactory
					.createDateFormat("dd-MM-yyyy");
			java.util.Calendar calendar = CalendarFactory
					.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			Date date = calendar.getTime();
			// Today as dd-MM-yyyy in the country time zone, the same text form stored activity
			// dates are compared in.
			String pickerDate = sdf.format(date);

			List<Integer> physicianActivityIds = new ArrayList<Integer>();
			physicianActivityIds.add(plannedActivity.getId());
			List<Activity2> activityList3 = new ArrayList<Activity2>();

			List<ActivityLink> physicianActivityList0 = linkDao
					.getByPhysicianId(phy_fre.getPhysicianId());

			if (physicianActivityList0.size() == 0
					|| physicianActivityList0.isEmpty()) {

			} else {
				// Removes links whose activity is voided (void status 1); i is decremented so the
				// element shifted into slot i is checked too.
				for (int i = 0; i < physicianActivityList0.size(); i++) {
					if ((adb.getVoidActivityById(
							physicianActivityList0
									.get(i).getActivityId())
							.getVoidStatus()) == 1) {
						physicianActivityList0
								.remove(i);
						i--;
					}

				}

				// Keeps the physician's non-voided activities whose date text equals today's.
				for (int j = 0; j < physicianActivityList0
						.size(); j++) {

					if (adb.getVoidActivityById(physicianActivityList0
							.get(j).getActivityId()) != null
							&& adb.getVoidActivityById(
									physicianActivityList0
											.get(j).getActivityId())
									.getDate().equals(
											pickerDate)) {

						activityList3.add(adb
								.getVoidActivityById(
										physicianActivityList0
												.get(j).getActivityId()));
					}
				}

				// The method stops without showing the dialog when an activity at this entity other
				// than plannedActivity is already planned for today and the physician links to a
				// different activity.
				for (Activity2 todayActivity : activityList3) {

					if (todayActivity.getId() != plannedActivity.getId() && todayActivity.getLegalEntityId() == phy_fre.getLegalEntityId()) {
						for (ActivityLink link : physicianActivityList0) {

							if (todayActivity.getId() != link
									.getActivityId()
									&& link.getPhysicianId() == phy_fre
											.getPhysicianId()) {
								Toast.makeText(
										this,
										"Can't Change Activity Date Because there is a similar activity in this date",
										Toast.LENGTH_SHORT)
										.show();

								return;

							}
						}

					}

				}

			}
			// The moved visit starts at midnight today; changeActivityDate writes the same date to
			// the stored row.
			plannedActivity.setTimeFrom("00:00:00");
			plannedActivity.setDate(DateFormatFactory.createDateFormat(
					"dd-MM-yyyy").format(
					CalendarFactory.getCalendar(TimeZone
							.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)))
							.getTime()));
			adb.changeActivityDate(
					plannedActivity.getId(),
					DateFormatFactory.createDateFormat(
							"dd-MM-yyyy")
							.format(CalendarFactory
									.getCalendar(
											TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)))
									.getTime()));

			// Carries a one-element physician list, the entity, the caller tag and the moved
			// activity; it is stored here, not started.
			Intent intent = new Intent(this.getBaseContext(),
					MedRepActivity.class);

			List<Physician> list = new ArrayList<Physician>();

			list.add(new PhysicianRepository(
					this.getBaseContext())
					.getPhysicianFrequencyById(
							phy_fre.getPhysicianId()));

			PhysicianList PV = new PhysicianList();

			PV.setPhysicians(list);

			intent.putExtra("Physician", PV);

			LegalEntityDao photodb = new LegalEntityDao(
					this.getBaseContext());
			LegalEntity physicianLegalEntityPhotos = photodb
					.getById(phy_fre.getLegalEntityId());
			intent.putExtra("LegalEntity", physicianLegalEntityPhotos);

			intent.putExtra("CallingActivityPage",
					"PhysicianCardActivity");
			intent.putExtra("Activity", plannedActivity);
			visitIntent = intent;

		}

		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);

		DialogUtils.show(builder.create(), this);

	}

	public void AlphaFilter(View v) {

		switch (v.getId()) {

		default:

			return;
		}
	}

	/**
	 * Display physician data by selecting it from physicians list
	 *
	 * @param pos
	 */
	void selectPhysicianAt(int pos) {
		// show physician at index pos

		currentPhysician = this.physicians.get(pos);
		// currentPhysician was just taken from the unfiltered physicians list, so pos is an index
		// into that list; a pos outside it throws IndexOutOfBoundsException.
		showPhysician(currentPhysician);

	}

	/**
	 * Sets selectedPhysician, fills the read-only contact fields and moves on to the physician's
	 * first legal entity and its affiliation.
	 */
	public void showPhysician(Physician p) {

		// show p data
		selectedPhysician = p;
		// Only the first name is shown.
		String name = p.getFirstName(); // physician name

		physicianNameView = (TextView) findViewById(R.id.physicianNameTextView);
		physicianNameView.setText(" " + name);

		specialityView = (TextView) findViewById(R.id.specialityTextView);

		arrowSelectNumberIcon = (ImageView) findViewById(R.id.arrow51_selectnumber);
		phoneTypeView = (TextView) findViewById(R.id.phonetype);
		academicDegreeView = (TextView) findViewById(R.id.academicdegree);
		arrowIcon = (ImageView)findViewById(R.id.arrow5);

		AcademicDegreeDao degreeDao=new AcademicDegreeDao(this);
		List<AcademicDegree> academicDegreeList=degreeDao.getAll();
		// items2 holds every degree name in DAO order for the edit listener; the degree text
		// changes only when an id matches, otherwise it keeps the previous physician's text.
		final CharSequence[] items2=new CharSequence[academicDegreeList.size()];
		int degreeIndex=0;
		for (AcademicDegree academicDegree : academicDegreeList) {
			if(academicDegree.getId()==selectedPhysician.getAcademicDegreeID()){

				academicDegreeView.setText(academicDegree.getName());
			}
			items2[degreeIndex]=academicDegree.getName();
			degreeIndex++;
		}
		academicDegreeView.setOnClickListener(null)
		;

		Speciality spec = specialityDao.getByPhysicianId(p.getID());

		List<Speciality> spl = specialityDao.getAll();
		final List<Speciality> speIDList = spl;
		// items holds every speciality description in the same order as speIDList, so an index
		// chosen later maps back to a speciality.
		final CharSequence[] items = new CharSequence[spl.size()];
		int i = 0;
		for (Iterator<Speciality> iterator = spl.iterator(); iterator
				.hasNext();) {
			Speciality speciality = iterator.next();
			items[i] = speciality.getDescription();
			i++;
		}

		specialityView.setOnClickListener(null)
		;

		specialityView.setText(" " + spec.getDescription());

		emailView = (EditText) findViewById(R.id.emailTextView1);
		// A null value becomes empty and each "null" substring is removed, so a stored "null"
		// shows as a single space.
		emailView.setText(" "
				+ (p.getEmail() == null ? "" : p.getEmail().replaceAll(
						"null", "")));

		mobileView = (EditText) findViewById(R.id.MobileTextView1);
		mobileView.setText(" " + (p.getMobileNumber() == null ? "" : p.getMobileNumber().replaceAll("null", "")));

		dateView = (EditText) findViewById(R.id.date1);
		dateView.setText(" " + (p.getBirthDate() == null ? "" : p.getBirthDate().replaceAll("null", "")));

		// The contact fields start disabled; EnableEditClickListener receives the speciality and
		// degree arrays and lists.
		emailView.setEnabled(false);
		mobileView.setEnabled(false);
		dateView.setEnabled(false);
		academicDegreeView.setEnabled(false);
		specialityView.setEnabled(false);

		// Always starts at the physician's first entity.
		showLegalEntityAt(p.getID(), 0);

		ImageView imageEdit = (ImageView) findViewById(R.id.imageView_edit);

		addLegalEntityIcon = (ImageView) findViewById(R.id.addleicon);
		addLegalEntityIcon.setOnClickListener(null);

		imageEdit.setOnClickListener(null);

		imageEdit.setOnClickListener(new EnableEditClickListener(this,
				items, speIDList,items2,academicDegreeList));

		bestTimeView.setOnClickListener(null)
		;

		// Both listeners receive this physician p.
		bestTimeView.setOnClickListener(new BestTimeContactsClickListener(
				this, p));

		visitHistoryView.setOnClickListener(null)
		;

		visitHistoryView
				.setOnClickListener(new PhysicianHistoryClickListener(this, p));

	}

	/**
	 * Display current physician's legal entity at the given position
	 *
	 * @param pos
	 */
	private void showLegalEntity(int pos) {

		// Reloads the list for currentPhysician on every call, so pos must be valid for the fresh
		// list; showLegalEntityAt does the same for an explicit id and puts a leading space before
		// each text.
		legalEntities = (ArrayList<LegalEntity>) new LegalEntityDao(
				this).getByPhysicianId(currentPhysician.getID());

		// With no entities nothing on screen changes, and selectedLegalEntity keeps its earlier
		// value.
		if (legalEntities != null && legalEntities.size() > 0) {

			selectedLegalEntity = this.legalEntities.get(pos);

			legalEntityNameView = (TextView) findViewById(R.id.legalEntityNameeTextView);
			legalEntityAddressView = (TextView) findViewById(R.id.legalEntityAddressTextView);
			legalEntityNameView.setText(this.legalEntities.get(pos).getName());
			legalEntityAddressView.setText(this.legalEntities.get(pos).getAddress1());

			legalEntityTypeView = (TextView) findViewById(R.id.legalEntityTypeTextView);
			legalEntityTypeView.setText(legalEntityTypeDao.getById(
					this.legalEntities.get(pos).getTypeId()).getDescription());

			brickView = (TextView) findViewById(R.id.brickTextView);
			brickView.setText(brickDao
					.getById(
							this.legalEntities.get(pos).getBrickId()).getName());

			territoryView = (TextView) findViewById(R.id.territoryText);
			territoryView.setText(territoryDao.findByBrickId(
									this.legalEntities.get(pos)
											.getBrickId()).getName());

			showAffiliation(currentPhysician.getID(), this.legalEntities
					.get(pos).getId());

			// Stored one-based: index 0 is shown as 1.
			legalEntityPosition = pos + 1;

			String count = String.valueOf(legalEntities.size());
			String pos_str = String.valueOf(legalEntityPosition);

			countLegalEntityView = (TextView) findViewById(R.id.countLegalEntityTextView);
			legalEntityPositionView = (TextView) findViewById(R.id.legalEntityPositionTextView);

			try {

				countLegalEntityView.setText(count);
				legalEntityPositionView.setText(pos_str);

			} catch (Exception e) {
				System.out.println(e.getMessage());

					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(
									Thread.currentThread(), e);
				}

		}
	}

	private void showLegalEntityAt(int physicianId, int pos) {

		legalEntities = (ArrayList<LegalEntity>) new LegalEntityDao(
				this).getByPhysicianId(physicianId);

		if (legalEntities != null && legalEntities.size() > 0) {

			selectedLegalEntity = this.legalEntities.get(pos);

			legalEntityNameView = (TextView) findViewById(R.id.legalEntityNameeTextView);
			legalEntityAddressView = (TextView) findViewById(R.id.legalEntityAddressTextView);
			legalEntityNameView.setText(" " + this.legalEntities.get(pos).getName());
			legalEntityAddressView.setText(" " + this.legalEntities.get(pos).getAddress1());

			legalEntityTypeView = (TextView) findViewById(R.id.legalEntityTypeTextView);
			legalEntityTypeView.setText(" "
					+ legalEntityTypeDao.getById(
							this.legalEntities.get(pos).getTypeId()).getDescription());

			brickView = (TextView) findViewById(R.id.brickTextView);
			brickView.setText(" " + brickDao.getById(
							this.legalEntities.get(pos).getBrickId()).getName());

			territoryView = (TextView) findViewById(R.id.territoryText);
			territoryView.setText(" " + territoryDao.findByBrickId(
									this.legalEntities.get(pos)
											.getBrickId()).getName());

			// Uses the id of the entity just selected, so the affiliation shown belongs to the
			// same entity as the texts above.
			showAffiliation(physicianId, selectedLegalEntity.getId());

			legalEntityPosition = pos + 1;

			String count = String.valueOf(legalEntities.size());
			String pos_str = String.valueOf(legalEntityPosition);

			countLegalEntityView = (TextView) findViewById(R.id.countLegalEntityTextView);
			legalEntityPositionView = (TextView) findViewById(R.id.legalEntityPositionTextView);

			try {

				countLegalEntityView.setText(" " + count);
				legalEntityPositionView.setText(" " + pos_str);

			} catch (Exception e) {
				System.out.println(e.getMessage());

					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(
									Thread.currentThread(), e);
				}

		}
	}

	/**
	 * Display physician's legal entity-affiliation
	 *
	 * @param phy_id
	 * @param le_id
	 */
	private void showAffiliation(int phy_id, int le_id) {

		Shipment aff = new Shipment();
		aff = affiliationDao.findAffiliation(phy_id, le_id);

		// The same speciality is written to both the department and the affiliation speciality
		// views.
		Speciality Specialization = specialityDao.getById(aff.getSpecialityId());

		departmentSpecialityView = (TextView) findViewById(R.id.departmentSpecialityTextView);
		departmentSpecialityView.setText(" " + Specialization.getDescription());

		affiliationSpecialityView = (TextView) findViewById(R.id.affiliationspecialityTextView);
		affiliationSpecialityView.setText(" " + Specialization.getDescription());

		affiliationRoleView = (TextView) findViewById(R.id.affiliationroleTextView);
		affiliationRoleView.setText(" "
				+ affiliationRoleDao
						.getById(aff.getRoleId())
						.getLabel());

		affiliationValueView = (TextView) findViewById(R.id.affiliationvalueTextView);

		try {

			// A failure reading the value leaves the previous text and is passed to the default
			// handler; the frequency below is looked up again outside this try.
			affiliationValueView.setText(" "
					+ String.valueOf(affiliationLookupDao.findByPhysicianAndEntity(
							phy_id, le_id).getValue()));

		} catch (Exception e) {

			System.out.println(e.getMessage());

				Thread.getDefaultUncaughtExceptionHandler()
						.uncaughtException(
								Thread.currentThread(), e);
			}

		affiliationFrequencyView = (TextView) findViewById(R.id.affiliationfrequancyTextView);
		affiliationFrequencyView.setText(" "
				+ String.valueOf(affiliationLookupDao.findByPhysicianAndEntity(
						phy_id, le_id).getFrequency()));

	}

	/**
	 * Switches to the next legal entity of the physician, wrapping to the first
	 *
	 * @param v
	 */
	public void SwitchLegalEntity(View v) {
		// Acts only with two or more entities. With 3 entities and position 2 shown,
		// showLegalEntity(2) shows the third; at position 3 it wraps to index 0.
		if (legalEntities.size() != 1 && legalEntities.size() > 1) {
			if (legalEntityPosition == legalEntities.size()) {
				// selected last, switch to first
				showLegalEntity(0);

			} else {
				if (legalEntityPosition < legalEntities.size()) {
					// switch to next one
					showLegalEntity(legalEntityPosition);

				}
			}
		}
	}

	public void AddEditContact(View v) {

		Intent intent = new Intent(this,
				AddEditContactActivity.class);
		// Passes currentPhysician, not selectedPhysician.
		intent.putExtra("Physician", currentPhysician);
		startActivity(intent);

	}

	public void GoToLegalEntity(View v) {
		startActivity(new Intent(this, LegalEntityActivity.class));
	}

	public void ShowSpecialitiesDropDownList(View view) {

		// Checks are rebuilt from selectedSpecialities by matching description text, so each
		// opening reflects the current selection.
		specialityChecked = new boolean[specialityItems.length];

		for (int i = 0; i < specialityChecked.length; i++) {

			specialityChecked[i] = selectedSpecialities
					.contains(specialityItems[i]);

		}

		ContactMultiChoiceListener contactMultiChoice = new ContactMultiChoiceListener(
				ContactActivity.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContactActivity.this);
		builder.setTitle("Select Specialities");

		builder.setMultiChoiceItems(specialityItems, specialityChecked,
				contactMultiChoice);

		// OK is the only button; ticks go to the multi-choice listener.
		builder.setPositiveButton("OK", new ContactDismissListener2(this));

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	protected void buildSelectedSpecialitiesText() {

		StringBuilder selectedSpecialities = new StringBuilder();

		for (CharSequence b : this.selectedSpecialities) {
			selectedSpecialities.append(b + ",");
		}

		if (selectedSpecialities.toString().length() == 0) {
			selectedSpecialities.append("- Select Specialities -");
		}
	}

	protected void buildSelectedBricksText() {

		StringBuilder selectedBricks = new StringBuilder();

		for (CharSequence b : this.selectedBricks) {
			selectedBricks.append(b + ",");
		}

		if (selectedBricks.toString().length() == 0) {
			selectedBricks.append("- Select Bricks -");
		}
	}

	// + brick(s) list--
	public void ShowBricksDropDownList(View view) {
		// Checks are rebuilt from selectedBricks by matching brick names.
		brickChecked = new boolean[brickNames.length];

		for (int i = 0; i < brickChecked.length; i++) {
			brickChecked[i] = selectedBricks.contains(brickNames[i]);
		}

		ContactMultiSelectListener multiSelectListener = new ContactMultiSelectListener(
				ContactActivity.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContactActivity.this);
		builder.setTitle("Select Bricks");
		builder.setMultiChoiceItems(brickNames, brickChecked, multiSelectListener);

		builder.setPositiveButton("OK", new ContactCancelListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void ShowPrescriptionBehavior(View view) {
		// The label order must match setLoyalityText, which maps positions 0 to 4 to these same
		// texts.
		final CharSequence[] report = { "Innovator", "Early adopters",
                "Early majority", "Late majority", "Lagger" };
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContactActivity.this);
		builder.setTitle("Select Report ");

		builder.setItems(report, new ContactItemClickListener(this));

		AlertDialog alertDialog = builder.create();
		try {
			alertDialog.show();

		}

		catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Positions outside 0 to 4 leave the loyalty text unchanged.
	 */
	public void setLoyalityText(int position) {

		switch (position) {
		case 0:
			loyalityView.setText("Innovator");
			break;
		case 1:
            loyalityView.setText("Early adopters");
			break;
		case 2:
			loyalityView.setText("Early majority");
			break;
		case 3:
			loyalityView.setText("Late majority");
			break;
		case 4:
			loyalityView.setText("Lagger");
			break;

		default:
			break;

		}

	}

	protected void buildSelectedClassesText() {
		StringBuilder selectedClasses = new StringBuilder();

		for (CharSequence b : this.selectedClasses) {
			selectedClasses.append(b + "" + ",");
		}

		if (selectedClasses.toString().length() == 0) {
			selectedClasses.append("");
		}
	}

	// + class list--
	public void ShowClassDropDownList(View view) {

		// Checks are rebuilt from selectedClasses by matching class names.
		classChecked = new boolean[classItems.length];

		for (int i = 0; i < classChecked.length; i++) {
			classChecked[i] = selectedClasses.contains(classItems[i]);
		}

		ContactGroupSelectListener contactGroupSelect = new ContactGroupSelectListener(
				ContactActivity.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContactActivity.this);
		builder.setTitle("Select Class");
		builder.setMultiChoiceItems(classItems, classChecked,
				contactGroupSelect);

		builder.setPositiveButton("OK", new ContactDismissListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	protected void buildSelectedFrequenciesText() {
		StringBuilder selectedFrequency = new StringBuilder();

		for (CharSequence b : this.selectedFrequencies) {
			selectedFrequency.append(b + "" + ",");
		}

		if (selectedFrequency.toString().length() == 0) {
			selectedFrequency.append("");
		}
	}

	public void ShowFrequencyDropDownList(View view) {
		// Checks are rebuilt from selectedFrequencies by matching frequency text.
		frequencyChecked = new boolean[frequencyItems.length];

		for (int i = 0; i < frequencyChecked.length; i++) {
			frequencyChecked[i] = selectedFrequencies
					.contains(frequencyItems[i]);
		}

		ContactOptionSelectListener optionSelectListener = new ContactOptionSelectListener(
				ContactActivity.this);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContactActivity.this);
		builder.setTitle("Select Frequency");
		builder.setMultiChoiceItems(frequencyItems, frequencyChecked,
				optionSelectListener);

		builder.setPositiveButton("OK", new ContactCloseListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * clicking filter button
	 */
	public void filterClicked(View v) {

		// 1- check if any selected field (one at least)
		if ((selectedBricks == null || selectedBricks.size() <= 0)
                && (selectedSpecialities == null || selectedSpecialities.size() <= 0)
                && (selectedClasses == null || selectedClasses.size() <= 0)
                && (selectedFrequencies == null || selectedFrequencies
						.size() <= 0)) {

			// clear filters
			clearfiltersicon(v);

		} else {// continue filteration

			// 2- get bricks filter list
			ArrayList<String> filter1Bricks;
			if (selectedBricks == null || selectedBricks.size() <= 0) {// get
																		// all
				// brick(s)
				filter1Bricks = new ArrayList<String>();

				for (Swatch s : brickList) {
					// getId holds the brick id, as set in onCreate, and the query matches bricks
					// by id.
					filter1Bricks.add(s.getId() + "");// because legalEntities in
													// key based on bricks id
				}

			} else {// filter bricks choosen
				filter1Bricks = filteredBricks;

			}

			// 3- get specialities filter list
			ArrayList<String> filter1Specialities;

			// With no speciality chosen, every speciality id is sent as text; ids 3 and 5 become
			// "3" and "5".
			if (selectedSpecialities == null || selectedSpecialities.size() <= 0) {// get
				// all
				// Specialities
				filter1Specialities = new ArrayList<String>();

				for (int i = 0; i < specialityList.size(); i++) {
					filter1Specialities.add(specialityList.get(i)
							.getId()
							+ "");// because key based on Speciality id
				}
			} else {// filter Specialities choosen
				filter1Specialities = filteredSpecialities;
			}

			// 4- get classes filter list
			ArrayList<String> filter1Classes;
			// Classes and frequencies are sent as text, either every item or the selected list
			// itself.
			if (selectedClasses.isEmpty()
					|| selectedClasses.size() <= 0) {// get all

				filter1Classes = new ArrayList<String>();

				for (int i = 0; i < classItems.length; i++) {
					filter1Classes.add(classItems[i] + "");
				}

			} else {// filter classes choosen
				filter1Classes = selectedClasses;
			}

			// 5- get Frequency filter list
			ArrayList<String> filter1Frequency;
			if (selectedFrequencies == null
					|| selectedFrequencies.size() <= 0) {// get all
				filter1Frequency = new ArrayList<String>();
				for (int i = 0; i < frequencyItems.length; i++) {

					filter1Frequency.add(frequencyItems[i] + "");
				}

			} else {// filter frequency choosen

				filter1Frequency = selectedFrequencies;
			}

			// 6- let's filter
			ArrayList<Physician> physicianListFiltered = physicianDao.getPhysiciansByFilters(filter1Specialities, filter1Classes, filter1Frequency, filter1Bricks);

			// The query takes specialities, classes, frequencies and bricks in that order, not the
			// order the lists are built in; only the adapter gets the filtered list.
			physicianListAdapter = new ContactNameAdapter(activity,
					physicianListFiltered);
			contactsList.setAdapter(physicianListAdapter);

			visibleCount = contactsList.getCount();

			// The header shows visible of total, for example 12 selected of 40.
			selectedCountView.setText("" + visibleCount);
			selectedOfView.setText(" selected of ");
			totalCountView.setText("" + totalCount);
		}
	}

	/**
	 * Restore physicians list(i.e. deselect all filters)
	 */
	public void clearfiltersicon(View v) {
		// filteredClasses and filteredFrequencies are not cleared here; filterClicked reads
		// selectedClasses and selectedFrequencies for those filters.
		if (selectedBricks != null) {
			selectedBricks.clear();
		}
		if (filteredBricks != null) {
			filteredBricks.clear();
		}
		if (selectedSpecialities != null) {
			selectedSpecialities.clear();
		}
		if (filteredSpecialities != null) {
			filteredSpecialities.clear();
		}
		if (selectedClasses != null) {
			selectedClasses.clear();
		}
		if (selectedFrequencies != null) {
			selectedFrequencies.clear();
		}

		// Reloads from the database, so changes since onCreate appear; totalCount is not
		// recomputed and keeps its onCreate value.
		physicians = (ArrayList<Physician>) physicianDao.getPhysiciansSortedByName();

		physicianListAdapter = new ContactNameAdapter(activity,
				this.physicians);
		contactsList.setAdapter(physicianListAdapter);

		visibleCount = contactsList.getCount();

		selectedCountView.setText("" + visibleCount);
		selectedOfView.setText(" selected of ");
		totalCountView.setText("" + totalCount);

	}

	public void SBPWebSite(View v) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.vendor.example/"));
		startActivity(intent);
	}

	public void Facebook(View v) {
		startActivity(facebookIntent(getApplicationContext()));
	}

	/**
	 * Probes for the installed app with getPackageInfo; a missing package throws
	 * NameNotFoundException, caught here, and the web page intent is returned instead.
	 */
	public static Intent facebookIntent(Context context) {
		try {
			context.getPackageManager()
					.getPackageInfo("com.facebook.katana", 0);

			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://page/<id_here>"));
			return i;
		} catch (Exception e) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/"));
			return webIntent;

		}
	}

	public void Twitter(View v) {
		startActivity(twitterIntent(getApplicationContext()));
	}

	/**
	 * Same probe-and-fallback pattern as facebookIntent.
	 */
	public static Intent twitterIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.twitter.android", 0);

			Intent i = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(
                            Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
			return i;

		} catch (Exception e) {

			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.twitter.com"));
			return i;
		}
	}

	public void Linkedin(View v) {
		startActivity(linkedinIntent(getApplicationContext()));
	}

	/**
	 * Same probe-and-fallback pattern as facebookIntent.
	 */
	public static Intent linkedinIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.linkedin.android", 0);

			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("linkedin://you")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return i;
		} catch (Exception e) {
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.linkedin.com"));
			return i;
		}
	}

	public void Skype(View v) {
		startActivity(skypeIntent(getApplicationContext()));
	}

	/**
	 * The app intent names the app's main activity class explicitly; the fallback opens the
	 * service's web site.
	 */
	public static Intent skypeIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.skype.raider", 0);

			Intent i = new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(
                            "com.skype.raider", "com.skype.raider.Main");
			return i;
		} catch (Exception e) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
			return i;
		}
	}

	public void logout(View v) {
		// Clears the stored login before opening Login; this activity is not finished here.
		AppUtils.clearLoggedIn(ContactActivity.this);
		Intent intent = new Intent(ContactActivity.this, Login.class);
		startActivity(intent);

	}

	public void PhoenixWebSite(View v) {

		// The site URL comes from the first settings row; an empty table, a null URL or no app to
		// open it ends in the catch, which only prints the error.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			CorporateDao companyDao = new CorporateDao(
					ContactActivity.this);
			List<AppSettings> companyList = companyDao.getAll();
			String phoenixURL = companyList.get(0).getCompanyWebSite();
			intent.setData(Uri.parse(phoenixURL));
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * The managed-dialog mechanism calls this only the first time an id is shown; later showDialog
	 * calls reuse that dialog, so the picker keeps the date it was created with.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		if (id == PICKER_DIALOG_ID) {
			return new DatePickerDialog(this,
					dateSetListener, this.pickerYear, this.pickerMonth,
					this.pickerDay);
		}
		if (id == DATE_DIALOG_ID) {
			return new DatePickerDialog(this,
					dateSetListener, this.pickerYear, this.pickerMonth,
					this.pickerDay);
		}
		return null;
	}

	/**
	 * Created along with the activity object; the listener receives this activity.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new ContactDateListener(this);

	/**
	 * Plans a visit on the picked date for the physician shown at the selected legal entity.
	 * Entity type 1 records it against the department, type 2 against the physician, and any other
	 * type saves nothing.
	 */
	void addVisitActivity(StringBuilder date_str) {

		// Turns the picked date into dd-MM-yyyy, so a day written 5 becomes 05; an unparsable
		// value yields an empty string.
		String plannedDate = reformatDate("d-MM-yyyy", "dd-MM-yyyy",
				date_str.toString());

		// Read even when the plan is rejected later. The id joins userId and nextId unless
		// nextId's digits are longer than getNextIdLength(): with a length of 4, nextId 57 and
		// userId 12 give 1257, while nextId 123456 is kept as is. parseInt throws
		// NumberFormatException when the joined digits pass Integer.MAX_VALUE.
		int nextId = activityDao.getNextActivityId();

		TeamDao tdap_dao = new TeamDao(this);

		Calendar ab = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

		SimpleDateFormat timeFormatter = DateFormatFactory
				.createDateFormat("hh:mm:ss");

		timeFormatter.format(ab.getTime());

		long pressedTime = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)))
				.getTimeInMillis();
		Date mDate = new Date(pressedTime + 720000L);

		timeFormatter.format(mDate);

		// Rejects dates outside the current cycle or older than the grace period before any row is
		// built.
		if (!isDateInCycle(plannedDate)) {

			Toast.makeText(this.getApplicationContext(),
					"out of cycle date or grace period", Toast.LENGTH_LONG)
					.show();
			return;

		}

		CoverageItem phy_fre = affiliationLookupDao
				.findByPhysicianAndEntity(selectedPhysician.getID(),
                        this.selectedLegalEntity.getId());

		// The coverage row's affiliation type chooses the path: 1 for a department visit, 2 for a
		// physician visit.
		int sp_id = phy_fre.getAffiliationTypeId();

		if (sp_id == 1) {
			int departmentId = phy_fre.getDepartmentId();
			int legalEntityId = phy_fre.getLegalEntityId();

			Activity2 activity = new Activity2();

			SharedPreferences settings = getSharedPreferences(
					"sp_medicalrep_data", Context.MODE_PRIVATE);
			int userId;
			// 0 without a saved user name; -1 when a name is saved but no id.
			if (settings.contains("userName")) {
				userId = settings.getInt("userId", -1);
			} else {
				userId = 0;
			}

			// prefix the user id unless the counter is already longer than the id length
			activity.setId(Integer.parseInt((nextId + "").length() > activityDao
					.getNextIdLength() ? (nextId + "") : (userId + "") + ""
					+ (nextId + ""), 10));
			activity.setGuid(UUID.randomUUID());

			// Type 3 (a service visit) marks a pending sync; otherwise the department path uses 1 and the
			// physician path uses 2.
			if (CoverageListAdapter.hasPendingSync) {
				activity.setActType(3);
			} else if (!CoverageListAdapter.hasPendingSync) {
				activity.setActType(1);
			}
			activity.setDate(plannedDate);
			activity.setVisitDate(plannedDate);

			try {
				activity.setCycleId(currentCycle.getId());
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(),
						"Can't add act. , Cycle ended", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			activity.setAffiliationValue(0);
			activity.setDetail(0);
			activity.setPersonId(userId);
			activity.setDuration("00:00:00");
			activity.setTimeFrom("00:00:00");
			activity.setTimeTo("00:00:00");

			activity.setGpsLatitude(latitude + "");
			activity.setGpsLongitude(longitude + "");
			activity.setLegalEntityId(legalEntityId);
			activity.setLocationType(0);
			activity.setVoidStatus(0);
			activity.setOnField(0);
			activity.setIsUpdated(1);
			activity.setPlanned(true);

			// teamId
			activity.setActivityTeamId(tdap_dao.getByPersonId(userId).getId());

			activity.setUserId(userId);

			SimpleDateFormat sdf = DateFormatFactory
					.createDateFormat("dd-MM-yyyy hh:mm:ss");

			String formattedDate = sdf.format(ab.getTime());
			// The created time uses ab from the start of the method and the 12-hour hh field,
			// which has no AM/PM marker.
			activity.setCreatedTime(formattedDate);

			// Any lookup that throws skips every lookup after it, and the failure is logged.
			// For example, with no country row, the report-to, roster and manager are all left
			// unset.
			activity.setActivityFrequency(phy_fre.getFrequency());
			activity.setActivityPhysicianId(phy_fre.getPhysicianId());
			activity.setActivitySpecialityId(phy_fre.getDepartmentId());
			activity.setServiceFlag(0);
			activity.setAffiliationValue(phy_fre.getValue());
			activity.setActivityClass(phy_fre.getPhysicianClass());
			try {
				activity.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
				activity.setReportToId(new ReportToDao(this).getPositionOneByPerson("" + userId).get(0).getReportToId());
				activity.setActivityRosterId(new RosterDao(this).getById(phy_fre.getRosterId())
						.getId());
				activity.setManagerId(new ReportToDao(this).getPositionFourByPerson("" + activity.getOwnerId())
						.get(0).getReportToId());
			} catch (Exception e) {
				Log.w("showCalender", "activity lookup failed", e);
			}

			PhysicianActivity physicianActivity = new PhysicianActivity();
			physicianActivity.setSpecialityId(departmentId);
			physicianActivity.setLegalEntityId(legalEntityId);
			// This must produce the same number as the activity id above, because this row links
			// to that activity. Both expressions read nextId, userId and getNextIdLength() in the
			// same way.
			physicianActivity.setActivityId(Integer.parseInt(
					(nextId + "").length() > activityDao
							.getNextIdLength() ? (nextId + "")
							: (userId + "") + "" + (nextId + ""), 10));

			List<Activity2> sameDayActivities = new ArrayList<Activity2>();
			List<PhysicianActivity> activityLinks = physicianActivityDao
					.getAllDepartmentActivities();

			// This collects the department's activities planned on plannedDate. The dates are
			// compared as dd-MM-yyyy strings, so both sides must use exactly that form.
			for (int i = 0; i < activityLinks.size(); i++) {
				if (activityLinks.get(i).getSpecialityId() == physicianActivity
						.getSpecialityId()
						&& activityDao.getVoidActivityById(activityLinks.get(i)
								.getActivityId()) != null
						&& activityDao.getVoidActivityById(activityLinks.get(i)
								.getActivityId()).getDate()
								.equals(plannedDate)) {

					sameDayActivities.add(activityDao.getVoidActivityById(activityLinks.get(i)
							.getActivityId()));

				}

			}

			// Every activity collected above came from a link with this department, so any
			// same-day activity at the selected entity blocks the plan and shows "can't add act".
			for (int activityIndex = 0; activityIndex < sameDayActivities.size(); activityIndex++) {
				for (int linkIndex = 0; linkIndex < activityLinks.size(); linkIndex++) {
					if (sameDayActivities.get(activityIndex).getLegalEntityId() == activity.getLegalEntityId()
							&& activityLinks.get(linkIndex).getSpecialityId() == physicianActivity
									.getSpecialityId()
							&& sameDayActivities.get(activityIndex).getDate()
									.equals(activity.getDate())) {

						Toast.makeText(
								this.getApplicationContext(),
								"can't add act", Toast.LENGTH_LONG)
								.show();
						return;

					}
				}
			}

			// With a pending sync, the activity and link go to the purpose dialog's listener and
			// this method inserts nothing; otherwise both rows are inserted now.
			if (CoverageListAdapter.hasPendingSync) {
				AlertDialog.Builder secondDialog = new AlertDialog.Builder(
						this);
				secondDialog.setTitle("Select Service Visit Purpose");

				NextCallObjectiveDao nextCallObjectiveDao = new NextCallObjectiveDao(
						this.getApplicationContext());
				final List<NextCallObjective> serviceReports = nextCallObjectiveDao
						.getAllObjectives();
				final CharSequence[] items2 = new CharSequence[serviceReports
						.size()];
				for (int i = 0; i < serviceReports.size(); i++) {
					items2[i] = serviceReports.get(i).getDescription();
				}

				int activityId = activity.getId();

				final ArrayList<String> selectedPrPo = new ArrayList<String>();
				// Item 0 starts checked; the listener gets the objective list, the activity id,
				// the shared selection list and both unsaved rows.
				secondDialog.setSingleChoiceItems(items2, 0,
						new AddNextCallObjectiveListener(this,
								serviceReports, activityId,
								selectedPrPo, activity, physicianActivity));
				secondDialog.show();

			} else {

				// Add Planned Activity

				boolean activityInserted = activityDao.insertActivity(activity);
				Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
						+ activityInserted);

				boolean linkInserted = physicianActivityDao
						.insertDepartmentActivity(physicianActivity);
				Log.i("showCalender", "AddNewActivity in PhysicianActivity table result  : "
						+ linkInserted);

				// The success toast needs both inserts; otherwise no toast appears and only the
				// log lines report the results.
				if (activityInserted && linkInserted) {

					Toast.makeText(this.getApplicationContext(),
							"Hospital visit Planned Successfully",
							Toast.LENGTH_LONG).show();

				}

			}

		} else if (sp_id == 2) {

			// Built like the department path, but with act type 2 instead of 1 and no visit date
			// set.
			int physicianId = phy_fre.getPhysicianId();

			int legalEntityId = phy_fre.getLegalEntityId();

			Activity2 activity = new Activity2();

			SharedPreferences settings = getSharedPreferences(
					"sp_medicalrep_data", Context.MODE_PRIVATE);
			int userId;
			if (settings.contains("userName")) {
				userId = settings.getInt("userId", -1);
			} else {
				userId = 0;
			}

			// prefix the user id unless the counter is already longer than the id length
			activity.setId(Integer.parseInt((nextId + "").length() > activityDao
					.getNextIdLength() ? (nextId + "") : (userId + "") + ""
					+ (nextId + ""), 10));
			activity.setGuid(UUID.randomUUID());

			if (CoverageListAdapter.hasPendingSync) {
				activity.setActType(3);
			} else if (!CoverageListAdapter.hasPendingSync) {
				activity.setActType(2);
			}
			activity.setDate(plannedDate);

			try {
				activity.setCycleId(currentCycle.getId());
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(),
						"Can't add act. , Cycle ended", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			activity.setAffiliationValue(0);

			activity.setDetail(0);
			activity.setPersonId(userId);
			activity.setDuration("00:00:00");
			activity.setTimeFrom("00:00:00");
			activity.setTimeTo("00:00:00");

			activity.setGpsLatitude(latitude + "");
			activity.setGpsLongitude(longitude + "");
			activity.setLegalEntityId(legalEntityId);

			activity.setLocationType(0);
			activity.setVoidStatus(0);
			activity.setOnField(0);
			activity.setIsUpdated(1);
			activity.setPlanned(true);

			// teamId
			activity.setActivityTeamId(tdap_dao.getByPersonId(userId).getId());

			activity.setUserId(userId);

			SimpleDateFormat sdf = DateFormatFactory
					.createDateFormat("dd-MM-yyyy hh:mm:ss");

			String formattedDate = sdf.format(ab.getTime());
			activity.setCreatedTime(formattedDate);

			activity.setActivityFrequency(phy_fre.getFrequency());
			activity.setActivityPhysicianId(phy_fre.getPhysicianId());
			activity.setActivitySpecialityId(phy_fre.getDepartmentId());
			activity.setServiceFlag(0);
			activity.setAffiliationValue(phy_fre.getValue());
			activity.setActivityClass(phy_fre.getPhysicianClass());
			try {
				activity.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
				activity.setReportToId(new ReportToDao(this).getPositionOneByPerson("" + userId).get(0).getReportToId());
				activity.setActivityRosterId(new RosterDao(this).getById(phy_fre.getRosterId())
						.getId());
				activity.setManagerId(new ReportToDao(this).getPositionFourByPerson("" + activity.getOwnerId())
						.get(0).getReportToId());
			} catch (Exception e) {
				Log.w("showCalender", "activity lookup failed", e);
			}

			ActivityLink physicianLink = new ActivityLink();
			physicianLink.setPhysicianId(physicianId);
			// This must equal the activity id built above, because the link row points at that
			// activity. Both expressions use the same nextId and userId.
			physicianLink.setActivityId(Integer.parseInt(
					(nextId + "").length() > activityDao
							.getNextIdLength() ? (nextId + "")
							: (userId + "") + "" + (nextId + ""), 10));
			// New links are written active (1).
			physicianLink.setActive(1);

			List<Activity2> sameDayActivities = new ArrayList<Activity2>();

			List<ActivityLink> activityLinks = visitScheduleDao
					.getByPhysicianId(physicianId);

			// A physician with no links gets both rows inserted at once and the method returns,
			// skipping the same-day check and the purpose dialog even when a sync is pending, so
			// the act type can still be 3.
			if ((activityLinks.size() == 0 || activityLinks.isEmpty())) {

				boolean activityInserted = activityDao.insertActivity(activity);
				Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
						+ activityInserted);

				boolean linkInserted = visitScheduleDao.insertActivity(physicianLink);

				if (activityInserted && linkInserted) {
					Toast.makeText(this.getApplicationContext(),
							"Planned Successfully", Toast.LENGTH_LONG)
							.show();
				}
				return;

			}

			// Drops links whose activity is voided; i-- keeps the element shifted into slot i from
			// being skipped.
			for (int i = 0; i < activityLinks.size(); i++) {
				if ((activityDao.getVoidActivityById(activityLinks
						.get(i).getActivityId()))
						.getVoidStatus() == 1) {
					activityLinks.remove(i);
					i--;

				}

			}

			// Collects this physician's non-voided activities dated plannedDate.
			for (int i = 0; i < activityLinks.size(); i++) {
				if ((activityDao.getVoidActivityById(activityLinks
						.get(i).getActivityId())) != null
						&& (activityDao.getVoidActivityById(
								activityLinks.get(i).getActivityId()).getDate()
								.equals(plannedDate))) {
					sameDayActivities.add((activityDao
							.getVoidActivityById(activityLinks.get(i)
									.getActivityId())));

				}

			}
			// Blocks when any same-day activity of this physician is at the same entity; matching
			// the activity id to a link ties each activity to this physician.
			for (int activityIndex = 0; activityIndex < sameDayActivities.size(); activityIndex++) {

				for (int linkIndex = 0; linkIndex < activityLinks.size(); linkIndex++) {

					if ((sameDayActivities.get(activityIndex).getId() == activityLinks
							.get(linkIndex).getActivityId())
							&& (sameDayActivities.get(activityIndex).getLegalEntityId() == activity
									.getLegalEntityId())
							&& (activityLinks.get(linkIndex).getPhysicianId() == physicianLink
									.getPhysicianId())
							&& ((sameDayActivities.get(activityIndex).getDate())
									.equals(activity
											.getDate()))) {

						Toast.makeText(
								this.getApplicationContext(),
								"can't add act",
								Toast.LENGTH_LONG).show();
						return;

					}
				}
			}

			// Same split as the department path: the purpose dialog with
			// AddNextCallScheduleListener when a sync is pending, direct inserts otherwise.
			if (CoverageListAdapter.hasPendingSync) {
				AlertDialog.Builder secondDialog = new AlertDialog.Builder(
						this);
				secondDialog.setTitle("Select Service Visit Purpose");

				NextCallObjectiveDao nextCallObjectiveDao = new NextCallObjectiveDao(
						this.getApplicationContext());
				final List<NextCallObjective> serviceReports = nextCallObjectiveDao
						.getAllObjectives();
				final CharSequence[] items2 = new CharSequence[serviceReports
						.size()];
				for (int i = 0; i < serviceReports.size(); i++) {
					items2[i] = serviceReports.get(i).getDescription();
				}

				int activityId = activity.getId();

				final ArrayList<String> selectedPrPo = new ArrayList<String>();

				secondDialog.setSingleChoiceItems(items2, 0,
						new AddNextCallScheduleListener(this,
								serviceReports, activityId,
								selectedPrPo, activity, physicianLink));

				secondDialog.show();

			} else {

				boolean activityInserted = activityDao
                        .insertActivity(activity);
				Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
								+ activityInserted);

				boolean linkInserted = visitScheduleDao
                        .insertActivity(physicianLink);

				if (activityInserted && linkInserted) {
					Toast.makeText(this.getApplicationContext(),
							"Planned Successfully", Toast.LENGTH_LONG)
							.show();
				}

			}

		}

	}

	/**
	 * Offers a service or detailing visit for the physician shown at the selected entity.
	 */
	public void PlanButton(View v) {
		// Needs selectedPhysician and selectedLegalEntity set; the detailing listener receives the
		// coverage row found here.
		int physicianId = selectedPhysician.getID();
		CoverageItem phy_fre = affiliationLookupDao
				.findByPhysicianAndEntity(physicianId,
						selectedLegalEntity.getId());
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ContactActivity.this);

		builder.setMessage("Please Select Visit Type");
		builder.setPositiveButton("Service Visit",
				new ConfirmEditEnableYesListener(this));
		builder.setNegativeButton("Detailing Visit",
				new ReplanActivityClickListener(this, phy_fre));
		builder.setCancelable(false);

		// Shown with builder.show(), while createActivity shows its dialog through DialogUtils.
		builder.show();

	}

	/**
	 * Shows date picker dialog
	 */
	public void showDatePicker(int position, int dialogIndex) {
		// Both values are stored before showDialog, so they are already set when the picker
		// reports a date.
		pendingDialogIndex = dialogIndex;
		pendingPosition = position;
		showDialog(PICKER_DIALOG_ID);
	}

	/**
	 * Returns the date string converted from one format to another, or an
	 * empty string if it can't be parsed
	 *
	 * @param format
	 * @param toFormat
	 * @param date
	 * @return String
	 */

	public String reformatDate(String format, String toFormat, String date) {
		SimpleDateFormat dateFormat;

		// Both patterns use the default locale.
		dateFormat = DateFormatFactory.createDateFormat(format,
				Locale.getDefault());
		SimpleDateFormat dateFormat21 = DateFormatFactory.createDateFormat(
				toFormat, Locale.getDefault());

		try {
			// Parses and reformats in one step; a day written 5 under d-MM-yyyy comes back as 05
			// under dd-MM-yyyy.
			return dateFormat21.format(dateFormat.parse(date));
		} catch (ParseException e) {
			Log.e("formateDateFromstring error", "ParseException - dateFormat");

		} catch (java.text.ParseException e) {
			e.printStackTrace();

				Thread.getDefaultUncaughtExceptionHandler()
						.uncaughtException(
								Thread.currentThread(), e);
			}

		return "";
	}

	/**
	 * add activity on current date
	 */
	public void addActivityToday() {

		TeamDao tdap_dao = new TeamDao(this);

		reformatDate("d-MM-yyyy", "dd-MM-yyyy",
				(today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-" + today
								.get(Calendar.DAY_OF_MONTH)));

		Calendar ab = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

		SimpleDateFormat sdf = DateFormatFactory.createDateFormat(
				"dd-MM-yyyy", Locale.getDefault());

		// Today's date in dd-MM-yyyy becomes the activity date and is compared with stored dates
		// as text; no cycle-window check is made here, unlike addVisitActivity.
		String dateStr = sdf.format(ab.getTime());

		int nextId = activityDao.getNextActivityId();

		// Needs selectedPhysician and selectedLegalEntity set, as createActivity has already used
		// them before calling this.
		CoverageItem phy_fre = affiliationLookupDao
				.findByPhysicianAndEntity(selectedPhysician
						.getID(), selectedLegalEntity.getId());
		int physicianId = phy_fre.getPhysicianId();
		int legalEntityId = phy_fre.getLegalEntityId();

		LegalEntity legalEntity = new LegalEntityDao(this)
				.getById(legalEntityId);

		Log.i("showCalender", "physicianId : " + physicianId
				+ " physicianName : "
				+ String.valueOf(phy_fre.getPhysicianFirstName()));
		Log.i("showCalender", "legalEntityId : " + legalEntityId);

		Calendar now = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

		SimpleDateFormat timeFormatter = DateFormatFactory
				.createDateFormat("hh:mm:ss");

		timeFormatter.format(now.getTime());

		long pressedTime = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)))
				.getTimeInMillis();
		Date mDate = new Date(pressedTime + 720000L);

		timeFormatter.format(mDate);

		Activity2 activity = new Activity2();

		SharedPreferences settings = getSharedPreferences(
				"sp_medicalrep_data", Context.MODE_PRIVATE);
		int userId;
		if (settings.contains("userName")) {
			userId = settings.getInt("userId", -1);
		} else {
			userId = 0;
		}

		// prefix the user id unless the counter is already longer than the id length
		activity.setId(Integer.parseInt((nextId + "").length() > activityDao
				.getNextIdLength() ? (nextId + "") : (userId + "") + ""
				+ (nextId + ""), 10));
		activity.setGuid(UUID.randomUUID());

		// Act type is 3 with a pending sync and 2 otherwise; there is no department variant here.
		if (CoverageListAdapter.hasPendingSync) {
			activity.setActType(3);
		} else if (!CoverageListAdapter.hasPendingSync) {
			activity.setActType(2);
		}
		activity.setDate(dateStr);
		try {
			activity.setCycleId(currentCycle.getId());
		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(),
        	        "Can't add act. , Cycle ended", Toast.LENGTH_SHORT)
        	        .show();
			return;
		}

		activity.setAffiliationValue(0);

		activity.setDetail(0);
		activity.setPersonId(userId);
		activity.setDuration("00:00:00");
		activity.setTimeFrom("00:00:00");
		activity.setTimeTo("00:00:00");

		activity.setGpsLatitude(latitude + "");
		activity.setGpsLongitude(longitude + "");

		activity.setLegalEntityId(legalEntityId);
		activity.setLocationType(0);
		activity.setVoidStatus(0);
		activity.setOnField(0);

		activity.setIsUpdated(1);
		activity.setPlanned(true);

		// teamId
		activity.setActivityTeamId(tdap_dao.getByPersonId(userId).getId());

		activity.setUserId(userId);

		SimpleDateFormat createdAtFormat = DateFormatFactory
				.createDateFormat("dd-MM-yyyy hh:mm:ss");

		String formattedDate = createdAtFormat.format(ab.getTime());
		activity.setCreatedTime(formattedDate);

        activity.setActivityFrequency(phy_fre.getFrequency());
        activity.setActivityPhysicianId(phy_fre.getPhysicianId());
        activity.setActivitySpecialityId(phy_fre.getDepartmentId());
        activity.setServiceFlag(0);
        activity.setAffiliationValue(phy_fre.getValue());
        activity.setActivityClass(phy_fre.getPhysicianClass());
        try {
            activity.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
            activity.setReportToId(new ReportToDao(this).getPositionOneByPerson("" + userId).get(0).getReportToId());
            activity.setActivityRosterId(new RosterDao(this).getById(phy_fre.getRosterId())
                    .getId());
            activity.setManagerId(new ReportToDao(this).getPositionFourByPerson("" + activity.getOwnerId())
                    .get(0).getReportToId());
        } catch (Exception e) {
            Log.w("showCalender", "activity lookup failed", e);
        }

		ActivityLink physicianLink = new ActivityLink();
		physicianLink.setPhysicianId(physicianId);
		// The same expression as the activity id, so the link points at the new activity.
		physicianLink.setActivityId(Integer.parseInt(
				(nextId + "").length() > activityDao.getNextIdLength() ? (nextId + "")
						: (userId + "") + "" + (nextId + ""), 10));
		physicianLink.setActive(1);

		List<ActivityLink> activityLinks = visitScheduleDao
				.getByPhysicianId(physicianId);

		List<Activity2> sameDayActivities = new ArrayList<Activity2>();


		// With no links yet, both rows are inserted and the visit screen opens at once, skipping
		// the same-day check and the purpose dialog.
		if ((activityLinks.size() == 0 || activityLinks.isEmpty())) {

			boolean activityInserted = activityDao.insertActivity(activity);
			Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
					+ activityInserted);
			// The link insert result is not checked; the visit screen opens either way.
			visitScheduleDao.insertActivity(physicianLink);

			Physician physician = new PhysicianRepository(
					this).getPhysicianFrequencyById(physicianId);
			List<Physician> physicianListNew = new ArrayList<Physician>();
			physicianListNew.add(physician);

			PhysicianList PL = new PhysicianList();
			PL.setPhysicians(physicianListNew);

			// MedRepActivity receives the same extras createActivity puts in visitIntent: a
			// one-element physician list, the entity, the caller tag and the activity.
			Intent intent = new Intent(ContactActivity.this,
					MedRepActivity.class);

			intent.putExtra("Physician", PL);
			intent.putExtra("LegalEntity", legalEntity);

			intent.putExtra("CallingActivityPage",
					"PhysicianCardActivity");

			intent.putExtra("Activity", activity);
			startActivity(intent);

		} else {

			// A link whose activity lookup returns null is kept; only links to voided activities
			// are removed.
			for (int i = 0; i < activityLinks.size(); i++) {
				if ((activityDao.getVoidActivityById(activityLinks
						.get(i).getActivityId())) != null
						&& (activityDao.getVoidActivityById(activityLinks
						.get(i).getActivityId()))
						.getVoidStatus() == 1) {
					activityLinks.remove(i);
					i--;

				}
			}

			for (int i = 0; i < activityLinks.size(); i++) {
				if ((activityDao.getVoidActivityById(activityLinks
						.get(i).getActivityId())) != null
						&& (activityDao.getVoidActivityById(
								activityLinks.get(i).getActivityId()).getDate()
								.equals(dateStr))) {
					sameDayActivities.add((activityDao
							.getVoidActivityById(activityLinks.get(i).getActivityId())));

				}

			}
			// Stops with a toast when this physician already has an activity at the same entity
			// today.
			for (int activityIndex = 0; activityIndex < sameDayActivities.size(); activityIndex++) {

				for (int linkIndex = 0; linkIndex < activityLinks.size(); linkIndex++) {

					if ((sameDayActivities.get(activityIndex).getId() == activityLinks.get(linkIndex).getActivityId())
							&& (sameDayActivities.get(activityIndex).getLegalEntityId() == activity.getLegalEntityId())
							&& (activityLinks.get(linkIndex).getPhysicianId() == physicianLink.getPhysicianId())
							&& ((sameDayActivities.get(activityIndex).getDate())
									.equals(activity.getDate()))) {

						Toast.makeText(this.getApplicationContext(),
								"can't add act", Toast.LENGTH_LONG)
								.show();
						return;

					}
				}
			}

			// With a pending sync, the rows go to AddTodayNextCallScheduleListener and this method
			// starts nothing; otherwise it inserts both rows and opens the visit screen.
			if (CoverageListAdapter.hasPendingSync) {

				AlertDialog.Builder secondDialog = new AlertDialog.Builder(this);
				secondDialog.setTitle("Select Service Visit Purpose");

				NextCallObjectiveDao technicianServiceReportDao = new NextCallObjectiveDao(
						this.getApplicationContext());
				final List<NextCallObjective> serviceReports = technicianServiceReportDao
						.getAllObjectives();
				final CharSequence[] items2 = new CharSequence[serviceReports
						.size()];
				for (int i = 0; i < serviceReports.size(); i++) {
					items2[i] = serviceReports.get(i).getDescription();
				}

				int activityId = activity.getId();

				final ArrayList<String> selectedPrPo = new ArrayList<String>();

				secondDialog.setSingleChoiceItems(items2, 0,
						new AddTodayNextCallScheduleListener(this, serviceReports,
								activityId, selectedPrPo, activity, physicianLink));

				secondDialog.show();
			} else {

				// Add Planned Activity

				boolean activityInserted = activityDao.insertActivity(
						activity);
				Log.i("showCalender", "AddNewActivity in activity table\tresult  : "
								+ activityInserted);

				visitScheduleDao.insertActivity(physicianLink);

				Physician physician = new PhysicianRepository(
						this).getPhysicianFrequencyById(physicianId);
				List<Physician> physicianListNew = new ArrayList<Physician>();
				physicianListNew.add(physician);

				PhysicianList PL = new PhysicianList();
				PL.setPhysicians(physicianListNew);

				Intent intent = new Intent(ContactActivity.this,
						MedRepActivity.class);

				intent.putExtra("Physician", PL);
				intent.putExtra("LegalEntity", legalEntity);

				intent.putExtra("CallingActivityPage",
						"PhysicianCardActivity");

				intent.putExtra("Activity", activity);
				startActivity(intent);
			}
		}

	}

	/**
	 * isDateInCycle(date) is a cycle or in grace period
	 *
	 * @param date
	 * @return boolean
	 */
	public boolean isDateInCycle(String date) {

		// convert the string date to proper format and store in cycle_date
		new Targeted_Visit_PlanningActivity();
        // The date is passed with the patterns d-MM-yyyy and dd-MM-yyyy before it is parsed below.
        String cycle_date = Targeted_Visit_PlanningActivity
                .formatDate(
                        "d-MM-yyyy",
                        "dd-MM-yyyy", date);

		SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

		// cycle date time
		Calendar cycle_date_m = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		try {
			// A parse failure leaves cycle_date_m at the current moment, before it is cut to
			// midnight below, and is passed to the default handler.
			cycle_date_m.setTime(sdf.parse(cycle_date));

		} catch (java.text.ParseException e1) {
			e1.printStackTrace();

				Thread.getDefaultUncaughtExceptionHandler()
						.uncaughtException(
								Thread.currentThread(), e1);
			}

		// Both calendars are cut to midnight, so the comparisons below work on whole days.
		cycle_date_m.set(Calendar.HOUR_OF_DAY, 0);
		cycle_date_m.set(Calendar.MINUTE, 0);
		cycle_date_m.set(Calendar.SECOND, 0);
		cycle_date_m.set(Calendar.MILLISECOND, 0);

		// today date time
		Calendar today = CalendarFactory
				.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		String currentDate = sdf.format(today.getTime());

		// Days from the picked date up to today: a date two days ago gives 2, tomorrow gives -1.
		double differInDays = (double) (today.getTimeInMillis() / 86400000L - cycle_date_m
				.getTimeInMillis() / 86400000L);

		// user Grace Period
		TeamDao teamDao = new TeamDao(this);
			new AppUtils();
			// Grace period, in days, of the logged-in person's team.
			int gracePeriod_int = teamDao.getByPersonId(
                    AppUtils.getLoginSession(getApplicationContext()).getId()).getGracePeriod();

		CycleDao cycleDao = new CycleDao(this);

		// The cycle is chosen by today's date, not the picked date; with no cycle for today, every
		// date is rejected.
		Cycle cycle = cycleDao.getCycleByDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(today.getTime()));

		if (cycle == null) {

			return false;

		} else {

			Calendar cycle_start = CalendarFactory
					.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			try {
				// A parse failure leaves cycle_start at the current time and is only printed.
				cycle_start.setTime(sdf.parse(cycle.getStartDate()));
			} catch (ParseException | java.text.ParseException e) {
				e.printStackTrace();

			}

			Calendar cycle_end = CalendarFactory
					.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
			try {
				cycle_end.setTime(sdf.parse(cycle.getEndDate()));
			} catch (ParseException | java.text.ParseException e) {
				e.printStackTrace();

			}

			cycle_start.add(Calendar.HOUR_OF_DAY, 0);
			cycle_start.add(Calendar.MINUTE, 0);
			cycle_start.add(Calendar.SECOND, 0);

			// Moves the end to 23:59:59 of its last day, so that whole day counts as inside the
			// cycle.
			cycle_end.add(Calendar.HOUR_OF_DAY, 23);
			cycle_end.add(Calendar.MINUTE, 59);
			cycle_end.add(Calendar.SECOND, 59);

			// Rejects future dates, dates older than the grace period and dates outside the cycle.
			// With a grace of 3 and today on day 10 of a cycle from day 1 to day 30, day 8 gives 2
			// and passes, day 6 gives 4 and fails, and day 11 gives -1 and fails.
			if (gracePeriod_int < differInDays

			||

			differInDays < 0
					|| (cycle_date_m.before(cycle_start)
							|| cycle_date_m.after(cycle_end))) {
				return false;
			} else {


				return true;
			}

		}

	}

}
