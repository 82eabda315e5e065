/*
 * Lists legal entities and shows one entity's details, departments and physicians; it also filters
 * the list, saves a location for an entity and plans visits. onCreate loads entities, types and
 * bricks; showEntity, reached from the intent extra or via showEntityAt, fills the detail views
 * and, for type IDs 1 and 6, the department lists. SwitchDepartment and SwitchPhysician then step
 * through those lists using the shared departmentIndex, physicianIndex and isHospitalMode fields.
 * filterClicked replaces legalEntities with a DAO search built from the dialog choices. The
 * planning methods build an Activity2 plus a link row, reject same-date clashes, then insert it or
 * ask for an objective.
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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.LegalEntityAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CountryDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.ReportToDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.BrandRecord;
import com.GARVOVEL.pmgcrm_CRM.model.Country;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.Department;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntityType;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.CoachingPlan;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class LegalEntityActivity extends BaseActivity {
    ArrayList<CoverageItem> entityDetails;
    /**
     * Backs the list view and every index-based lookup in showEntityAt. filterClicked and
     * clearfiltersicon replace it with a new DAO result. filterByDistance, ViewOnMap and the
     * location save in showMapDialog all read its current contents, so after a filter they see
     * only the filtered entities.
     */
    ArrayList<LegalEntity> legalEntities;
    /**
     * Filled by ShowNearByDropDownList with the entities of type ID 7; only their names reach the
     * dialog.
     */
    ArrayList<LegalEntity> nearbyEntities;
    ImageView selectIcon;
    ImageView typeFilterIcon;
    ImageView brickIcon;
    ListView entityListView;
    // LegalEntity
    LegalEntity currentEntity;
    /**
     * Entity passed in the "MyLegalEntity" intent extra. When present, onCreate shows it at once
     * and picks the hospital or clinic panel from its type ID.
     */
    LegalEntity selectedEntity;
    TextView legalEntityTypeText;
    TextView entityNameText;
    TextView entityAddressText;
    TextView brickNameText;
    TextView entityLocationText;
    TextView phoneText;
    TextView buildingText;
    TextView entityTypeText;

    /**
     * True when the shown entity has no usable stored latitude (null, empty, or the text "null"),
     * and getLocationText is then enabled as well. showEntityAt and showEntity keep the two in
     * step.
     */
    boolean gpsEnabled = false;
    boolean[] typeChecked;
    boolean[] typeSelection;
    boolean[] brickChecked;
    /**
     * These three views together read as "N selected of M", where N is visibleCount and M is
     * totalCount.
     */
    TextView selectedCountText;
    TextView selectedOfText;
    TextView totalOfText;
    Location lastLocation2;
    PhysicianFrequencyDao contactDao;
    int pickerYear;
    int pickerMonth;
    int pickerDay;
    TextView getLocationText;
    /**
     * Both dialog IDs have the value 999, so the first branch of onCreateDialog matches either one
     * and returns the same date picker.
     */
    static final int DATE_PICKER_ID = 999;
    static final int DATE_DIALOG = 999;
    /**
     * Number of rows in the list right after onCreate loads all entities. Filters change only
     * visibleCount, so this stays the "of M" figure.
     */
    private int totalCount;
    /**
     * One-based position of the shown physician within physicians, which is also the zero-based
     * index of the next physician SwitchPhysician will show. With three physicians it goes 1, 2, 3
     * and then back to 1.
     */
    private int physicianIndex = 1;
    /**
     * One-based position of the shown department within whichever list isHospitalMode selects.
     * showEntity resets it to 1, and the ...At methods set it to the index plus one.
     */
    int departmentIndex = 1;
    /**
     * Device position that filterByDistance uses as the reference point when pendingEntity has no
     * stored coordinates.
     */
    public double latitude;
    public double longitude;
    /**
     * Entity index recorded by showDatePicker before the date picker opens.
     */
    public int selectedIndex = 0;
    /**
     * First row of the cycle table, or null when the table is empty. Every planning method reads
     * its ID inside a try, so a null cycle shows the "Cycle ended" toast and stops before the
     * record is finished.
     */
    Cycle currentCycle;

    Activity activity = this;
    /**
     * Earth radius in kilometres used by haversineKm, so its result, and the perimeter comparison
     * in filterByDistance, are in kilometres.
     */
    private double earthRadiusKm = 6372.7976;
    /**
     * Cleared together with the other filter state in filterByDistance and clearfiltersicon.
     */
    ArrayList<String> nearbyIds = new ArrayList<String>();
    /**
     * Scratch list of entity IDs, rebuilt on each ViewOnMap call before duplicates are removed.
     */
    ArrayList<String> mapIds = new ArrayList<String>();
    /**
     * Calendar in the country time zone from AppUtils, created once in onCreate. addPlannedVisit
     * and planEntityActivity read its year, month and day.
     */
    Calendar currentCalendar;

    // LegalEntity
    LegalEntityDao entityDao = new LegalEntityDao(this);

    /**
     * Type descriptions currently ticked. The type dialog sets its checked boxes from this list,
     * and filterClicked uses typeCache instead of all types only while this list is non-empty.
     */
    protected ArrayList<String> selectedTypes = new ArrayList<String>();
    /**
     * Type IDs handed to the DAO search as the type filter whenever selectedTypes is non-empty.
     */
    ArrayList<String> typeCache = new ArrayList<String>();
    /**
     * Entity IDs that filterByDistance found inside the perimeter. filterClicked uses them as the
     * third search filter only when the list is non-empty; otherwise it uses every listed entity
     * ID.
     */
    protected ArrayList<String> filteredIds = new ArrayList<String>();
    // LegalEntity Type
    LegalEntityTypeDao entityTypeDao = new LegalEntityTypeDao(this);
    /**
     * Entity types returned by getUsedTypes. typeNames holds their descriptions in the same order,
     * and filterClicked falls back to all of their IDs when no type is ticked.
     */
    List<LegalEntityType> entityTypes;
    /**
     * Holds each entity type's description in entityTypes order; onCreate turns it into typeNames.
     */
    private ArrayList<String> brickLabels;
    /**
     * Number of entities listed after the last filter or reset.
     */
    private int visibleCount;
    // End of LegalEntity Type

    protected CharSequence[] typeNames;
    protected CharSequence[] typeLabels;

    // Bricks
    protected ArrayList<String> selectedBricks = new ArrayList<String>();
    /**
     * Bricks from BrickDao, followed by one extra Swatch with type 0 for each frequency row that
     * has no brick record. brickNames is index-aligned with this list, and filterClicked uses all
     * of its IDs when no brick is ticked.
     */
    List<Swatch> bricks;
    /**
     * Brick IDs passed as the brick filter whenever selectedBricks is non-empty.
     */
    ArrayList<String> brickCache = new ArrayList<String>();
    BrickDao brickLookupDao = new BrickDao(this);
    protected CharSequence[] brickNames;
    DepartmentFrequencyDao brickDao;
    // End of Bricks
    GoogleMap googleMap;
    public static boolean gpsEnabledFlag;
    /**
     * Latitude, longitude and accuracy of the last fix, as text. showMapDialog does nothing while
     * latitudeText is null or "null". The planning methods copy the coordinates with "" + value,
     * so a null field is stored as the four letters "null".
     */
    String latitudeText;
    String longitudeText;
    String accuracyValue;
    /**
     * Static client built in onCreate, connected in onCreate and onStart, disconnected in onStop,
     * and reconnected when the settings request with code 1 returns.
     */
    static GoogleApiClient googleClient;
    /**
     * Created on the first focus gain through initGps. onPause and onResume use it only once it
     * exists.
     */
    LocationChecker gpsHelper;
    TextView accuracyText;
    private int pendingRequestCode;
    LocationRequest locationRequest;
    /**
     * Reference entity for filterByDistance. While it is null that method finds nothing, so
     * filteredIds stays empty and filterClicked applies no distance limit.
     */
    LegalEntity pendingEntity = null;
    /**
     * Shared scratch set. ShowNearByDropDownList fills it with entity names and ViewOnMap with
     * entity IDs, each call replacing the previous set.
     */
    HashSet<String> uniqueIds;

    // Doctor
    PhysicianRepository physicianDao = new PhysicianRepository(this);

    // Departments
    AffiliationDao departmentDao = new AffiliationDao(this);
    DepartmentDao hospitalDeptDao = new DepartmentDao(this);
    PhysicianFrequencyDao deptDetailDao = new PhysicianFrequencyDao(this);
    /**
     * Hospital departments of the shown entity. showEntity clears it, and it is refilled only for
     * type ID 1.
     */
    List<Department> hospitalDepartments = new ArrayList<Department>();
    TextView departmentNameText;
    TextView assistantText;
    TextView departmentValueText;
    TextView departmentPhoneText;
    TextView departmentFrequencyText;
    /**
     * Looks up the value and frequency record shown for a hospital department, keyed by speciality
     * and entity.
     */
    DepartmentFrequencyDao queryDao = new DepartmentFrequencyDao(this);
    /**
     * Source of the speciality descriptions shown for departments and physicians.
     */
    SpecialityDao deptNameDao = new SpecialityDao(this);
    /**
     * Selects which list departmentIndex counts into: true for hospitalDepartments, false for
     * clinicDepartments. It also picks the entity type label in showClinicDepartment and
     * showClinicDepartmentAt.
     */
    boolean isHospitalMode = false;

    /**
     * Affiliation rows of the shown entity. For a type 6 entity the DAO list replaces it; for a
     * type 1 entity the affiliations are appended after showEntity has cleared it.
     */
    List<Shipment> clinicDepartments = new ArrayList<Shipment>();

    // Department Physicians
    List<Physician> physicians = new ArrayList<Physician>();
    TextView departmentPositionText;
    TextView physicianPositionText;
    TextView contactNameText;
    DepartmentPhysicianDao physicianListDao = new DepartmentPhysicianDao(this);

    TextView specialtyText;
    TextView physicianCountText;
    TextView departmentCountText;

    PhysicianActivityDao physicianVisitDao;
    ActivityDatabase activityDao;

    DepartmentActivityDao departmentTypeDao;
    /**
     * Handed to every date picker built in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    /**
     * On the first focus gain this only creates the LocationChecker. Later focus gains ask it for
     * the location settings status: an empty string means there is nothing to fix, and any other
     * text brings up its settings dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean HasFocus) {
        super.onWindowFocusChanged(HasFocus);

        if (HasFocus) {
            if (gpsHelper == null) {
                this.initGps();
            } else {
                String status = gpsHelper.checkLocationSettings();

                if (!status.equals("")) {
                    AlertDialog dialog = gpsHelper.buildSettingsDialog(this).create();
                    DialogUtils.showDialog(dialog, this);
                }
            }
        }
    }

    /**
     * The volume keys save a JPEG screenshot of the content view to an external folder and start
     * an issue report, made of a mail chooser with the capture attached and a dialog for the
     * user's message. Every key returns true, so the event always counts as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            Date now = new Date();
            CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

            try {
                // The file name is the formatted date. The folder is created below before the file
                // is written.
                String mPath = Environment.getExternalStorageDirectory().toString() + "/Example-Screenshots/" + stamp
                        + ".jpg";
                // create bitmap screen capture
                View rootView = findViewById(android.R.id.content);
                // The drawing cache is enabled only for the capture and is disabled again right
                // after the bitmap is taken from it.
                rootView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);

                File imageFile = new File(mPath);

                File NewFile = new File(Environment.getExternalStorageDirectory().toString() + "/Example-Screenshots");
                if (!NewFile.exists()) {
                    NewFile.mkdir();
                }

                FileOutputStream outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();

                final StringBuilder data = new StringBuilder();

                // The user ID is read only when a "userName" entry exists; otherwise person_id
                // stays 0. A missing "userId" entry gives -1.
                int person_id = 0;
                SharedPreferences loginsession = getApplicationContext()
                        .getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                if (loginsession.contains("userName")) {
                    person_id = loginsession.getInt("userId", -1);
                }

                data.append(" Person Data: " + new PersonDao(this).getPersonById(person_id).getName() + "     "
                        + new PersonDao(this).getPersonById(person_id).getId() + "   \n");

                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                data.append(" Device serial: " + NetworkUtils.getDeviceSerial(getApplicationContext()) + "     \n");

                SharedPreferences preferences = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

                // When no "SyncTime" entry exists, the ternary yields null, and string
                // concatenation prints the word "null" in the report.
                data.append(" Sync. status: " + (preferences.contains("SyncTime")
                        ? preferences.getString("SyncTime", "") : null) + "  Sync Status:  "
                        + preferences.getString("Syncresponse", "") + "   \n");

                PackageInfo pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

                data.append(" Version number: " + pInfo.versionName.replaceAll(" ", "") + "       \n\n\n\n");

                data.append("* please replace this text with your message explaining the issue *");
                // setData below clears the "text/plain" type set here, so the chooser resolves the
                // intent through the mailto scheme alone.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
                intent.putExtra(Intent.EXTRA_TEXT, data.toString());

                // The recipient is the email of the first corporate settings row. With no rows,
                // get(0) throws, and the catch below skips both the chooser and the message
                // dialog.
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { new CorporateDao(this).getAll().get(0).getEmail() });
                intent.setData(Uri.parse("mailto:"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent maillintent = Intent.createChooser(intent, "Choose App");
                // The chooser starts only when some app can handle the mail intent. The message
                // dialog below opens either way.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(maillintent);
                }
                final Dialog dialog = new Dialog(this);
                dialog.setTitle("Enter your message/issue");
                dialog.setContentView(R.layout.sendmessagedialog);
                Button btn = (Button) dialog.findViewById(R.id.button1);
                final EditText txt = (EditText) dialog.findViewById(R.id.messageedittext);

                // The click listener gets the report text, the message field and the screenshot
                // file, so the text built above is part of what it receives.
                btn.setOnClickListener(new SendIssueClickListener4(this, data, txt, imageFile));
                dialog.show();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Other keys go to the base class, but its result is discarded because the method
            // returns true below.
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Only request code 1, the location settings prompt, is handled. Whether the user accepted or
     * cancelled, the client is reconnected, and any reconnect failure is ignored. Other request
     * codes are ignored, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        try {
                            googleClient.reconnect();
                        } catch (Exception ex) {
                        }

                        break;
                    }
                    case Activity.RESULT_CANCELED:
                        Log.i("ops", "User chose not to make required location settings changes.");
                        try {
                            googleClient.reconnect();
                        } catch (Exception ex) {
                        }

                        break;
                }
                break;
        }

    }

    /**
     * Stops location updates while the screen is paused; onResume restarts them by calling
     * onLocationUpdated. Both do nothing until the first focus gain has created gpsHelper.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (gpsHelper != null) {
            gpsHelper.stopUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gpsHelper != null) {
            gpsHelper.onLocationUpdated();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's layout is inflated and inserted as the first child of the drawer layout
        // from BaseActivity, so the findViewById calls below find its views.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.view_legal_entity, null, false);
        mDrawerLayout.addView(contentView, 0);
        ImageView logo = (ImageView) contentView.findViewById(R.id.imageView1);
        CorporateDao dao = new CorporateDao(getApplicationContext());
        List<AppSettings> appsettings = dao.getAll();
        // The logo name from the first corporate settings row selects a file in cloud storage,
        // which Glide loads. An empty settings table or a null logo name throws inside this try,
        // and the bundled logo drawable is shown instead.
        try {
            if (appsettings.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {

                Glide.with(this).load(
                                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/logos%2F" + appsettings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logo);

            } else {

                Glide.with(this).load(
                                "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/logos%2F" + appsettings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(logo);

            }
        } catch (Exception ex) {
            logo.setImageResource(R.drawable.phoenixlogo);
        }

        // set DAO classes
        activityDao = new ActivityDatabase(this);
        physicianVisitDao = new PhysicianActivityDao(this);
        departmentTypeDao = new DepartmentActivityDao(this);
        contactDao = new PhysicianFrequencyDao(this);
        brickDao = new DepartmentFrequencyDao(this);
        // The planning and date-check code uses calendars in the country time zone from AppUtils.
        currentCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        getLocationText = (TextView) findViewById(R.id.GetLocationTextView);

        // Activity Stuff

        List cycleRows = new CycleDao(this).getAll();
        // Only the first cycle row is used; an empty table leaves currentCycle null.
        currentCycle = cycleRows.isEmpty() ? null : (Cycle) cycleRows.get(0);

        entityTypeText = (TextView) findViewById(R.id.ledepartment_type);

        selectedCountText = (TextView) findViewById(R.id.selectedcontacts_p1);

        selectedOfText = (TextView) findViewById(R.id.selectedcontacts_p2);

        totalOfText = (TextView) findViewById(R.id.selectedcontacts_p3);

        // Load all LE types
        entityTypeDao = new LegalEntityTypeDao(this);
        // Only types in use are listed. typeNames keeps their descriptions in the same order, so
        // dialog index i matches entityTypes index i.
        entityTypes = entityTypeDao.getUsedTypes();

        brickLabels = new ArrayList<String>();
        for (int i = 0; i < entityTypes.size(); i++) {
            brickLabels.add(entityTypes.get(i).getDescription());
        }

        typeNames = brickLabels.toArray(new CharSequence[brickLabels.size()]);

        typeFilterIcon = (ImageView) findViewById(R.id.letypefiltericon);

        // Set up the Legal Entity List view
        entityListView = (ListView) findViewById(R.id.lvlegalentity);
        // All entities are loaded unfiltered. The list's row count then becomes both visibleCount
        // and totalCount.
        legalEntities = (ArrayList<LegalEntity>) entityDao.getAll();

        LegalEntityAdapter entityAdapter = new LegalEntityAdapter(activity, legalEntities);
        entityListView.setAdapter(entityAdapter);
        entityListView.setOnItemClickListener(new ListItemClickListener(this));

        // intent from father's page
        try {
            // The entity passed in the intent, if any, is shown before the counts are set, so the
            // detail panel opens on it rather than empty.
            selectedEntity = (LegalEntity) getIntent().getSerializableExtra("MyLegalEntity");
            if (selectedEntity != null) {
                showEntity(selectedEntity);

                LinearLayout hospitalParameters = (LinearLayout) findViewById(R.id.hospitalparameterlayout);
                LinearLayout clinicParameters = (LinearLayout) findViewById(R.id.clinicparameterla);
                Animation animation = new AlphaAnimation(0, 1);
                // This sets a deceleration (slow down) interpolation on
                // the animation
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(750);
                Animation reverseAnimation = new AlphaAnimation(1, 0);
                // This sets an acceleration (speed up) interpolation the
                // animation
                reverseAnimation.setInterpolator(new AccelerateInterpolator());
                reverseAnimation.setDuration(750);

                // Type ID 1 shows the hospital panel and type ID 6 the clinic panel. Any other
                // type leaves both panels as the layout defines them.
                if (selectedEntity.getTypeId() == 1) {
                    clinicParameters.setAnimation(reverseAnimation);
                    clinicParameters.setVisibility(View.INVISIBLE);
                    hospitalParameters.setVisibility(View.VISIBLE);
                }
                if (selectedEntity.getTypeId() == 6) {
                    hospitalParameters.setAnimation(reverseAnimation);
                    hospitalParameters.setVisibility(View.INVISIBLE);
                    clinicParameters.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures are passed to the thread's default uncaught-exception handler rather than
            // swallowed; the same pattern recurs throughout the class.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }

        // Both counts start from the unfiltered list; only visibleCount changes when filters are
        // applied.
        visibleCount = entityListView.getCount();
        totalCount = entityListView.getCount();

        selectedCountText.setText(visibleCount + "");
        selectedOfText.setText(" selected of ");
        totalOfText.setText(totalCount + "");

        // Right spinner Preparation
        entityDetails = new PhysicianFrequencyDao(this).getAllFrequencies();

        brickLookupDao = new BrickDao(this);
        // Frequency rows without a brick record become Swatch entries with type 0, so their bricks
        // appear in the brick dialog and in the all-bricks fallback of filterClicked.
        bricks = brickLookupDao.getAll();
        for (BrandRecord b : new DepartmentFrequencyDao(this).getFrequenciesWithoutBrick()) {
            Swatch tmpBrick = new Swatch();
            tmpBrick.setId(b.getBrickId());
            tmpBrick.setName(b.getBrickName());
            tmpBrick.setType(0);

            bricks.add(tmpBrick);
        }

        List<String> checkLabels = new ArrayList<String>();
        for (int i = 0; i < bricks.size(); i++) {
            checkLabels.add(bricks.get(i).getName());
        }
        // brickNames keeps the order of bricks, so ticked index i in the brick dialog refers to
        // bricks index i.
        brickNames = checkLabels.toArray(new CharSequence[checkLabels.size()]);

        brickIcon = (ImageView) findViewById(R.id.brick);

        // map
        TextView openMaps = (TextView) findViewById(R.id.direction_from_here);
        openMaps.setOnClickListener(new OpenMapsClickListener(this));

        // LoadDataTask runs on the serial executor, so it does not overlap other tasks queued
        // there. Its single argument is an empty string.
        new LoadDataTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[] { "" });

        // Search by lat/lon to set
        getLocationText.setOnClickListener(new RefreshClickListener(this));
        // Location capture stays off until showEntity finds an entity without stored coordinates.
        getLocationText.setEnabled(false);

        // location
        googleClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(new LocationConnectionCallbacks(this)).addApi(LocationServices.API).build();

        if (!googleClient.isConnected() || !googleClient.isConnecting()) {
            googleClient.connect();
        }
    }

    /**
     * The client connects in onStart and disconnects in onStop, so location is active only while
     * the screen is visible. Errors in either method are ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (googleClient != null) {
                googleClient.connect();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (googleClient != null) {
                googleClient.disconnect();
            }
        } catch (Exception ex) {
        }
    }

    public void initGps() {
        gpsHelper = new LocationChecker(this);
    }

    /**
     * Posts a NoOpRunnable to the UI thread; showMapDialog calls this before anything else.
     */
    public void refreshUi() {
        runOnUiThread(new NoOpRunnable(this));

    }

    // go to Home Activity
    public void GoToHome(View v) {
        Intent x = new Intent(this, Home.class);
        x.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        x.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(x);
    }

    /**
     * Shows legalEntities[index] by way of showEntity. An index past the end, which includes 0 on
     * an empty list, throws, and the exception is handed to the default uncaught-exception
     * handler.
     */
    void showEntityAt(int index) {
        try {
            currentEntity = legalEntities.get(index);

            // Capture is enabled when the latitude is null, empty, or reads "null" once spaces are
            // removed and the case is lowered. For example, " NULL" becomes "null" and counts as
            // missing, while "30.1" disables capture.
            if (currentEntity.getGpsLatitude() != null) {
                if (currentEntity.getGpsLatitude().equals("")) {
                    gpsEnabled = true;
                    getLocationText.setEnabled(true);
                } else if (currentEntity.getGpsLatitude().replaceAll(" ", "").toLowerCase().equals("null")) {
                    gpsEnabled = true;
                    getLocationText.setEnabled(true);
                } else {
                    gpsEnabled = false;
                    getLocationText.setEnabled(false);
                }
            } else {
                gpsEnabled = true;
                getLocationText.setEnabled(true);
            }

            showEntity(currentEntity);

        } catch (Exception ex) {
            ex.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }

    }

    /**
     * Fills every detail text view for the entity and makes it currentEntity, then resets the
     * department state and loads departments by type. Each value gets a leading space, and a null
     * value prints as "null".
     */
    private void showEntity(LegalEntity entity) {

        currentEntity = entity;

        if (currentEntity.getGpsLatitude() != null) {
            if (currentEntity.getGpsLatitude().equals("")) {
                gpsEnabled = true;
                getLocationText.setEnabled(true);
            } else if (currentEntity.getGpsLatitude().replaceAll(" ", "").toLowerCase().equals("null")) {
                gpsEnabled = true;
                getLocationText.setEnabled(true);
            } else {
                gpsEnabled = false;
                getLocationText.setEnabled(false);
            }
        } else {
            gpsEnabled = true;
            getLocationText.setEnabled(true);
        }

        legalEntityTypeText = (TextView) findViewById(R.id.legalEntityTypeTextView);
        // The type description comes from the type DAO, looked up by the entity's type ID, not
        // from the entity itself.
        legalEntityTypeText.setText(" " + entityTypeDao.getById(currentEntity.getTypeId()).getDescription());

        entityNameText = (TextView) findViewById(R.id.legalEntityNameeTextView);
        entityNameText.setText(" " + currentEntity.getName());

        entityAddressText = (TextView) findViewById(R.id.legalEntityAddressTextView);
        entityAddressText.setText(" " + currentEntity.getAddress1());

        buildingText = (TextView) findViewById(R.id.BuldingNumberTextView);
        buildingText.setText(" " + currentEntity.getBuildingNumber());

        brickNameText = (TextView) findViewById(R.id.legalEntityBrickTextView);

        // When the BrickDao result has ID 0, the name is taken from the frequency record with that
        // brick ID, which matches the extra bricks built in onCreate.
        Swatch brick = brickLookupDao.getById(currentEntity.getBrickId());
        BrandRecord record = new DepartmentFrequencyDao(this).getByBrickId(currentEntity.getBrickId());
        if (brick.getId() == 0) {
            brickNameText.setText(" " + record.getBrickName());
        } else
            brickNameText.setText(" " + brick.getName());

        phoneText = (TextView) findViewById(R.id.PhoneNumberTextView);
        phoneText.setText(" " + currentEntity.getPhone());

        entityLocationText = (TextView) findViewById(R.id.legalEntityLocationTextView);
        entityLocationText.setText(" " + currentEntity.getGpsLatitude() + " . " + currentEntity.getGpsLongitude());
        // Department Stuff
        hospitalDepartments.clear();
        clinicDepartments.clear();
        departmentIndex = 1;

        // Only type IDs 1 and 6 load departments. For other types the lists stay empty, and the
        // department views keep what they last showed.
        if (currentEntity.getTypeId() == 1) {
            // Hospital Stuff
            showHospitalDepartments(currentEntity.getId());
        } else if (currentEntity.getTypeId() == 6) {
            // Clinic Poly Clinic or Out Patient Clinic
            showClinicDepartments(currentEntity.getId());

        }

    }

    /**
     * Replaces clinicDepartments with the entity's affiliations and shows the first one, or
     * position 0 when there are none. Any exception while showing is swallowed, leaving the
     * remaining views unchanged.
     */
    private void showClinicDepartments(int id) {
        clinicDepartments = departmentDao.getAffiliationsByLegalEntity(id);
        departmentCountText = (TextView) findViewById(R.id.countDepartmentTextView);
        departmentCountText.setText(" " + clinicDepartments.size());
        departmentPositionText = (TextView) findViewById(R.id.DepartmentPositionTextView);

        try {
            if (clinicDepartments.size() != 0) {
                departmentPositionText.setText(" 1");
                showClinicDepartment(clinicDepartments.get(0));
            } else {
                departmentPositionText.setText(" 0");
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Shows one affiliation: its speciality name, assistant and phone, then the value and
     * frequency from the coverage record for that physician and entity. It then switches to the
     * clinic panel and loads the affiliation's physicians. A null coverage record makes the value
     * lookup throw, and every caller swallows that exception.
     */
    private void showClinicDepartment(Shipment deparment) {
        departmentNameText = (TextView) findViewById(R.id.ledepartmentname);
        departmentNameText.setText(" " + deptNameDao.getById(deparment.getSpecialityId()).getDescription());

        assistantText = (TextView) findViewById(R.id.le_department_assistantname1);
        assistantText.setText(" " + deparment.getAssistantName());

        departmentPhoneText = (TextView) findViewById(R.id.le_dep_phone1);
        departmentPhoneText.setText(" " + deparment.getPhone());

        CoverageItem map = deptDetailDao.findByPhysicianAndEntity(deparment.getPhysicianId(), deparment.getLegalEntityId());

        // Outside hospital mode the label follows the entity's type: "OutPatient Clinic" for type
        // 1 and "Private Clinic" otherwise. In hospital mode it is always "Private Clinic".
        if (!isHospitalMode) {
            LegalEntity legalEntity = entityDao.getById(deparment.getLegalEntityId());
            if (legalEntity.getTypeId() == 1)
                entityTypeText.setText(" OutPatient Clinic");
            else
                entityTypeText.setText(" Private Clinic");
        } else {
            entityTypeText.setText(" Private Clinic");
        }

        LinearLayout hospitalParameters = (LinearLayout) findViewById(R.id.hospitalparameterlayout);
        LinearLayout clinicParameters = (LinearLayout) findViewById(R.id.clinicparameterla);
        Animation animation = new AlphaAnimation(0, 1);
        // This sets a deceleration (slow down) interpolation on
        // the animation
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(750);
        Animation reverseAnimation = new AlphaAnimation(1, 0);
        // This sets an acceleration (speed up) interpolation the
        // animation
        reverseAnimation.setInterpolator(new AccelerateInterpolator());
        reverseAnimation.setDuration(750);

        // A fade is attached only to a panel whose visibility is about to change.
        if (clinicParameters.getVisibility() == View.INVISIBLE)
            clinicParameters.setAnimation(animation);

        if (hospitalParameters.getVisibility() == View.VISIBLE)
            hospitalParameters.setAnimation(reverseAnimation);

        clinicParameters.setVisibility(View.VISIBLE);
        hospitalParameters.setVisibility(View.INVISIBLE);

        TextView value = (TextView) findViewById(R.id.le_dep_value2);
        TextView frequency = (TextView) findViewById(R.id.le_dep_frequency2);
        value.setText(" " + map.getValue());
        frequency.setText(" " + map.getFrequency());

        showClinicPhysicians(deparment);

    }

    /**
     * Physicians for the affiliation are looked up by entity, speciality and the affiliation's
     * physician ID. The result replaces physicians, and stepping restarts at 1.
     */
    private void showClinicPhysicians(Shipment deparment) {
        physicians = physicianDao.getPhysiciansByEntitySpecialityAndPhysician(deparment.getLegalEntityId(), deparment.getSpecialityId(),
                deparment.getPhysicianId());
        physicianIndex = 1;
        physicianCountText = (TextView) findViewById(R.id.countPhysicianTextView);
        physicianCountText.setText(" " + physicians.size());
        physicianPositionText = (TextView) findViewById(R.id.PhysicianPositionTextView);
        if (physicians.size() != 0) {
            physicianPositionText.setText(" 1");
            showPhysicianContact(physicians.get(0));

        } else {
            physicianPositionText.setText(" 0");
        }
    }

    /**
     * For a type 1 entity the count is hospital departments plus affiliations, so 2 + 1 shows 3.
     * Hospital departments are shown first, in hospital mode; with none, the first affiliation is
     * shown outside it. With both lists empty, get(0) throws and the empty catch swallows it.
     */
    private void showHospitalDepartments(int id) {

        hospitalDepartments = hospitalDeptDao.getDepartmentsByLegalEntity(id);
        List<Shipment> clinicDeps = departmentDao.getAffiliationsByLegalEntity(id);

        departmentCountText = (TextView) findViewById(R.id.countDepartmentTextView);
        departmentCountText.setText(" " + (hospitalDepartments.size() + clinicDeps.size()));
        departmentPositionText = (TextView) findViewById(R.id.DepartmentPositionTextView);

        if (!clinicDeps.isEmpty())
            clinicDepartments.addAll(clinicDeps);

        try {
            if (hospitalDepartments.size() != 0) {
                isHospitalMode = true;
                departmentPositionText.setText(" 1");
                showHospitalDepartment(hospitalDepartments.get(0));
            } else {
                isHospitalMode = false;
                departmentPositionText.setText(" 1");
                showClinicDepartment(clinicDepartments.get(0));
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Shows one hospital department: speciality name, assistant and phone, plus the value and
     * frequency from the record keyed by speciality and entity. It then swaps to the hospital
     * panel and loads the department's physicians.
     */
    private void showHospitalDepartment(Department department) {
        departmentNameText = (TextView) findViewById(R.id.ledepartmentname);
        departmentNameText.setText(" " + deptNameDao.getById(department.getSpecialityId()).getDescription());

        assistantText = (TextView) findViewById(R.id.le_department_assistantname1);
        assistantText.setText(" " + department.getAssistantName());

        entityTypeText.setText(" Hospital Department ");

        departmentPhoneText = (TextView) findViewById(R.id.le_dep_phone1);
        departmentPhoneText.setText(" " + department.getPhone());

        BrandRecord map = queryDao.getBySpecialityAndLegalEntity(department.getSpecialityId(), department.getLegalEntityId());

        LinearLayout hospitalParameters = (LinearLayout) findViewById(R.id.hospitalparameterlayout);
        LinearLayout clinicParameters = (LinearLayout) findViewById(R.id.clinicparameterla);
        Animation animation = new AlphaAnimation(0, 1);
        // This sets a deceleration (slow down) interpolation on
        // the animation
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(750);
        Animation reverseAnimation = new AlphaAnimation(1, 0);
        // This sets an acceleration (speed up) interpolation the
        // animation
        reverseAnimation.setInterpolator(new AccelerateInterpolator());
        reverseAnimation.setDuration(750);

        if (clinicParameters.getVisibility() == View.VISIBLE)
            clinicParameters.setAnimation(reverseAnimation);

        if (hospitalParameters.getVisibility() == View.INVISIBLE)
            hospitalParameters.setAnimation(animation);

        clinicParameters.setVisibility(View.INVISIBLE);
        hospitalParameters.setVisibility(View.VISIBLE);

        departmentValueText = (TextView) findViewById(R.id.le_dep_value2);
        departmentValueText.setText(" " + map.getValue());

        departmentFrequencyText = (TextView) findViewById(R.id.le_dep_frequancy);
        departmentFrequencyText.setText(" " + map.getFrequency());

        showHospitalPhysicians(department);
    }

    /**
     * Steps to the next department and wraps around. Take a type 1 entity with 2 hospital
     * departments and 1 affiliation, starting at index 1 in hospital mode. The first tap shows
     * hospital index 1 (position 2). The second finds index 2 equal to size 2, subtracts to 0 and
     * shows affiliation 0 (position 3). The third finds 1 equal to the clinic size of 1, subtracts
     * to 0 and shows hospital 0 (position 1). Any exception is swallowed.
     */
    public void SwitchDepartment(View v) {
        try {
            if (currentEntity.getTypeId() == 1) {
                // Hospital Stuff
                if (isHospitalMode) {
                    if (hospitalDepartments.size() == departmentIndex) {
                        departmentIndex -= hospitalDepartments.size();

                        // case there is no clinics then go to hospital
                        if (clinicDepartments.size() == 0) {
                            isHospitalMode = true;

                            showHospitalDepartmentAt(departmentIndex);
                        } else {
                            isHospitalMode = false;

                            showClinicDepartmentAt(departmentIndex);
                        }

                    } else if (hospitalDepartments.size() > departmentIndex) {
                        isHospitalMode = true;

                        showHospitalDepartmentAt(departmentIndex);
                    } else if (clinicDepartments.size() > departmentIndex) {
                        isHospitalMode = false;

                        showClinicDepartmentAt(departmentIndex);
                    }
                } else if (!isHospitalMode) {
                    if (clinicDepartments.size() == departmentIndex) {
                        // case there are no hospital departments then stay on clinics
                        if (hospitalDepartments.size() == 0) {
                            isHospitalMode = false;
                            departmentIndex -= clinicDepartments.size();

                            showClinicDepartmentAt(departmentIndex);
                        } else {
                            isHospitalMode = true;
                            departmentIndex -= clinicDepartments.size();

                            showHospitalDepartmentAt(departmentIndex);
                        }
                    } else if (clinicDepartments.size() > departmentIndex) {
                        isHospitalMode = false;

                        showClinicDepartmentAt(departmentIndex);
                    }
                }
            } else {
                // For other entity types, a single affiliation is simply redrawn. With more than
                // one, an index equal to the size wraps to 0, so with 3 affiliations taps show
                // indices 1, 2, then 0.
                isHospitalMode = false;

                if (clinicDepartments.size() == 1) {
                    showClinicDepartmentAt(0);
                } else if (clinicDepartments.size() > 1) {
                    if (departmentIndex == clinicDepartments.size())
                        showClinicDepartmentAt(0);
                    else if (departmentIndex < clinicDepartments.size())
                        showClinicDepartmentAt(departmentIndex);
                }
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Shows hospital department index, sets departmentIndex to index + 1, and writes the count and
     * position without the leading space used elsewhere. The position equals departmentIndex
     * because hospital departments are numbered first.
     */
    private void showHospitalDepartmentAt(int index) {

        if (isHospitalMode)
            entityTypeText.setText(" Hospital Department ");

        isHospitalMode = true;

        // Dept
        Department depItem = hospitalDepartments.get(index);
        showHospitalDepartment(depItem);

        // Dept Doctors
        showHospitalPhysicians(hospitalDepartments.get(index));

        departmentIndex = index + 1;

        String totalCount = String.valueOf((hospitalDepartments.size() + clinicDepartments.size()));
        String currentPosition = String.valueOf(departmentIndex);

        departmentCountText = (TextView) findViewById(R.id.countDepartmentTextView);
        departmentPositionText = (TextView) findViewById(R.id.DepartmentPositionTextView);

        try {
            departmentCountText.setText(totalCount);
            departmentPositionText.setText(currentPosition);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }

    }

    /**
     * Affiliations are numbered after the hospital departments. With 2 hospital departments, index
     * 0 gives departmentIndex 1 and position 1 + 2 = 3. The label check runs before isHospitalMode
     * is cleared, so it reflects the mode the caller set.
     */
    private void showClinicDepartmentAt(int index) {

        if (!isHospitalMode) {
            LegalEntity legalEntity = entityDao.getById(clinicDepartments.get(index).getLegalEntityId());
            if (legalEntity.getTypeId() == 1)
                entityTypeText.setText(" OutPatient Clinic");
            else
                entityTypeText.setText(" Private Clinic");
        } else {
            entityTypeText.setText(" Private Clinic");
        }

        isHospitalMode = false;
        Shipment depItem = clinicDepartments.get(index);

        // Dept
        showClinicDepartment(depItem);

        // Dept Doctors
        showClinicPhysicians(clinicDepartments.get(index));

        departmentIndex = index + 1;

        String totalCount = String.valueOf((clinicDepartments.size() + hospitalDepartments.size()));
        String currentPosition = String.valueOf((departmentIndex + hospitalDepartments.size()));

        departmentCountText = (TextView) findViewById(R.id.countDepartmentTextView);
        departmentPositionText = (TextView) findViewById(R.id.DepartmentPositionTextView);

        try {
            departmentCountText.setText(totalCount);
            departmentPositionText.setText(currentPosition);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }

    }

    /**
     * Hospital department physicians come from the department-physician DAO, by speciality and
     * entity. The first one is shown and stepping restarts at 1; with none, the position shows 0.
     */
    private void showHospitalPhysicians(Department dept) {
        physicians = physicianListDao.getDoctorsBySpecialityAndEntity(dept.getSpecialityId(), dept.getLegalEntityId());
        physicianIndex = 1;
        physicianCountText = (TextView) findViewById(R.id.countPhysicianTextView);
        physicianCountText.setText(" " + physicians.size());
        physicianPositionText = (TextView) findViewById(R.id.PhysicianPositionTextView);
        if (physicians.size() != 0) {
            physicianPositionText.setText(" 1");
            showPhysicianContact(physicians.get(0));
        } else {
            physicianPositionText.setText(" 0");
        }

    }

    /**
     * Only the first name and the speciality description are shown.
     */
    private void showPhysicianContact(Physician doctor) {
        contactNameText = (TextView) findViewById(R.id.DepartmentContactName);
        contactNameText.setText(" " + doctor.getFirstName());

        specialtyText = (TextView) findViewById(R.id.PhysicianSpecialty);
        specialtyText.setText(" " + deptNameDao.getById(doctor.getSpecialityID()).getDescription());

    }

    /**
     * With one physician nothing changes. With more, the index wraps: for 3 physicians, taps show
     * indices 1, 2, then 0 again, because physicianIndex equals the size after the third.
     * Exceptions are swallowed.
     */
    public void SwitchPhysician(View v) {
        try {

            if (physicians.size() == 1) {

            } else if (physicians.size() > 1) {
                if (physicianIndex == physicians.size()) {
                    showPhysicianAt(0);
                } else if (physicianIndex < physicians.size()) {
                    showPhysicianAt(physicianIndex);
                }
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Sets physicianIndex to index + 1, so the next tap in SwitchPhysician moves one step further.
     */
    private void showPhysicianAt(int index) {
        showPhysicianContact(physicians.get(index));
        physicianIndex = index + 1;

        String totalCount = String.valueOf(physicians.size());
        String currentPosition = String.valueOf(physicianIndex);

        physicianCountText = (TextView) findViewById(R.id.countPhysicianTextView);
        physicianPositionText = (TextView) findViewById(R.id.PhysicianPositionTextView);

        try {
            physicianCountText.setText(totalCount);
            physicianPositionText.setText(currentPosition);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
    }

    // Demand Map
    final void showMapDialog() {
        // Opens a map dialog for currentEntity, but only when a latitude is known; if latitudeText
        // is null or the text "null", the method does nothing. Every failure is caught by the
        // outer try and ignored.
        refreshUi();

        try {
            if (latitudeText == null) {
            } else if (latitudeText.equals("null")) {
            } else {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle("Map View for: " + currentEntity.getName());

                DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                // The dialog is 60% of the screen in each direction, truncated to whole pixels; a
                // screen 1080 pixels wide gives 648.
                int width = (int) (displaymetrics.widthPixels * 0.60);
                int height = (int) (displaymetrics.heightPixels * 0.60);

                try {
                    dialogBuilder.setPositiveButton("Set GPS", new GpsAddressClickListener(this));
                    View view = getLayoutInflater().inflate(R.layout.fragment_map_le_getgps, null);
                    dialogBuilder.setNegativeButton("Cancel", new DismissDialogListener(this));
                    dialogBuilder.setView(view);

                    AlertDialog dialog = dialogBuilder.create();
                    dialog.getWindow().setLayout(width, height);

                    MapView mapV = (MapView) view.findViewById(R.id.map);
                    MapsInitializer.initialize(this);
                    TextView v = (TextView) view.findViewById(R.id.mapaccuracy);
                    v.setText("Accurate To: " + accuracyValue + "  meters ");
                    accuracyText = v;

                    // A MapView inside a dialog has to be driven by hand, so it gets onCreate and
                    // onResume here, and the dismiss and cancel listeners receive it too.
                    mapV.onCreate(dialog.onSaveInstanceState());
                    mapV.onResume();

                    dialog.setOnDismissListener(new MapDismissListener(this, mapV));
                    dialog.setOnCancelListener(new MapCancelListener(this, mapV));

                    mapV.getMapAsync(new MapReadyCallback(this));

                    try {
                        // The statements in the catch below (analytics, reverse geocoding and
                        // saving the location) run only when showDialog throws.
                        DialogUtils.showDialog(dialog, LegalEntityActivity.this);

                    } catch (Exception e) {

                        try {

                            // Logs the last fix's accuracy, provider and coordinates as an
                            // analytics event. Any failure here, such as having no last location,
                            // skips only the event.
                            Bundle params = new Bundle();
                            params.putString("accuracy", lastLocation2.getAccuracy() + "");
                            params.putString("provider", lastLocation2.getProvider());

                            params.putString("latitude", lastLocation2.getLatitude() + "");
                            params.putString("longitude", lastLocation2.getLongitude() + "");
                            ActivityCode setting = null;
                            try {
                                setting = new SettingsDao(getApplicationContext()).getAll().get(0);
                            } catch (Exception e1) {

                            }

                            // The analytics user ID is the login ID followed by "00" and the
                            // settings ID, so login 42 with settings ID 7 gives "42007". With no
                            // settings row there is no suffix.
                            String deviceToken = setting != null ? "00" + setting.getId() : "";
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                            firebaseAnalytics.setUserId(
                                    AppUtils.getLoginSession(getApplicationContext()).getId() + deviceToken);
                            firebaseAnalytics.logEvent("location_data_LEgps", params);
                        } catch (Exception ex) {
                        }
                        String addressLine1 = "";
                        String addressLine2 = "";
                        String addressLine3 = "";
                        String addressLine4 = "";
                        String addressLine5 = "";

                        Geocoder geo = new Geocoder(this, Locale.getDefault());
                        List<Address> addressList = null;

                        try {
                            // A coordinate text that is not a number, an empty result list, or a
                            // geocoder I/O error all jump to the catch below.
                            addressList = geo.getFromLocation(Double.parseDouble(latitudeText),
                                    Double.parseDouble(longitudeText), 1);

                            if (addressList != null) {
                                Address address = addressList.get(0);
                                StringBuilder addressBuilder = new StringBuilder("");
                                addressLine1 = address.getAddressLine(0);
                                addressLine2 = address.getAddressLine(1);
                                addressLine3 = address.getAddressLine(2);
                                addressLine4 = address.getAddressLine(3);
                                addressLine5 = address.getAddressLine(4);

                                Log.w("My Current loction address", "" + addressBuilder.toString());
                            } else {
                                Log.w("My Current loction address", "No Address returned!");
                            }

                            if (!(latitudeText.equals(null) && longitudeText.equals("null"))) {

                                currentEntity.setStreet(addressLine1);
                                currentEntity.setDistrict(addressLine2);
                                currentEntity.setCity(addressLine3);
                                currentEntity.setAddressLine4(addressLine4);
                                currentEntity.setCountry(addressLine5);
                                currentEntity.setGpsLatitude("" + latitudeText);
                                currentEntity.setGpsLongitude("" + longitudeText);
                                currentEntity.setGpsAccuracy("" + accuracyValue);

                                entityDao.updateLocation(currentEntity);

                            }

                        } catch (Exception ex) {
                            // geocoding failed: save only the coordinates
                            currentEntity.setGpsLatitude("" + latitudeText);
                            currentEntity.setGpsLongitude("" + longitudeText);
                            currentEntity.setGpsAccuracy("" + accuracyValue);

                            entityDao.updateLocation(currentEntity);

                        }

                        // The in-memory entity with the same ID gets the new coordinates too, so
                        // the list and later distance filters see them without reloading. The loop
                        // stops at the first match.
                        for (LegalEntity entity : legalEntities) {
                            if (entity.getId() == currentEntity.getId()) {
                                entity.setGpsLatitude(currentEntity.getGpsLatitude());
                                entity.setGpsLongitude(currentEntity.getGpsLongitude());
                                entity.setGpsAccuracy(currentEntity.getGpsAccuracy());
                                break;
                            }
                        }

                        // log the GPS update
                        if (accuracyValue != null)
                            AppUtils.logActivity(this, "", "", "get gps for legalentity " + currentEntity.getId()
                                    + "  " + currentEntity.getName() + "   with accuracy" + " " + accuracyValue);
                        // LocationTextUpdater is posted to the UI thread after the save.
                        runOnUiThread(new LocationTextUpdater(this));
                    }

                } catch (Exception ex) {
                }

            }

        } catch (Exception ex) {

        }
    }

    // Types
    public void ShowLegalEntityTypesDropDownList(View v) {
        // The ticks are rebuilt from selectedTypes by comparing descriptions each time the dialog
        // opens, so a type ticked earlier shows as ticked again.
        typeChecked = new boolean[typeNames.length];
        for (int i = 0, l = typeChecked.length; i < l; i++) {
            typeChecked[i] = selectedTypes.contains(typeNames[i]);
        }

        ChoiceListListener choiceListListener = new ChoiceListListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Legal Entity");
        // ChoiceListListener receives each tick change, and Ok goes to DismissDialogClickListener;
        // the dialog itself runs no search.
        builder.setMultiChoiceItems(typeNames, typeChecked, choiceListListener);
        builder.setPositiveButton("Ok", new DismissDialogClickListener(this));
        DialogUtils.showDialog(builder.create(), LegalEntityActivity.this);

    }

    protected void updateTypeLabel() {
        StringBuilder sb = new StringBuilder();
        for (String s : selectedTypes) {
            sb.append(s + ",");
        }
        if (sb.toString().length() == 0) {
            sb.append("");

        }
    }

    // Bricks
    public void ShowBricksDropDownList(View v) {
        // Brick ticks are rebuilt from selectedBricks by name, so two bricks with the same name
        // share one ticked state.
        brickChecked = new boolean[brickNames.length];
        for (int i = 0, l = brickChecked.length; i < l; i++) {
            brickChecked[i] = selectedBricks.contains(brickNames[i]);
        }

        TypeChoiceListListener choiceListListener = new TypeChoiceListListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Bricks");
        builder.setMultiChoiceItems(brickNames, brickChecked, choiceListListener);
        builder.setPositiveButton("OK", new DismissClickListener2(this));
        DialogUtils.showDialog(builder.create(), LegalEntityActivity.this);

    }

    protected void updateBrickLabel() {
        StringBuilder sb = new StringBuilder();
        for (String s : selectedBricks) {
            sb.append(s + ",");
        }
        if (sb.toString().length() == 0) {
            sb.append("- Select Bricks -");
        }

    }

    // Nearby
    public void ShowNearByDropDownList(View x) {

        // The nearby dialog offers the names of entities with type ID 7. The HashSet drops
        // repeated names and gives them no fixed order.
        nearbyEntities = null;
        nearbyEntities = (ArrayList<LegalEntity>) entityDao.getByTypeId(7);

        ArrayList<String> tempNames = new ArrayList<String>();
        for (int i = 0; i < nearbyEntities.size(); i++) {
            String entityName = nearbyEntities.get(i).getName();
            tempNames.add(entityName);
        }

        uniqueIds = new HashSet<String>(tempNames);
        tempNames.clear();
        for (String s : uniqueIds) {
            tempNames.add(s);
        }
        CharSequence[] pcs = new CharSequence[tempNames.size()];

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Search Near By");

        View v = this.getLayoutInflater().inflate(R.layout.nearby_dialog, null);
        builderSingle.setView(v);

        // The ok button's listener receives the inflated dialog view.
        builderSingle.setPositiveButton("ok", new EditTextConfirmListener(this, v));

        for (int i = 0; i < tempNames.size(); i++) {

            try {
                pcs[i] = tempNames.get(i);
            } catch (Exception ex2) {
                ex2.printStackTrace();
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex2);
            }
        }
        // -1 leaves no item preselected; ItemSelectListener is given the names array along with
        // the taps.
        builderSingle.setSingleChoiceItems(pcs, -1, new ItemSelectListener(this, pcs));

        DialogUtils.showDialog(builderSingle.create(), LegalEntityActivity.this);

    }

    /**
     * Fills filteredIds with the IDs of listed entities within perimeter metres of pendingEntity,
     * or of the device position when pendingEntity has no coordinates. Nothing is added when
     * perimeter is empty or pendingEntity is null. A perimeter that is not a number throws
     * NumberFormatException, which goes to the default handler.
     */
    public void filterByDistance(String perimeter) {
        double val;

        try {
            nearbyIds.clear();
            filteredIds.clear();
            if (perimeter.length() > 0 && perimeter != "") {
                if (pendingEntity != null) {
                    // When the reference entity has no stored coordinates (null, "" or "null"),
                    // distances are measured from the device position held in latitude/longitude
                    // instead.
                    if (pendingEntity.getGpsLongitude() == null || pendingEntity.getGpsLatitude() == null
                            || pendingEntity.getGpsLongitude().equals("null") || pendingEntity.getGpsLatitude().equals("null")
                            || (pendingEntity.getGpsLongitude().equals("") || pendingEntity.getGpsLatitude().equals(""))) {

                        for (LegalEntity a : legalEntities) {

                            // Entities whose own latitude or longitude is null, "" or "null" are
                            // skipped, so they can never pass a distance filter.
                            if (a.getGpsLongitude() != null && a.getGpsLatitude() != null
                                    && !(a.getGpsLongitude().equals("null") || a.getGpsLatitude().equals("null")
                                    || (a.getGpsLongitude().equals("")) || a.getGpsLatitude().equals(""))) {
                                val = haversineKm(latitude, longitude, Double.parseDouble(a.getGpsLatitude()),
                                        Double.parseDouble(a.getGpsLongitude()));
                                // The perimeter is in metres and the distance in kilometres, so
                                // "500" keeps entities at most 0.5 km away.
                                if (val <= Double.parseDouble(perimeter) / 1000) {
                                    filteredIds.add(a.getId() + "");
                                }
                            }
                        }
                    } else {

                        for (LegalEntity a : legalEntities) {

                            if (a.getGpsLongitude() != null && a.getGpsLatitude() != null
                                    && !(a.getGpsLongitude().equals("null") || a.getGpsLatitude().equals("null")
                                    || (a.getGpsLongitude().equals("")) || a.getGpsLatitude().equals(""))) {
                                // Here the reference point is pendingEntity's own stored
                                // coordinates. An entity compared with itself gives 0 km, so it
                                // passes any non-negative perimeter.
                                val = haversineKm(Double.parseDouble(pendingEntity.getGpsLatitude()),
                                        Double.parseDouble(pendingEntity.getGpsLongitude()),
                                        Double.parseDouble(a.getGpsLatitude()), Double.parseDouble(a.getGpsLongitude()));
                                if (val <= Double.parseDouble(perimeter) / 1000) {
                                    filteredIds.add(a.getId() + "");
                                }
                            }
                        }
                    }
                }

            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    // great-circle distance in km between two lat/lng points
    private double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Worked example: two points on the equator one degree of longitude apart give dLng =
        // 0.0174533 rad and a = sin²(0.0087266) = 0.00007615, so c = 0.0174533 and the result is
        // 6372.7976 × 0.0174533 ≈ 111.23 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2)
                * Math.sin(dLng / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        return earthRadiusKm * c;
    }

    /**
     * Sends the IDs of the entities listed now, with duplicates removed through a HashSet, so a
     * filter narrows the map. It also sends currentEntity's ID as the one to focus. With
     * currentEntity null, the lookup throws and the exception goes to the default handler.
     */
    public void ViewOnMap(View x) {

        mapIds.clear();
        if (legalEntities != null && legalEntities.size() > 0) {

            for (int i = 0; i < legalEntities.size(); i++) {
                mapIds.add(legalEntities.get(i).getId() + "");
            }

            uniqueIds = new HashSet<String>(mapIds);

            ArrayList<String> mapList = new ArrayList<String>();
            for (String e : uniqueIds) {
                mapList.add(e);
            }

            try {

                Intent in = new Intent(this, ViewOnMapActivity.class);
                in.putStringArrayListExtra("UniqueIDs", mapList);
                in.putExtra("LegalEntityToView", currentEntity.getId());
                startActivity(in);

            } catch (Exception ex) {
                ex.printStackTrace();
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
            }

        } else {

            Toast.makeText(getApplicationContext(), "Nothing to Show on Map!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the DAO search with three ID filters, each falling back to everything when nothing is
     * chosen: all used type IDs, all brick IDs including the extra bricks, and the IDs of the
     * entities listed right now. Because the last fallback uses the current list, a second click
     * without a distance filter searches within the previous result.
     */
    public void filterClicked(View x) {

        ArrayList<String> types = new ArrayList<>();
        ArrayList<String> brics = new ArrayList<>();
        ArrayList<String> nearby = new ArrayList<>();

        if (selectedTypes != null && selectedTypes.size() > 0) {
            // typeCache, and brickCache below, are passed as the same list objects.
            types = typeCache;
        } else {
            for (int i = 0; i < entityTypes.size(); i++) {
                types.add(entityTypes.get(i).getId() + "");
            }
        }

        if (selectedBricks != null && selectedBricks.size() > 0) {
            brics = brickCache;
        } else {
            for (int i = 0; i < bricks.size(); i++) {
                brics.add(bricks.get(i).getId() + "");
            }
        }

        if (filteredIds != null && filteredIds.size() > 0) {
            nearby = filteredIds;
        } else {
            for (LegalEntity entity : legalEntities) {
                nearby.add(entity.getId() + "");
            }
        }

        // Its result replaces legalEntities, so later index lookups, the map view and distance
        // filters all work on the filtered list.
        legalEntities = entityDao.search(types, brics, nearby);
        LegalEntityAdapter entityAdapter = new LegalEntityAdapter(activity, legalEntities);
        entityListView.setAdapter(entityAdapter);
        // The first match is shown only when there is one; an empty result leaves the previous
        // details on screen.
        if (!legalEntities.isEmpty())
            showEntityAt(0);

        entityListView.setOnItemClickListener(new ItemPositionClickListener(this));

        visibleCount = legalEntities.size();
        selectedCountText.setText((visibleCount + ""));
        selectedOfText.setText(" selected of ");
        totalOfText.setText(totalCount + "");

    }

    /**
     * Clears every selection and cached filter, reloads all entities and shows the first one. On
     * an empty table, showEntityAt(0) throws and the exception is handed to the default handler.
     */
    public void clearfiltersicon(View x) {

        if (this.selectedBricks != null)
            this.selectedBricks.clear();

        if (this.brickCache != null)
            this.brickCache.clear();

        if (this.nearbyIds != null)
            this.nearbyIds.clear();

        if (this.typeCache != null)
            this.typeCache.clear();

        if (this.selectedTypes != null)
            this.selectedTypes.clear();

        if (this.filteredIds != null)
            this.filteredIds.clear();

        legalEntities = (ArrayList<LegalEntity>) entityDao.getAll();

        LegalEntityAdapter entityAdapter = new LegalEntityAdapter(activity, legalEntities);
        entityListView.setAdapter(entityAdapter);
        showEntityAt(0);

        entityListView.setOnItemClickListener(new ItemRefreshClickListener(this));
        visibleCount = entityListView.getCount();
        selectedCountText.setText((visibleCount + ""));
        selectedOfText.setText(" selected of ");
        totalOfText.setText(totalCount + "");
    }

    //go to contacts
    public void goToContacts(View v) {
        Intent in = new Intent(this, ContactActivity.class);
        startActivity(in);
    }

    // buttons for home page
    public void SBPWebSite(View x) {

        Intent browserIntent = new Intent();
        browserIntent.setAction(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse("http://www.vendor.example/"));
        startActivity(browserIntent);
    }

    /**
     * The site comes from the first corporate settings row. No row, a bad URL, or no app to open
     * it is printed and ignored.
     */
    public void PhoenixWebSite(View x) {
        try {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            List<AppSettings> appsData = new CorporateDao(LegalEntityActivity.this).getAll();
            browserIntent.setData(Uri.parse(appsData.get(0).getCompanyWebSite()));
            startActivity(browserIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The intent is built with the application context, and startActivity is then called on this
     * activity.
     */
    public void Facebook(View x) {

        Intent s = facebookIntent(getApplicationContext());
        startActivity(s);

    }

    /**
     * getPackageInfo throws when the package is not installed, so the catch returns a web page
     * intent instead of the app deep link.
     */
    public static Intent facebookIntent(Context c) {

        try {
            // Check if Facebook App is Present or not
            c.getPackageManager().getPackageInfo("com.facebook.katana", 0);

            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>"));
        } catch (Exception e) {
            // If facebook App is not Present on device i opens with browser
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        }
    }

    public void Twitter(View x) {

        Intent F = twitterIntent(getApplicationContext());
        startActivity(F);
    }

    /**
     * Same check as facebookIntent. With the app installed, a web intent flagged NEW_TASK is
     * returned; otherwise a plain browser intent.
     */
    public static Intent twitterIntent(Context c) {

        try {
            // Check if Twitter App is Present or not
            c.getPackageManager().getPackageInfo("com.twitter.android", 0);
            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
        } catch (Exception e) {
            // If Twitter App is not Present on device i opens with browser
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
        }
    }

    public void Linkedin(View x) {

        Intent l = linkedinIntent(getApplicationContext());
        startActivity(l);
    }

    /**
     * With the app installed, its own URI scheme is opened; otherwise the website.
     */
    public static Intent linkedinIntent(Context c) {

        try {
            // Check if Linked In App is Present or not

            c.getPackageManager().getPackageInfo("com.linkedin.android", 0);

            return new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://you"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // If Linked In App is not Present on device i opens with browser

            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
        }
    }

    public void Skype(View x) {

        Intent L = skypeIntent(getApplicationContext());
        startActivity(L);
    }

    /**
     * With the app installed, its main activity is opened by explicit class name; otherwise the
     * website.
     */
    public static Intent skypeIntent(Context c) {

        try {
            // Check if Skype App is Present or not

            c.getPackageManager().getPackageInfo("com.skype.raider", 0);

            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setClassName("com.skype.raider", "com.skype.raider.Main");

        } catch (Exception e) {
            // If skype App is not Present on device i opens with browser

            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
        }
    }

    /**
     * Clears the stored login and opens Login; this activity is not finished here.
     */
    public void logout(View v) {

        AppUtils.clearLoggedIn(this);

        Intent in = new Intent(this, Login.class);
        startActivity(in);
    }

    /**
     * Both dialog IDs build a date picker from pickerYear, pickerMonth and pickerDay with
     * dateSetListener; any other ID gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DATE_PICKER_ID) {
            return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
        }

        if (id == DATE_DIALOG)
            return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);

        return null;
    }

    /**
     * Plans a visit for currentEntity on selectedDate (d-MM-yyyy), using the coverage record of
     * the entity's first physician. The date must pass isVisitDateValid. Affiliation type 1 then
     * plans a department visit with a PhysicianActivity link, and type 2 a physician visit with an
     * ActivityLink. Precondition: the entity has at least one physician, otherwise get(0) throws.
     */
    void addActivity(StringBuilder selectedDate) {

        String filterDate = selectedDate.toString();

        // The date is rewritten with a two-digit day so it matches the dd-MM-yyyy dates stored on
        // activities; an unparsable date becomes an empty string.
        String date_ = reformatDate("d-MM-yyyy", "dd-MM-yyyy", filterDate);

        int id = activityDao.getNextActivityId();

        TeamDao teamDao = new TeamDao(this);

        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat format = DateFormatFactory.createDateFormat("hh:mm:ss");
        Date myDate = new Date();
        String currentTime = format.format(calendar.getTime());

        long timeInMilli = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis();

        String EndTime = format.format(new Date(timeInMilli + (12 * 60 * 1000)));

        // Physician
        List<Physician> physicianList = new ArrayList<Physician>();
        physicianList.addAll(physicianDao.getPhysiciansByLegalEntity(currentEntity.getId()));

        CoverageItem map = deptDetailDao.findByPhysicianAndEntity(physicianList.get(0).getID(), currentEntity.getId());

        boolean ifWithinCycle = isVisitDateValid(date_);

        if (ifWithinCycle) {
            // Affiliation type 1 plans a department visit and type 2 a physician visit; any other
            // value falls through without a message.
            int value = map.getAffiliationTypeId();
            if (value == 1) {
                int dept_id = map.getDepartmentId();
                int entity_id = map.getLegalEntityId();

                // Create DSF Item
                Activity2 dsfVisit = new Activity2();
                // The person ID follows the same preference rule as the screenshot report: 0
                // without "userName", -1 without "userId".
                int personID = 0;
                SharedPreferences loginsession = this.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                if (loginsession.contains("userName")) {
                    personID = loginsession.getInt("userId", -1);
                }

                String stringPersonId = String.valueOf(personID);
                String idval = String.valueOf(id);

                // Activity IDs get the person ID as a prefix unless the next ID is already longer
                // than getNextIdLength. Person 12, next ID 345 and a length limit of 5 give 12345.
                // A prefixed value above 2147483647 makes parseInt throw NumberFormatException,
                // which is not caught here.
                if (idval.length() > activityDao.getNextIdLength()) {
                    id = Integer.parseInt(idval);
                } else {
                    id = Integer.parseInt((stringPersonId + idval));
                }

                dsfVisit.setId(id);
                dsfVisit.setGuid(UUID.randomUUID());
                // Act type 3 is used while CoverageListAdapter.hasPendingSync is set, otherwise 1
                // for department visits; the physician branch uses 2.
                if (CoverageListAdapter.hasPendingSync)
                    dsfVisit.setActType(3);
                else if (!CoverageListAdapter.hasPendingSync)
                    dsfVisit.setActType(1);
                dsfVisit.setDate(date_);
                dsfVisit.setDate(date_);
                // A null currentCycle throws here, which shows the "Cycle ended" toast and returns
                // before anything is stored.
                try {
                    dsfVisit.setCycleId(currentCycle.getId());
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
                    return;
                }
                // New records start unsaved, unsynced, not done, not deleted, not submitted and
                // flagged as new, with both times at zero.
                dsfVisit.setSaved(0);
                dsfVisit.setSyncState(0);
                dsfVisit.setCreatedBy(personID);
                dsfVisit.setTimeFrom("00:00:00");
                dsfVisit.setTimeTo("00:00:00");
                dsfVisit.setGpsLatitude("" + latitudeText);
                dsfVisit.setGpsLongitude("" + longitudeText);
                dsfVisit.setLegalEntityId(entity_id);
                dsfVisit.setDone(0);
                dsfVisit.setDeleted(0);
                dsfVisit.setIsSubmitted(0);
                dsfVisit.setNewFlag(1);
                dsfVisit.setActive(true);
                dsfVisit.setActivityTeamId(teamDao.getByPersonId(personID).getId());
                dsfVisit.setPersonId(personID);
                // add start date
                SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss");
                String currentDateandTime = sdf.format(calendar.getTime());
                dsfVisit.setCreatedTime(currentDateandTime);
                // These lookups run in order inside one try block. The first failure, such as no
                // country row or no manager for the person, leaves every later lookup unset and is
                // logged. The second manager is looked up from the direct manager ID, so it depends
                // on that line succeeding first.
                dsfVisit.setActivityFrequency(map.getFrequency());
                dsfVisit.setActivityPhysicianId(map.getPhysicianId());
                dsfVisit.setActivitySpecialityId(map.getDepartmentId());
                dsfVisit.setObjectiveId(0);
                dsfVisit.setActivityValue(map.getValue());
                dsfVisit.setCategory(map.getCategory());
                try {
                    dsfVisit.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
                    dsfVisit.setDirectManagerId(new ReportToDao(this).getPositionOneByPerson(stringPersonId)
                            .get(0).getReportToId());
                    dsfVisit.setActivityRosterId(new RosterDao(this).getById(map.getRosterId()).getId());
                    dsfVisit.setSecondManagerId(
                            new ReportToDao(this).getPositionFourByPerson(dsfVisit.getDirectManagerId() + "")
                                    .get(0).getReportToId());
                } catch (Exception e) {
                    Log.w("showCalender", "activity lookup failed", e);
                }

                PhysicianActivity departmentVisit = new PhysicianActivity();
                departmentVisit.setSpecialityId(dept_id);
                departmentVisit.setLegalEntityId(entity_id);
                // The link ID follows the same rule as the activity ID (<= is the complement of
                // the > test above), so both rows share one ID.
                if (idval.length() <= activityDao.getNextIdLength()) {
                    departmentVisit.setActivityId(Integer.parseInt((stringPersonId + idval)));
                } else {
                    departmentVisit.setActivityId(Integer.parseInt(idval));
                }

                // check that this department has no plan on that date
                List<Activity2> tempAct = new ArrayList<Activity2>();
                // Collects the activities on the chosen date that are pointed to by a department
                // link with the same department ID.
                List<PhysicianActivity> tempDepAct = departmentTypeDao.getAllDepartmentActivities();

                for (int i = 0; i < tempDepAct.size(); i++) {
                    if (tempDepAct.get(i).getSpecialityId() == departmentVisit.getSpecialityId()) {
                        if (activityDao.getActivityById(tempDepAct.get(i).getActivityId()) != null) {
                            if (activityDao.getActivityById(tempDepAct.get(i).getActivityId()).getDate()
                                    .equals(date_)) {
                                tempAct.add(
                                        activityDao.getActivityById(tempDepAct.get(i).getActivityId()));
                            }
                        }
                    }
                }

                // Every collected activity already belongs to this department and date, so
                // planning stops when any of them has the same act type. The inner loop only
                // confirms that a link for this department exists.
                for (int i = 0; i < tempAct.size(); i++) {
                    for (int j = 0; j < tempDepAct.size(); j++) {
                        if (tempAct.get(i).getActType() == dsfVisit.getActType()
                                && tempDepAct.get(j).getSpecialityId() == departmentVisit.getSpecialityId()
                                && tempAct.get(i).getDate().equals(dsfVisit.getDate())) {
                            Toast.makeText(getApplicationContext(), "can't add act", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // While a sync is pending, nothing is inserted here. AddActivityClickListener
                // receives both prepared records and the objectives, with the first objective
                // preselected.
                if (CoverageListAdapter.hasPendingSync) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(LegalEntityActivity.this);
                    builderSingle.setTitle("Select Service Visit Purpose");
                    // lookup list of next call objectives

                    List<NextCallObjective> objectives = new NextCallObjectiveDao(
                            getApplicationContext()).getAllObjectives();
                    CharSequence[] pcs = new CharSequence[objectives
                            .size()];
                    for (int i = 0; i < objectives.size(); i++) {
                        pcs[i] = objectives.get(i).getDescription();

                    }
                    int activityId = dsfVisit.getId();
                    final ArrayList<Integer> selectedItems = new ArrayList<Integer>();
                    builderSingle.setSingleChoiceItems(pcs, 0,
                            new AddActivityClickListener(this, objectives, activityId,
                                    selectedItems, dsfVisit, departmentVisit));
                    builderSingle.show();

                } else {
                    // The two rows are inserted independently, and the success toast appears only
                    // when both inserts report true.
                    boolean actSuccess = activityDao.insertActivity(dsfVisit);
                    Log.i("showCalender", "AddNewActivity in activity table\t" + "result  : " + actSuccess);

                    boolean visitSuccess = departmentTypeDao.insertDepartmentActivity(departmentVisit);
                    Log.i("showCalender",
                            "AddNewActivity in PhysicianActivity table" + " result  : " + visitSuccess);

                    if ((actSuccess == true) && (visitSuccess == true)) {
                        Toast.makeText(getApplicationContext(), "Hospital visit Planned Successfully",
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else if (value == 2) {
                // hospital/clinc
                int idDoctor = map.getPhysicianId();
                int idEntity = map.getLegalEntityId();
                Activity2 dsfVisit = new Activity2();
                int personID = 0;
                SharedPreferences loginsession = this.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                if (loginsession.contains("userName")) {
                    personID = loginsession.getInt("userId", -1);
                }

                String stringPersonId = String.valueOf(personID);
                String idval = String.valueOf(id);

                if (idval.length() > activityDao.getNextIdLength()) {
                    id = Integer.parseInt(idval);
                } else {
                    id = Integer.parseInt((stringPersonId + idval));
                }
                dsfVisit.setId(id);
                dsfVisit.setGuid(UUID.randomUUID());
                // Physician visits use act type 2, or 3 while a sync is pending.
                if (CoverageListAdapter.hasPendingSync)
                    dsfVisit.setActType(3);
                else if (CoverageListAdapter.hasPendingSync == false)
                    dsfVisit.setActType(2);
                dsfVisit.setDate(date_);

                try {
                    dsfVisit.setCycleId(currentCycle.getId());
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
                    return;
                }

                dsfVisit.setSaved(0);
                dsfVisit.setSyncState(0);
                dsfVisit.setCreatedBy(personID);
                dsfVisit.setTimeFrom("00:00:00");
                dsfVisit.setTimeTo("00:00:00");
                dsfVisit.setGpsLatitude("" + latitudeText);
                dsfVisit.setGpsLongitude("" + longitudeText);
                dsfVisit.setLegalEntityId(idEntity);
                dsfVisit.setDone(0);
                dsfVisit.setDeleted(0);
                dsfVisit.setIsSubmitted(0);
                dsfVisit.setNewFlag(1);
                dsfVisit.setActive(true);
                dsfVisit.setActivityTeamId(teamDao.getByPersonId(personID).getId());
                dsfVisit.setPersonId(personID);
                // add start date
                SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss");
                String currentDateandTime = sdf.format(calendar.getTime());
                dsfVisit.setCreatedTime(currentDateandTime);
                dsfVisit.setActivityFrequency(map.getFrequency());
                dsfVisit.setActivityPhysicianId(map.getPhysicianId());
                dsfVisit.setActivitySpecialityId(map.getDepartmentId());
                dsfVisit.setObjectiveId(0);
                dsfVisit.setActivityValue(map.getValue());
                dsfVisit.setCategory(map.getCategory());
                try {
                    dsfVisit.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
                    dsfVisit.setDirectManagerId(new ReportToDao(this).getPositionOneByPerson(stringPersonId)
                            .get(0).getReportToId());
                    dsfVisit.setActivityRosterId(new RosterDao(this).getById(map.getRosterId()).getId());
                    dsfVisit.setSecondManagerId(
                            new ReportToDao(this).getPositionFourByPerson(dsfVisit.getDirectManagerId() + "")
                                    .get(0).getReportToId());
                } catch (Exception e) {
                    Log.w("showCalender", "activity lookup failed", e);
                }
                ActivityLink entityVisit = new ActivityLink();
                entityVisit.setPhysicianId(idDoctor);
                if (idval.length() <= activityDao.getNextIdLength()) {
                    entityVisit.setActivityId(Integer.parseInt((stringPersonId + idval)));
                } else {
                    entityVisit.setActivityId(Integer.parseInt(idval));
                }
                entityVisit.setStatus(1);

                // check that this physician has no plan on that date
                List<Activity2> tempAct = new ArrayList<Activity2>();
                // This physician's links whose activity has status 1 are removed first. The loop
                // walks backwards so removals do not shift the indices still to be visited, and
                // only the remaining links take part in the clash check.
                List<ActivityLink> tempPhysAct = physicianVisitDao.getByPhysicianId(idDoctor);

                // When the physician has no links at all, the clash check and the pending-sync
                // objective dialog are both skipped, and both rows are inserted directly below.
                if (tempPhysAct.size() != 0 && !tempPhysAct.isEmpty()) {
                    for (int i = tempPhysAct.size() - 1; i >= 0; i--) {
                        if (activityDao.getActivityById(tempPhysAct.get(i).getActivityId()) != null
                                && activityDao.getActivityById(tempPhysAct.get(i).getActivityId()).getStatus() == 1) {
                            tempPhysAct.remove(i);
                        }
                    }

                    for (int i = 0; i < tempPhysAct.size(); i++) {
                        if (activityDao.getActivityById(tempPhysAct.get(i).getActivityId()) != null
                                && activityDao.getActivityById(tempPhysAct.get(i).getActivityId()).getDate().equals(date_)) {
                            tempAct.add(activityDao.getActivityById(tempPhysAct.get(i).getActivityId()));
                        }
                    }

                    // A clash needs an activity with the same ID, act type and date that is linked
                    // to this physician; finding one stops planning with a toast.
                    for (int i = 0; i < tempAct.size(); i++) {
                        for (int j = 0; j < tempPhysAct.size(); j++) {
                            if (tempAct.get(i).getId() == tempPhysAct.get(j).getActivityId()
                                    && tempAct.get(i).getActType() == dsfVisit.getActType()
                                    && tempPhysAct.get(j).getPhysicianId() == entityVisit.getPhysicianId()
                                    && tempAct.get(i).getDate().equals(dsfVisit.getDate())) {
                                Toast.makeText(getApplicationContext(), "can't add act", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    // While a sync is pending, AddActivityObjectiveListener receives the prepared
                    // records, and the method returns before inserting anything.
                    if (CoverageListAdapter.hasPendingSync) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(LegalEntityActivity.this);
                        builderSingle.setTitle("Select Service Visit Purpose");
                        // lookup list of next call objectives

                        List<NextCallObjective> objectives = new NextCallObjectiveDao(
                                getApplicationContext()).getAllObjectives();
                        CharSequence[] pcs = new CharSequence[objectives
                                .size()];
                        for (int i = 0; i < objectives.size(); i++) {
                            pcs[i] = objectives.get(i).getDescription();

                        }
                        int activityId = dsfVisit.getId();
                        final ArrayList<Integer> selectedItems = new ArrayList<Integer>();
                        builderSingle.setSingleChoiceItems(pcs, 0,
                                new AddActivityObjectiveListener(this, objectives, activityId,
                                        selectedItems, dsfVisit, entityVisit));

                        builderSingle.show();
                        return;
                    }
                }

                boolean actSuccess = activityDao.insertActivity(dsfVisit);
                Log.i("showCalender", "AddNewActivity in activity table\t" + "result  : " + actSuccess);

                boolean visitSuccess = physicianVisitDao.insertActivity(entityVisit);

                if (actSuccess == true && visitSuccess == true) {
                    Toast.makeText(getApplicationContext(), "Planned Successfully", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            // Dates rejected by isVisitDateValid end here, and nothing is built.
            Toast.makeText(getApplicationContext(), "out of cycle date or grace period",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks whether to plan a service or a detailing visit for currentEntity; the detailing choice
     * gets the coverage record of the entity's first physician. Entities without physicians stop
     * with a toast. The dialog cannot be cancelled, so one of the two buttons must be pressed.
     */
    public void PlanButton(View v) {

        // Physician
        List<Physician> physicianList = new ArrayList<Physician>();
        physicianList.addAll(physicianDao.getPhysiciansByLegalEntity(currentEntity.getId()));
        if (physicianList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No physicians for this legal entity", Toast.LENGTH_LONG).show();
            return;
        }

        CoverageItem map = deptDetailDao.findByPhysicianAndEntity(physicianList.get(0).getID(), currentEntity.getId());

        // alert Box
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Select Visit Type");
        builder.setPositiveButton("Service Visit", new PositiveChoiceListener(this));

        builder.setNegativeButton("Detailing Visit", new ReplanActivityListener(this, map));

        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Same choice as PlanButton, but wired to ShowScheduleListener and RescheduleActivityListener
     * and shown through DialogUtils.
     */
    public void AddVisit(View v) {

        // Physician
        List<Physician> physicianList = new ArrayList<Physician>();
        physicianList.addAll(physicianDao.getPhysiciansByLegalEntity(currentEntity.getId()));
        if (physicianList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No physicians for this legal entity", Toast.LENGTH_LONG).show();
            return;
        }

        CoverageItem map = deptDetailDao.findByPhysicianAndEntity(physicianList.get(0).getID(), currentEntity.getId());

        // alert Box
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Select Visit Type");
        builder.setPositiveButton("Service Visit", new ShowScheduleListener(this));

        builder.setNegativeButton("Detailing Visit", new RescheduleActivityListener(this, map));

        builder.setCancelable(false);

        DialogUtils.showDialog(builder.create(), LegalEntityActivity.this);
    }

    /**
     * Records the caller ID and entity index, then opens the date picker. Under the Activity
     * managed-dialog mechanism, onCreateDialog runs only the first time this ID is shown, so later
     * openings reuse that dialog.
     */
    public void showDatePicker(int CallerID, int selectedEntityIndex) {

        selectedIndex = selectedEntityIndex;
        pendingRequestCode = CallerID;
        showDialog(DATE_PICKER_ID);
    }

    // format date String
    public String reformatDate(final String inputFormat, final String outputFormat, final String strDate) {
        // Parses strDate with inputFormat and rewrites it in outputFormat, both in the default
        // locale. A parse failure is printed and passed to the default handler, and the method
        // then returns an empty string.
        SimpleDateFormat sdfInput = DateFormatFactory.createDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat sdfOutput = DateFormatFactory.createDateFormat(outputFormat, Locale.getDefault());
        try {
            return sdfOutput.format(sdfInput.parse(strDate));

        } catch (ParseException pe) {
            Log.e("formateDateFromstring error", "ParseException - dateFormat");
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

        return "";
    }

    /**
     * Plans a physician visit dated today for the first physician of currentEntity, with the same
     * clash and pending-sync logic as the type 2 branch of addActivity. It then inserts and opens
     * MedRepActivity with that physician, the entity and the new activity. isVisitDateValid is not
     * called here, and an entity without physicians makes get(0) throw.
     */
    public void addPlannedVisit() {

        TeamDao teamDao = new TeamDao(this);

        String myDate = currentCalendar.get(Calendar.YEAR)
                + "-" + currentCalendar.get(Calendar.MONTH)
                + "-" + currentCalendar.get(Calendar.DAY_OF_MONTH);
        String filterDate = myDate;

        String date_ = reformatDate("d-MM-yyyy", "dd-MM-yyyy", filterDate);

        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.getDefault());
        // The visit date is today's date from a fresh country time-zone calendar, in dd-MM-yyyy.
        String currentDateandTime = sdf.format(calendar.getTime());

        int id = activityDao.getNextActivityId();

        // Physician
        List<Physician> physicianList = new ArrayList<Physician>();
        physicianList.addAll(physicianDao.getPhysiciansByLegalEntity(currentEntity.getId()));

        CoverageItem map = deptDetailDao.findByPhysicianAndEntity(physicianList.get(0).getID(), currentEntity.getId());

        int i_DoctorID = map.getPhysicianId();

        int entity_id = map.getLegalEntityId();

        LegalEntityDao legalsEntityDao = new LegalEntityDao(this);
        LegalEntity _legalEntity = legalsEntityDao.getById(entity_id);

        Log.i("showCalender", "physicianId : " + i_DoctorID + " physicianName : " + map.getPhysicianFirstName());

        Log.i("showCalender", "legalEntityId : " + entity_id);

        Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat format2 = DateFormatFactory.createDateFormat("hh:mm:ss");
        Date myDate2 = new Date();
        String currentTime = format2.format(calendar2.getTime());

        long timeInMilli = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis();

        String EndTime = format2.format(new Date(timeInMilli + (12 * 60 * 1000)));

        Activity2 dsfVisit = new Activity2();
        int personID = 0;
        SharedPreferences loginsession = this.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        if (loginsession.contains("userName")) {
            personID = loginsession.getInt("userId", -1);
        }

        String stringPersonId = String.valueOf(personID);
        String idval = String.valueOf(id);
        // Same prefix rule as in addActivity: the person ID is prepended unless the next ID is
        // already longer than getNextIdLength.
        if (idval.length() > activityDao.getNextIdLength()) {
            id = Integer.parseInt(idval);
        } else {
            id = Integer.parseInt((stringPersonId + idval));
        }

        dsfVisit.setId(id);
        dsfVisit.setGuid(UUID.randomUUID());
        if (CoverageListAdapter.hasPendingSync)
            dsfVisit.setActType(3);
        else if (CoverageListAdapter.hasPendingSync == false)
            dsfVisit.setActType(2);
        dsfVisit.setDate(currentDateandTime);
        try {
            dsfVisit.setCycleId(currentCycle.getId());
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
            return;
        }
        dsfVisit.setSaved(0);
        dsfVisit.setSyncState(0);
        dsfVisit.setCreatedBy(personID);
        dsfVisit.setTimeFrom("00:00:00");
        dsfVisit.setTimeTo("00:00:00");
        dsfVisit.setGpsLatitude("" + latitudeText);
        dsfVisit.setGpsLongitude("" + longitudeText);
        dsfVisit.setLegalEntityId(entity_id);
        dsfVisit.setDone(0);
        dsfVisit.setDeleted(0);
        dsfVisit.setIsSubmitted(0);
        dsfVisit.setNewFlag(1);
        dsfVisit.setActive(true);
        dsfVisit.setActivityTeamId(teamDao.getByPersonId(personID).getId());
        dsfVisit.setPersonId(personID);
        // add start date
        SimpleDateFormat sdf2 = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss");
        String currentDateandTime2 = sdf2.format(calendar.getTime());
        dsfVisit.setCreatedTime(currentDateandTime2);
        dsfVisit.setActivityFrequency(map.getFrequency());
        dsfVisit.setActivityPhysicianId(map.getPhysicianId());
        dsfVisit.setActivitySpecialityId(map.getDepartmentId());
        dsfVisit.setObjectiveId(0);
        dsfVisit.setActivityValue(map.getValue());
        dsfVisit.setCategory(map.getCategory());
        try {
            dsfVisit.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
            dsfVisit.setDirectManagerId(new ReportToDao(this).getPositionOneByPerson(stringPersonId)
                    .get(0).getReportToId());
            dsfVisit.setActivityRosterId(new RosterDao(this).getById(map.getRosterId()).getId());
            dsfVisit.setSecondManagerId(
                    new ReportToDao(this).getPositionFourByPerson(dsfVisit.getDirectManagerId() + "")
                            .get(0).getReportToId());
        } catch (Exception e) {
            Log.w("showCalender", "activity lookup failed", e);
        }

        // The physician link uses the coverage record's physician ID and the same ID rule, so it
        // points at the activity row built above.
        ActivityLink physicianVisit = new ActivityLink();
        physicianVisit.setPhysicianId(i_DoctorID);

        if (idval.length() <= activityDao.getNextIdLength()) {
            physicianVisit.setActivityId(Integer.parseInt((stringPersonId + idval)));
        } else {
            physicianVisit.setActivityId(Integer.parseInt(idval));
        }
        physicianVisit.setStatus(1);

        List<Activity2> tempAct = new ArrayList<Activity2>();
        List<ActivityLink> tempPhysAct = physicianVisitDao.getByPhysicianId(i_DoctorID);

        // As in addActivity, a physician with no links skips both the clash check and the
        // objective dialog.
        if (tempPhysAct.size() != 0 && !tempPhysAct.isEmpty()) {
            for (int i = tempPhysAct.size() - 1; i >= 0; i--) {
                if (activityDao.getActivityById(tempPhysAct.get(i).getActivityId()) != null
                        && activityDao.getActivityById(tempPhysAct.get(i).getActivityId()).getStatus() == 1) {
                    tempPhysAct.remove(i);
                }
            }

            for (int i = 0; i < tempPhysAct.size(); i++) {
                if (activityDao.getActivityById(tempPhysAct.get(i).getActivityId()) != null
                        && activityDao.getActivityById(tempPhysAct.get(i).getActivityId()).getDate()
                                .equals(currentDateandTime)) {
                    tempAct.add(activityDao.getActivityById(tempPhysAct.get(i).getActivityId()));
                }
            }

            for (int i = 0; i < tempAct.size(); i++) {
                for (int j = 0; j < tempPhysAct.size(); j++) {
                    if (tempAct.get(i).getId() == tempPhysAct.get(j).getActivityId()
                            && tempAct.get(i).getActType() == dsfVisit.getActType()
                            && tempPhysAct.get(j).getPhysicianId() == physicianVisit.getPhysicianId()
                            && tempAct.get(i).getDate().equals(dsfVisit.getDate())) {
                        Toast.makeText(getApplicationContext(), "can't add act", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            // While a sync is pending, ReplanChoiceListenerDummy receives the prepared records.
            // Neither row is inserted here, so MedRepActivity is not opened either.
            if (CoverageListAdapter.hasPendingSync) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(LegalEntityActivity.this);
                builderSingle.setTitle("Select Service Visit Purpose");
                // lookup list of next call objectives

                List<NextCallObjective> objectives = new NextCallObjectiveDao(
                        getApplicationContext()).getAllObjectives();
                CharSequence[] pcs = new CharSequence[objectives
                        .size()];
                for (int i = 0; i < objectives.size(); i++) {
                    pcs[i] = objectives.get(i).getDescription();

                }
                int activityId = dsfVisit.getId();
                final ArrayList<Integer> selectedItems = new ArrayList<Integer>();
                builderSingle.setSingleChoiceItems(pcs, 0,
                        new ReplanChoiceListenerDummy(this, objectives, activityId,
                                selectedItems, dsfVisit, physicianVisit));

                DialogUtils.showDialog(builderSingle.create(), LegalEntityActivity.this);
                return;
            }
        }

        // The activity insert runs inside the log call, so removing this line would also remove
        // the insert. The result of the link insert below is not checked.
        Log.i("showCalender", "AddNewActivity in activity table\t" + "result  : " + activityDao.insertActivity(dsfVisit));
        physicianVisitDao.insertActivity(physicianVisit);

        Physician _doctor = new PhysicianRepository(this).getPhysicianById(i_DoctorID);

        ArrayList<Physician> detailsList_ = new ArrayList<Physician>();

        detailsList_.add(_doctor);

        PhysicianList entity_ = new PhysicianList();

        entity_.setPhysicians(detailsList_);

        // MedRepActivity receives the physician wrapped in a PhysicianList, the entity, the caller
        // name and the activity just stored.
        Intent in = new Intent(this, MedRepActivity.class);
        in.putExtra("Physician", entity_);
        in.putExtra("LegalEntity", _legalEntity);
        in.putExtra("CallingActivityPage", "LegalEntityActivity");
        in.putExtra("Activity", dsfVisit);
        startActivity(in);

    }

    /**
     * Plans a department visit for today at the first physician's department, then opens
     * MedRepActivity with every physician of that department at the entity. The pending-sync flag
     * is not consulted, and isVisitDateValid is not called.
     */
    public void planEntityActivity(int x) {

        TeamDao teamDao = new TeamDao(this);

        Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat format = DateFormatFactory.createDateFormat("hh:mm:ss");
        Date myDate = new Date();
        String currentTime = format.format(calendar.getTime());

        long timeInMilli = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis();

        String EndTime = format.format(new Date(timeInMilli + (12 * 60 * 1000)));

        String myDate2 = currentCalendar.get(Calendar.YEAR)
                + "-" + currentCalendar.get(Calendar.MONTH)
                + "-" + currentCalendar.get(Calendar.DAY_OF_MONTH);
        String filterDate = myDate2;

        String date_ = reformatDate("d-MM-yyyy", "dd-MM-yyyy", filterDate);

        Calendar calendar2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(calendar2.getTime());

        int id = activityDao.getNextActivityId();

        // Physician
        List<Physician> physicianList = new ArrayList<Physician>();
        physicianList.addAll(physicianDao.getPhysiciansByLegalEntity(currentEntity.getId()));

        CoverageItem map = deptDetailDao.findByPhysicianAndEntity(physicianList.get(0).getID(), currentEntity.getId());

        int dept_id = map.getDepartmentId();

        int entity_id = map.getLegalEntityId();

        LegalEntityDao legalsEntityDao = new LegalEntityDao(this);
        LegalEntity _legalEntity = legalsEntityDao.getById(entity_id);

        Activity2 dsfVisit = new Activity2();
        int personID = 0;
        SharedPreferences loginsession = this.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        if (loginsession.contains("userName")) {
            personID = loginsession.getInt("userId", -1);
        }
        String stringPersonId = String.valueOf(personID);
        String idval = String.valueOf(id);

        if (idval.length() > activityDao.getNextIdLength()) {
            id = Integer.parseInt(idval);
        } else {
            id = Integer.parseInt((stringPersonId + idval));
        }

        dsfVisit.setId(id);

        // The act type is fixed at 1, whatever hasPendingSync holds.
        dsfVisit.setActType(1);
        dsfVisit.setDate(currentDateandTime);

        try {
            dsfVisit.setCycleId(currentCycle.getId());
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
            return;
        }
        dsfVisit.setSaved(0);
        dsfVisit.setSyncState(0);
        dsfVisit.setCreatedBy(personID);
        dsfVisit.setTimeFrom("00:00:00");
        dsfVisit.setTimeTo("00:00:00");
        dsfVisit.setGpsLatitude("" + latitudeText);
        dsfVisit.setGpsLongitude("" + longitudeText);

        dsfVisit.setLegalEntityId(entity_id);

        dsfVisit.setDone(0);
        dsfVisit.setDeleted(0);
        dsfVisit.setIsSubmitted(0);
        dsfVisit.setNewFlag(1);
        dsfVisit.setActive(true);
        dsfVisit.setActivityTeamId(teamDao.getByPersonId(personID).getId());
        dsfVisit.setPersonId(personID);
        // add start date
        SimpleDateFormat sdf2 = DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss");
        String currentDateandTime2 = sdf2.format(calendar2.getTime());
        dsfVisit.setCreatedTime(currentDateandTime2);
        dsfVisit.setActivityFrequency(map.getFrequency());
        dsfVisit.setActivityPhysicianId(map.getPhysicianId());
        dsfVisit.setActivitySpecialityId(map.getDepartmentId());
        dsfVisit.setObjectiveId(0);
        dsfVisit.setActivityValue(map.getValue());
        dsfVisit.setCategory(map.getCategory());
        try {
            dsfVisit.setActivityCountryId(new CountryDao(this).getAll().get(0).getId());
            dsfVisit.setDirectManagerId(new ReportToDao(this).getPositionOneByPerson(stringPersonId)
                    .get(0).getReportToId());
            dsfVisit.setActivityRosterId(new RosterDao(this).getById(map.getRosterId()).getId());
            dsfVisit.setSecondManagerId(
                    new ReportToDao(this).getPositionFourByPerson(dsfVisit.getDirectManagerId() + "")
                            .get(0).getReportToId());
        } catch (Exception e) {
            Log.w("showCalender", "activity lookup failed", e);
        }

        // The department link carries the coverage record's department and entity IDs and the
        // activity's ID.
        PhysicianActivity departmentVisit = new PhysicianActivity();

        departmentVisit.setSpecialityId(dept_id);

        departmentVisit.setLegalEntityId(entity_id);

        if (idval.length() <= activityDao.getNextIdLength()) {
            departmentVisit.setActivityId(Integer.parseInt((stringPersonId + idval)));
        } else {
            departmentVisit.setActivityId(Integer.parseInt(idval));
        }

        // check that this department has no plan today
        List<Activity2> tempAct = activityDao.getActivitiesForDate(currentDateandTime);
        // An activity of the same type dated today counts as a clash if a department link with the
        // same department ID points at it. A clash stops with a toast before any insert.
        List<PhysicianActivity> tempDepAct = departmentTypeDao.getAllDepartmentActivities();
        for (int i = 0; i < tempAct.size(); i++) {
            for (int j = 0; j < tempDepAct.size(); j++) {
                if (tempAct.get(i).getActType() == dsfVisit.getActType()
                        && tempDepAct.get(j).getActivityId() == tempAct.get(i).getId()
                        && tempDepAct.get(j).getSpecialityId() == departmentVisit.getSpecialityId()
                        && tempAct.get(i).getDate().equals(dsfVisit.getDate())) {
                    Toast.makeText(getApplicationContext(), "can't add act", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // Both rows are inserted without checking the link insert result, and MedRepActivity is
        // opened afterwards.
        boolean actSuccess = activityDao.insertActivity(dsfVisit);
        Log.i("showCalender", "AddNewActivity in activity table\t" + "result  : " + actSuccess);
        departmentTypeDao.insertDepartmentActivity(departmentVisit);

        // All physicians of the department at this entity go to MedRepActivity, not only the first
        // one used for the coverage record.
        ArrayList<Physician> detailsList = new DepartmentPhysicianDao(this)
                .getDoctorsBySpecialityAndEntity(dept_id, entity_id);

        PhysicianList entity = new PhysicianList();

        entity.setPhysicians(detailsList);

        Intent in = new Intent(this, MedRepActivity.class);
        in.putExtra("Physician", entity);
        in.putExtra("LegalEntity", _legalEntity);
        in.putExtra("CallingActivityPage", "LegalEntityActivity");
        in.putExtra("Activity", dsfVisit);
        startActivity(in);

    }

    /**
     * Accepts date s (d-MM-yyyy) only if it falls within today's cycle and is at most grace days
     * in the past. Both dates are set to midnight and their day difference is computed; the cycle
     * start and end then bound the check. If no cycle covers today, the method returns false.
     */
    public boolean isVisitDateValid(String s) {
        Targeted_Visit_PlanningActivity x = new Targeted_Visit_PlanningActivity();
        String filterDate = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", s);

        boolean result = false;

        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");

        Calendar chosenDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        try {
            chosenDate.setTime(sdf.parse(filterDate));
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

        chosenDate.set(Calendar.HOUR_OF_DAY, 00);
        chosenDate.set(Calendar.MINUTE, 00);
        chosenDate.set(Calendar.SECOND, 00);
        chosenDate.set(Calendar.MILLISECOND, 00);

        Calendar todayDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        todayDate.set(Calendar.HOUR_OF_DAY, 00);
        todayDate.set(Calendar.MINUTE, 00);
        todayDate.set(Calendar.SECOND, 00);
        todayDate.set(Calendar.MILLISECOND, 00);

        String todayDate_ = sdf.format(todayDate.getTime());

        // Each millisecond count is divided by 86,400,000, a product that fits in an int, before
        // subtracting, which gives whole days. A date three days ago gives 3, and future dates
        // give negative values.
        double timeDiff = (todayDate.getTimeInMillis() / (1000 * 60 * 60 * 24))
                - (chosenDate.getTimeInMillis() / (1000 * 60 * 60 * 24));

        TeamDao teamDao = new TeamDao(this);
        AppUtils logs = new AppUtils();

        // grace is the team's grace period, in days, for the logged-in person.
        double grace = teamDao.getByPersonId(AppUtils.getLoginSession(getApplicationContext()).getId()).getGracePeriod();

        CycleDao cycleDao = new CycleDao(this);

        Cycle tmpCycle = cycleDao.getCycleByDate(DateFormatFactory.createDateFormat("dd-MM-yyyy").format(todayDate.getTime()));

        // The cycle is looked up by today's date, not by the chosen date.
        if (tmpCycle == null) {
            return result;
        }

        Calendar startDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

        // set startDate
        try {
            // If a cycle date fails to parse, that calendar keeps the current time it was created
            // with.
            startDate.setTime(sdf.parse(tmpCycle.getStartDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        Calendar endDate = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));

        // set endDate
        try {
            endDate.setTime(sdf.parse(tmpCycle.getEndDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        startDate.add(Calendar.HOUR_OF_DAY, 00);
        startDate.add(Calendar.MINUTE, 00);
        startDate.add(Calendar.SECOND, 00);

        // The parsed end date carries no time of day, so adding 23:59:59 extends it to the last
        // second of that day.
        endDate.add(Calendar.HOUR_OF_DAY, 23);
        endDate.add(Calendar.MINUTE, 59);
        endDate.add(Calendar.SECOND, 59);

        boolean ifFails = false;

        // With grace 2, a date three days back fails (2 < 3), while yesterday passes if it lies
        // inside the cycle. A date before the start, or after the end's last second, fails
        // regardless of grace.
        if (grace < timeDiff || chosenDate.before(startDate) || chosenDate.after(endDate)) {
            ifFails = true;
        }

        if (!ifFails)
            result = true;

        return result;
    }
}
