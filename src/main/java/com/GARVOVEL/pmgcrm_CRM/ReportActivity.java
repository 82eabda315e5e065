/*
 * Shows a field rep's visit report for one date range, in two grids. The summary grid shows
 * target, actual and pending visits and scores for a chosen category. The coverage grid lists
 * single visits and can be sorted column by column. The range starts as the current cycle's start
 * and end dates, the cycle dialog can replace it, and every loader reads it from the shared
 * fromDate and toDate strings. Category loaders feed recordList through computeTotals into
 * showCategoryTotals; visit loaders fill visitSummaries, which the Sort methods,
 * updateSummaryLists and openVisitDetails read. Other handlers open report screens, detail
 * screens, web and social links, logout, and a volume-key screenshot attached to an issue message.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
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
import com.GARVOVEL.pmgcrm_CRM.adapters.ReportActivitiesAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.SummaryRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.VisitReport;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Extends BaseActivity, whose mDrawerLayout receives this screen's inflated layout in onCreate.
 */
public class ReportActivity extends BaseActivity {

    TextView cycleCompletionPercent;
    TextView salesTeamName;
    ListView summaryGrid;
    TextView categoryTitle;
    TextView selectCategoryText;
    ListView coverageGrid;

    /**
     * Rows of the coverage grid. The three visit loaders clear it or replace it, the Sort methods
     * reorder it in place, and openVisitDetails searches it by activity id.
     */
    ArrayList<com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord> visitSummaries;
    /**
     * Adapter of the coverage grid. loadDoneVisits rebuilds it whenever it replaces
     * visitSummaries, and each Sort method asks it to redraw.
     */
    ReportActivitiesAdapter summaryAdapter;
    /**
     * Adapter of the summary grid, rebuilt from recordList by every category loader before it is
     * bound.
     */
    SummaryRowAdapter recordAdapter;

    TextView physiciansNameTotal;
    TextView legalEntityTypeTotal;
    TextView legalEntityNameTotal;
    TextView brickNameTotal;
    TextView affiliationTypeTotal;

    TextView specialtyTotal;
    TextView classTotal;
    TextView valueTotal;
    TextView visitsTotal;
    /**
     * Scratch set that updateSummaryLists rebuilds once per column; its size is the count of
     * distinct values in that column.
     */
    HashSet<String> uniqueSet;
    /**
     * Per-column strings, one entry per visit row, refilled by updateSummaryLists; which getter
     * feeds each list is fixed in that method, not by these names.
     */
    ArrayList<String> visitIds;
    ArrayList<String> visitNames;
    ArrayList<String> categoryNames;
    ArrayList<String> specialties;
    ArrayList<String> classes;
    ArrayList<String> brickNames;
    ArrayList<String> affiliationTypes;
    ArrayList<String> legalEntityTypes;

    TextView totalVisitsTarget;
    TextView totalVisitsActual;
    TextView totalVisitsPending;
    TextView totalVisitsAchievement;

    TextView totalVisitsScoreTarget;
    TextView totalVisitsScoreActual;
    TextView totalVisitsScorePending;
    TextView totalVisitsScoreAchievement;

    /**
     * Twelve totals from computeTotals, read by position in showCategoryTotals.
     */
    ArrayList<Double> totalsList;

    /**
     * Comparator picked by the most recent Sort click, then passed to Collections.sort.
     */
    Comparator<com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord> sortComparator;


    //Report data handlers
    ArrayList<com.GARVOVEL.pmgcrm_CRM.model.ReportRow> recordList;
    /**
     * Report DAO used by every category loader; startSummaryLoad swaps in a fresh instance on its
     * background thread, and later loaders use that one.
     */
    VisitReport visitRecordDao;
    TeamDao teamDao;
    com.GARVOVEL.pmgcrm_CRM.model.Team selectedTeam;

    VisitDao visitDao;
    /**
     * Static, so the team name set in onCreate or showTeamDialog is shared by every instance and
     * can be read from other classes.
     */
    public static String teamName;
    int teamId;

    Point screenPoint;

    /**
     * Calendar in the country time zone, built once when the activity object is created; the date
     * picker and the three date fields below start from it.
     */
    Calendar calendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
    /**
     * Index of the chosen summary category from showCategoryDialog, 0 for Visits through 5 for
     * Affiliation Type; loadCategory, startSummaryLoad and refreshView branch on it.
     */
    int teamIndex = 0;
    /**
     * Which visit list the coverage grid shows: 0 all, 1 pending, 2 done. Each loader sets it, and
     * refreshView uses it to reload the same list.
     */
    int reportMode = 0;

    public Button fromDateButton;
    public Button toDateButton;
    TextView cycleDisc;
    TextView categoryToggleLabel;
    TextView summaryLabel;
    TextView categoryLabel;
    TextView dateWiseLabel;
    /**
     * Static flag that ShowDatePickerDialog clears; once false it stays false for later instances
     * in the same process.
     */
    static boolean firstLaunch = true;
    ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Team> teams = new ArrayList<>();

    /**
     * Copied from Login.userId when the object is created, so a later change to Login.userId is
     * not seen by this instance.
     */
    int currentUserId = Login.userId;

    List<com.GARVOVEL.pmgcrm_CRM.model.Cycle> cycles = new ArrayList<>();
    /**
     * Starts as Home.todayPlan; onCreate looks the cycle up by today's date when that is null.
     */
    com.GARVOVEL.pmgcrm_CRM.model.Cycle selectedCycle = Home.todayPlan;
    /**
     * Holds a CycleDao; getCycleNames reads every cycle through it.
     */
    CycleDao physicianDao;
    /**
     * Static name of the cycle shown in cycleDisc, set in onCreate and by the cycle dialog.
     */
    public static String cycleName;
    // Filter of the physician frequency report (Reports_Physician_1): a WHERE clause and its values.
    public static String selection_cols;
    public static String[] selection_args;
    
	/**
	 * Set up in onCreate as an indeterminate wait dialog that cannot be cancelled; no method in
	 * this class shows it.
	 */
	ProgressDialog progressDialog;

    AsyncTask<Void, Void, Void> loadTask;
    /**
     * Sort direction flags, one per column. Each starts true and flips on every click of its
     * column header.
     */
    boolean nameAsc = true;
    boolean legalTypeAsc = true;
    boolean legalNameAsc = true;
    boolean legalBrickAsc = true;
    boolean affiliationTypeAsc = true;
    boolean affiliationSpecialityAsc = true;
    boolean classAsc = true;
    boolean valueAsc = true;
    boolean visitDateAsc = true;
    boolean visitTimeAsc = true;
    /**
     * The button that started the last filter or visit load; each such handler disables it and
     * keeps it here.
     */
    View clickedView;
    
    /**
     * Cycle start and end strings read in onCreate, copied into fromDate and toDate.
     */
    String fromDateText;
    String toDateText;

    /**
     * Year, month and day of today in the country time zone, taken from calendar when the object
     * is built.
     */
    int calendarYear = calendar.get(Calendar.YEAR);
    int calendarMonth = calendar.get(Calendar.MONTH);
    int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Current report range as text, passed unchanged to every DAO query; null when onCreate finds
     * no cycle.
     */
    public String fromDate;
    public String toDate;



    /**
     * Turns either volume key into an issue report: it captures the screen, saves it as a JPEG,
     * then offers a mail chooser and an in-app message dialog. Any failure in that path is printed
     * and swallowed. For every other key super runs, but the method still returns true whatever
     * super answers.
     */
    @Override
    public boolean onKeyDown(int keyCoed, KeyEvent event) {
        switch (keyCoed) {

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {

                Date now = new Date();
                // The timestamp becomes the file name; hh is the 12-hour clock, so morning and
                // evening captures share the same hour digits.
                CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

                try {
                    // image path on the external storage
                    String mPath = Environment.getExternalStorageDirectory().toString() + "/" + "FieldApp-Screenshots" + "/" + stamp + ".jpg";

                    // create bitmap screen capture
                    View rootView = findViewById(android.R.id.content);
                    // The drawing cache is on only long enough to copy it; createBitmap takes a
                    // copy, so the bitmap stays usable after the cache is turned off again.
                    rootView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);

                    File imageFile = new File(mPath);

                    //create folder if not there
                    File directory = new File(Environment.getExternalStorageDirectory().toString()+ "/" + "FieldApp-Screenshots");
                    // mkdir creates just the last folder, so the external storage root must
                    // already exist for the write below to succeed.
                    if (!directory.exists())
                        directory.mkdir();

                    // The bitmap is written as JPEG at quality 100, the highest setting, then the
                    // stream is flushed and closed.
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();


                    // ACTION_SENDTO with the mailto: data set further down narrows the chooser to
                    // apps that handle mail.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

                    StringBuilder stringBuilderEmailBody = new StringBuilder();

                    // The body holds, in order, the user's name and login, the device serial, the
                    // last sync time and response, the app version, and then placeholder text for
                    // the user's own message.
                    String personData =	" Person Data: " + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(ReportActivity.this).getPersonById(Login.userId).getName() + "     " + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(ReportActivity.this).getPersonById(Login.userId).getLogin() + "   \n";

                    stringBuilderEmailBody.append(personData);

                    TelephonyManager tMgr =(TelephonyManager)this.getSystemService(ReportActivity.this.TELEPHONY_SERVICE);
                    String mPhoneNumber = NetworkUtils.getDeviceSerial(getApplicationContext());

                    stringBuilderEmailBody.append(" Device serial: " + mPhoneNumber + "     \n");

                    SharedPreferences getSharedDate = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

                    // SyncTime stays null when the key is absent, and string concatenation then
                    // prints the word null in the body.
                    String SyncTime = null;
                    if (getSharedDate.contains("SyncTime")) {
                        SyncTime = getSharedDate.getString("SyncTime", "");
                    }

                    // A missing sync response gives an empty string instead.
                    String syncResponse= getSharedDate.getString("Syncresponse", "");
                    stringBuilderEmailBody.append(" Sync. status: " + SyncTime + "  Sync Status:  " + syncResponse + "   \n");

                    PackageInfo pInfo = null;
                    pInfo = ReportActivity.this.getPackageManager().getPackageInfo(ReportActivity.this.getApplicationContext().getPackageName(),0);

                    String version = pInfo.versionName;
                    String versionNumber="";
                    // Spaces are removed from versionName before it is printed.
                    versionNumber= version.replaceAll(" ","");
                    stringBuilderEmailBody.append(" Version number: " + versionNumber + "       \n\n\n\n");

                    stringBuilderEmailBody.append("* please replace this text with your message explaining the issue *");

                    emailIntent.setType("text/plain");

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+imageFile.getAbsolutePath()));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, stringBuilderEmailBody.toString());

                    // The recipient is the first corporate settings row. With no rows get(0)
                    // throws, the catch swallows it, and neither the chooser nor the dialog
                    // appears, though the JPEG is already written.
                    AppSettings corporate = new CorporateDao(ReportActivity.this).getAll().get(0);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {corporate.getEmail()});

                    // Intent.setData clears any type set before it, so after this line the intent
                    // carries the mailto: data and no text/plain type.
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Intent chooser = Intent.createChooser(emailIntent, "Choose App");

                    // Verify the intent will resolve to at least one activity
                    if (emailIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(chooser);
                    }

                    // Shown on top of the chooser: SendIssueClickListener7 gets the same body, the
                    // message box and the image file, so the issue can also be sent from inside
                    // the app.
                    final Dialog dialog1 = new Dialog(ReportActivity.this);
                    dialog1.setTitle("Enter your message/issue");
                    dialog1.setContentView(R.layout.sendmessagedialog);

                    // set the custom dialog components - EditText
                    final Button dialogButton = (Button) dialog1.findViewById(R.id.button1);
                    final EditText messgaeEditText =(EditText) dialog1.findViewById(R.id.messageedittext);
                    dialogButton.setOnClickListener(new SendIssueClickListener7( ReportActivity.this, stringBuilderEmailBody, messgaeEditText, imageFile));
                    dialog1.show();

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // The key is consumed whether or not the capture succeeded.
                return true;
            }

            default:
                super.onKeyDown(keyCoed, event);
        }

        return true;
    }


    /**
     * Builds the screen, fixes the report range to the current cycle, finds the user's team, then
     * starts the Visits summary and the full visit list.
     */
    @Override

    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_report, null, false);
        // The layout goes into BaseActivity's drawer layout at index 0, below the drawer, instead
        // of through setContentView; the findViewById calls below find these views once it is
        // attached.
        mDrawerLayout.addView(contentView, 0);

        ImageView imageView = (ImageView)  contentView.findViewById(R.id.imageView1);

        // set logo image source to the logo named in the corporate settings

        List corporates = new CorporateDao(getApplicationContext()).getAll();
        // The logo name comes from the first settings row and loads through Glide. Any exception,
        // such as an empty settings table or a null logo name, falls back to the built-in
        // drawable.
        try {

            if(((com.GARVOVEL.pmgcrm_CRM.model.AppSettings)corporates.get(0)).getLogo().toLowerCase().contains("phoenixlogo"))
                Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + ((com.GARVOVEL.pmgcrm_CRM.model.AppSettings)corporates.get(0)).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            else
            Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/logos%2F" + ((com.GARVOVEL.pmgcrm_CRM.model.AppSettings)corporates.get(0)).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }catch (Exception e){
            imageView.setImageResource(R.drawable.phoenixlogo);
        }


        progressDialog = new ProgressDialog(this);

		progressDialog.setMessage("Please wait");

		progressDialog.setCancelable(false);

		progressDialog.setIndeterminate(true);

        // Views are looked up only after the inflated layout is attached, because findViewById
        // searches the window's view tree.
        cycleCompletionPercent= (TextView)findViewById(R.id.cycle_completion_percent_value1);
        fromDateButton = (Button) findViewById(R.id.from_date);
        toDateButton = (Button) findViewById(R.id.to_date);

        salesTeamName= (TextView)findViewById(R.id.sales_team_name);
        cycleDisc = (TextView)findViewById(R.id.cycle_disc);
        summaryGrid = (ListView)findViewById(R.id.report_summery_grid);
        categoryTitle= (TextView)findViewById(R.id.catigory_title);
        selectCategoryText =(TextView)findViewById(R.id.select_catigory_list);
        coverageGrid =(ListView)findViewById(R.id.ftf_coverage_analysis_grid);

        physiciansNameTotal = (TextView)findViewById(R.id.physicians_name_total);
        legalEntityTypeTotal = (TextView)findViewById(R.id.legal_entity_type_total);
        legalEntityNameTotal = (TextView)findViewById(R.id.legal_entity_name_total);
        brickNameTotal = (TextView)findViewById(R.id.brick_name_total);
        affiliationTypeTotal = (TextView)findViewById(R.id.affiliation_type_total);
        specialtyTotal = (TextView)findViewById(R.id.specialty_total);
        classTotal = (TextView)findViewById(R.id.class_total);
        valueTotal = (TextView)findViewById(R.id.value_total);
        visitsTotal = (TextView)findViewById(R.id.visits_total);

        totalVisitsTarget= (TextView)findViewById(R.id.total_visits_target);
        totalVisitsActual= (TextView)findViewById(R.id.total_visits_actual);
        totalVisitsPending= (TextView)findViewById(R.id.total_visits_pending);
        totalVisitsAchievement= (TextView)findViewById(R.id.total_visits_Achievemente);

        totalVisitsScoreTarget= (TextView)findViewById(R.id.total_visits_score_target);
        totalVisitsScoreActual= (TextView)findViewById(R.id.total_visits_score_actual);
        totalVisitsScorePending= (TextView)findViewById(R.id.total_visits_score_pending);
        totalVisitsScoreAchievement= (TextView)findViewById(R.id.total_visits_score_Achievement);
        teamDao = new TeamDao(this);
        physicianDao = new CycleDao(this);
        visitRecordDao = new VisitReport(this);
        visitDao = new VisitDao(this);
        // These buffers must exist before any loader can reach updateSummaryLists.
        visitIds = new ArrayList<>();
        visitNames = new ArrayList<>();
        categoryNames = new ArrayList<>();
        specialties = new ArrayList<>();
        classes = new ArrayList<>();
        brickNames = new ArrayList<>();
        affiliationTypes = new ArrayList<>();
        legalEntityTypes = new ArrayList<>();

        // The completion text is taken from Home as it stands.
        cycleCompletionPercent.setText(Home.cycleCompletionText + "");

        // Fallback: ask the cycle DAO for the cycle that holds today, with today taken in the
        // country time zone and passed as dd-MM-yyyy text.
        if(selectedCycle == null) {
            SimpleDateFormat simpleDateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            selectedCycle = new CycleDao(this).getCycleByDate(simpleDateFormat.format(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
        }

        // Any failure here, such as still having no cycle, is swallowed: fromDate and toDate stay
        // null and the buttons keep their layout text.
        try {

            fromDateText = selectedCycle.getStartDate();
	        toDateText = selectedCycle.getEndDate();

            cycleName = selectedCycle.getName();

            fromDate = fromDateText;
            toDate = toDateText;

            fromDateButton.setText(fromDate);
            toDateButton.setText(toDate);

            // The date buttons are disabled, so the range is changed through the cycle dialog.
            fromDateButton.setEnabled(false);
            toDateButton.setEnabled(false);

            cycleDisc.setText(cycleName);
        }catch (Exception e){
        }

        // The cycle label, the category title and the report selector each open their own dialog.
        cycleDisc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCycleDialog();
            }
        });
        categoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDialog();
            }
        });
        selectCategoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowReportNameDialog(v);
            }
        });

        // Team of the logged-in user. With none, teamId stays 0 and the label and static teamName
        // keep their earlier values.
        selectedTeam = teamDao.getByPersonId(currentUserId);
        if(selectedTeam != null) {
            teamId = selectedTeam.getId();
            teamName = selectedTeam.getName();
            if(teamName != null && !teamName.isEmpty()) {
                salesTeamName.setText("" + teamName);
            }
        }
        // visitSummaries must exist before loadAllVisits clears it.
        visitSummaries = new ArrayList<>();
        // Both loads run off the UI thread, the summary on the serial executor and the visit list
        // on the thread pool, so they can finish in either order.
        startSummaryLoad();
        loadAllVisits();
    }


    /**
     * Toggles the name sort. While nameAsc is true the first comparator is used and the flag turns
     * false, so the next click uses the other one. The list is sorted in place and
     * notifyDataSetChanged redraws it, so summaryAdapter must already be set.
     */
    public void SortName(View v) {

        if(nameAsc == true) {
            nameAsc = false;
            sortComparator = new NameAscComparator2(this);
        }
        else{
            nameAsc = true;
            sortComparator = new NameDescComparator2(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle as SortName, driven by legalTypeAsc with the Tertiary comparator pair.
     */
    public void SortLegalEntityType(View v) {

        if(legalTypeAsc == true) {
            legalTypeAsc = false;
            sortComparator = new TertiaryAscThenNameComparator(this);
        }
        else{
            legalTypeAsc = true;
            sortComparator = new TertiaryDescThenNameComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by legalNameAsc; the first click uses QuaternaryAscThenNameComparator
     * and the second ReportDescendingGComparator.
     */
    public void SortLegalEntityName(View v) {

        if(legalNameAsc == true) {
            legalNameAsc = false;
            sortComparator = new QuaternaryAscThenNameComparator(this);
        }
        else{
            legalNameAsc = true;
            sortComparator = new ReportDescendingGComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by legalBrickAsc with the K comparator pair.
     */
    public void SortLegalEntityBrick(View v) {

        if(legalBrickAsc == true) {
            legalBrickAsc = false;
            sortComparator = new ReportAscendingKComparator(this);
        }
        else{
            legalBrickAsc = true;
            sortComparator = new ReportDescendingKComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by affiliationTypeAsc with the M comparator pair.
     */
    public void SortAffiliationType(View v) {

        if(affiliationTypeAsc == true) {
            affiliationTypeAsc = false;
            sortComparator = new ReportAscendingMComparator(this);
        }
        else{
            affiliationTypeAsc = true;
            sortComparator = new ReportDescendingMComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by affiliationSpecialityAsc; the first click uses
     * ReportAscendingYComparator and the second ReverseYThenNameComparator.
     */
    public void SortAffiliationSpeciality(View v) {

        if(affiliationSpecialityAsc == true) {
            affiliationSpecialityAsc = false;
            sortComparator = new ReportAscendingYComparator(this);
        }
        else{
            affiliationSpecialityAsc = true;
            sortComparator = new ReverseYThenNameComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by classAsc with the Primary comparator pair.
     */
    public void SortClass(View v) {

        if(classAsc == true) {
            classAsc = false;
            sortComparator = new PrimaryAscThenNameComparator(this);
        }
        else{
             classAsc = true;
            sortComparator = new PrimaryDescThenNameComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by valueAsc with the Number comparator pair.
     */
    public void SortValue(View v) {

        if(valueAsc == true) {
            valueAsc = false;
            sortComparator = new NumberAscThenNameComparator(this);
        }
        else {
            valueAsc = true;
           sortComparator = new NumberDescThenNameComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by visitDateAsc with the Date comparator pair.
     */
    public void SortVisitDate(View v) {

        if(visitDateAsc) {
            visitDateAsc = false;
            sortComparator = new DateAscThenNameComparator(this);
        }else{
            visitDateAsc = true;
            sortComparator = new DateDescThenNameComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Same toggle, driven by visitTimeAsc with the Secondary comparator pair.
     */
    public void SortVisitTime(View v) {

        if(visitTimeAsc){
            visitTimeAsc = false;
            sortComparator = new SecondaryAscThenNameComparator(this);
        }else{
            visitTimeAsc = true;
            sortComparator = new SecondaryDescThenNameComparator(this);
        }

        Collections.sort(visitSummaries, sortComparator);
        summaryAdapter.notifyDataSetChanged();

    }

    /**
     * Lists five report names; the index of the chosen one goes to openReport.
     */
    public void ShowReportNameDialog(View view) {

        final CharSequence[] appendPointsArray = {"Coverage Report" , "Physician’s analysis per Class / Specialty" , "Physician’s analysis per Brick / Prescription Behavior",
                "Legal Entities analysis per Type / Physicians" , "Legal Entities analysis per Brick / GPS"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Report ");
        builder.setItems(appendPointsArray, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) { openReport( which);
            }
        });

        final AlertDialog alert = builder.create();
        // A failure to show the dialog is printed and nothing opens.
        try { alert.show(); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Index 0, Coverage Report, starts nothing and this screen stays. Indexes 1 to 4 open the
     * matching report activity. Any other index also leaves myIntent null, so nothing starts.
     */
    public void openReport(int which) {

        Intent myIntent = null;
        switch (which){
            case 0:
                break;
            case 1:
                myIntent = new Intent(this, Reports_Physician_1.class);
                break;
            case 2:
                myIntent = new Intent(this, Reports_Physician_2.class);
                break;
            case 3:
                myIntent = new Intent(this, Reports_LegalEntity_1.class);
                break;
            case 4:
                myIntent = new Intent(this, Reports_LegalEntity_2.class);
                break;
            default:
                break;
        }
        if(myIntent != null)
            startActivity(myIntent);
    }

    /**
     * The picker opens on the date in calendar from when this activity was created, not on the
     * button's text. DatePickerSetListener gets this activity and the clicked button.
     */
    public void ShowDatePickerDialog(View v) {

        Button b = (Button) v;

        firstLaunch = false;

        DatePickerSetListener dlistener = new DatePickerSetListener(this, b);

        DatePickerDialog dialog = new DatePickerDialog(this, dlistener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();


    }

    /**
     * Runs only when both range strings are non-empty. A from date after the to date shows a
     * toast; otherwise the full visit list reloads. The button is disabled in both cases and kept
     * in clickedView. Example: a from date of the 10th and a to date of the 1st of the same month
     * gives the toast.
     */
    public void filterClicked(View v) {

        clickedView = v;

        v.setEnabled(false);

        if(fromDate != null && fromDate.length() > 0 && toDate != null && toDate.length() > 0) {

            Date tempFromDate = parseDate(fromDate);
            Date tempToDate = parseDate(toDate);

            if (tempFromDate.after(tempToDate)) {
                Toast.makeText(getApplicationContext(), "Date From must be Before Date To !", Toast.LENGTH_LONG).show();
            } else {
               loadAllVisits();
            }
        }

    }

    /**
     * Parses day-month-year text. On failure the error is printed and the Date created before
     * parsing, the current moment, is returned, so a bad string acts as now.
     */
    private Date parseDate(String dateString) {

        SimpleDateFormat format = DateFormatFactory.createDateFormat("dd-MM-yyy");
        Date date = new Date();
        try { date = format.parse(dateString);
        } catch (ParseException e) { e.printStackTrace();
        } catch (java.text.ParseException e) { e.printStackTrace();
        }

        return date;
    }


    /**
     * getTeamNames refreshes teams just before the dialog is built, so which indexes that same
     * list. Choosing a team updates only teamName, teamId and the label; no report reloads.
     */
    public void showTeamDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Team");
        CharSequence[] names = getTeamNames();

        builder.setItems(names,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                teamName = teams.get(which).getName();

                teamId = teams.get(which).getId();

                salesTeamName.setText(teamName);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows a fixed list of six items; any choice calls page, which does nothing.
     */
    public void showSalesRepDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Sales Rep.");
        CharSequence[] names = getSalesRepNames();

        builder.setItems(names,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                page();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    public void page(){
        //do nothing
    }

    public void popupbrick(View v){
        //do nothing
    }

    public CharSequence[] getSalesRepNames() {

        return new String[]{"2","2","2","2","2","2"};
    }

    /**
     * Lets the user pick a cycle, whose start and end become the report range for the category
     * summary.
     */
    public void showCycleDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Cycle");
        CharSequence[] names = getCycleNames();

        builder.setItems(names,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The 'which' argument contains the index position
                // of the selected item
                // getCycleNames refreshed cycles just before the dialog opened, so which indexes
                // that same list.
                com.GARVOVEL.pmgcrm_CRM.model.Cycle cycle = cycles.get(which);

                fromDate = cycle.getStartDate();
                Date fromDateVal = parseDate(fromDate);
                // fromDate and toDate are written back in the dd-MM-yyyy form of the cycle
                // strings that onCreate stores, for example 05-03-2024.
                fromDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(fromDateVal);
                fromDateButton.setText(fromDate);

                // The end date is normalised the same way; text that cannot be parsed becomes
                // today through parseDate.
                toDate = cycle.getEndDate();
                toDate = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(parseDate(toDate));
                toDateButton.setText(toDate);

                // Only the category summary reloads below; the coverage grid keeps its earlier
                // range until another visit load runs.
                cycleName = cycle.getName();

                cycleDisc.setText(cycleName);

                // The category already selected in teamIndex is reloaded for the new dates.
                loadCategory(teamIndex);

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Reloads teams from the DAO and returns their names in the same order, or null when there are
     * none.
     */
    public CharSequence[] getTeamNames() {

        teams = (ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Team>) teamDao.getAll();

        if(teams.size() > 0) {

            CharSequence[] teamNames = new CharSequence[teams.size()];

            int i = 0;
            for (com.GARVOVEL.pmgcrm_CRM.model.Team team : teams) {
                teamNames[i] = team.getName();
                i++;
            }

            return teamNames;
        }

        return null;
    }

    /**
     * Same for cycles, read through physicianDao; the cycles field keeps the list so the dialog
     * can index it, and null is returned when it is empty.
     */
    public CharSequence[] getCycleNames() {

        cycles = physicianDao.getAll();

        if(cycles.size() > 0) {

            CharSequence[] teamNames = new CharSequence[cycles.size()];

            int i = 0;
            for (com.GARVOVEL.pmgcrm_CRM.model.Cycle cycle : cycles) {
                teamNames[i] = cycle.getName();
                i++;
            }

            return teamNames;
        }

        return null;
    }



    /**
     * Six categories whose indexes match the cases of loadCategory; the choice is stored in
     * teamIndex before it is loaded.
     */
    public void showCategoryDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Category");
        CharSequence[] names = {"Visits","Specialty","Class","Brick","Legal Entity Type","Affiliation Type"};

        builder.setItems(names,new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The 'which' argument contains the index position
                // of the selected item
                 teamIndex = which;
                    loadCategory(teamIndex);
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Index 0 loads in the background through startSummaryLoad; 1 to 5 query the DAO on the
     * calling thread, which is the UI thread for the dialogs here; any other value does nothing.
     */
    public void loadCategory(int catigory_name) {
        switch(catigory_name) {
            case 0:
                startSummaryLoad();
                break;
            case 1:
                loadSpecialtyReport();
                break;
            case 2:
            loadClassReport();
            break;
            case 3:
            loadBrickReport();
            break;
            case 4:
             loadLegalEntityTypeReport();
                        break;
            case 5:
             loadAffiliationReport();
                break;
        }

    }

    /**
     * Runs the Visits summary query and its totals on the serial AsyncTask executor, then binds
     * the grid on the UI thread. teamIndex is checked on both threads, so when the category is not
     * 0 at either check, that step is skipped.
     */
    public void startSummaryLoad() {

        // loads the visits summary off the UI thread
        new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... params) {
                // A fresh VisitReport replaces the shared field, and the other category loaders
                // use it afterwards.
                visitRecordDao = new VisitReport(ReportActivity.this);
                if (teamIndex == 0) {
                    recordList = visitRecordDao.getSummary(fromDate, toDate);
                    // computeTotals gives an empty list for a null summary; that list is never
                    // shown, because onPostExecute binds only a non-null recordList.
                    totalsList = computeTotals(recordList);
                }

                return null;

            }

            protected void onPostExecute(Void result) {

                if (teamIndex == 0) {
                    // The adapter and totals are set here because views can only be changed on the
                    // UI thread, not in doInBackground.
                    if (recordList != null) {
                        recordAdapter = new SummaryRowAdapter(ReportActivity.this, recordList);
                        showCategoryTotals(totalsList);
                        summaryGrid.setAdapter(recordAdapter);
                    }
                }

            }}.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * Specialty category, read through getStatsByCategory on the UI thread; when the DAO returns
     * null the grid and totals keep their old contents.
     */
    public void loadSpecialtyReport() {

        recordList = visitRecordDao.getStatsByCategory(fromDate, toDate);

        if(recordList != null){

            recordAdapter = new SummaryRowAdapter(ReportActivity.this, recordList);
            totalsList = computeTotals(recordList);
            showCategoryTotals(totalsList);
            summaryGrid.setAdapter(recordAdapter);
        }

    }

    /**
     * Class category through getStatsByClass, with the same flow as loadSpecialtyReport.
     */
    public void loadClassReport(){

        recordList = visitRecordDao.getStatsByClass(fromDate, toDate);

        if(recordList != null){

            recordAdapter = new SummaryRowAdapter(ReportActivity.this, recordList);
            totalsList = computeTotals(recordList);
            showCategoryTotals(totalsList);
            summaryGrid.setAdapter(recordAdapter);
        }

    }

    /**
     * Brick category through getStatsByBrick, with the same flow.
     */
    public void loadBrickReport(){

        recordList = visitRecordDao.getStatsByBrick(fromDate, toDate);

        if(recordList != null){

            recordAdapter = new SummaryRowAdapter(ReportActivity.this, recordList);
            totalsList = computeTotals(recordList);
            showCategoryTotals(totalsList);
            summaryGrid.setAdapter(recordAdapter);
        }

    }

    /**
     * Legal entity type category through getStatsByLegalEntityType, with the same flow.
     */
    public void loadLegalEntityTypeReport(){

        recordList = visitRecordDao.getStatsByLegalEntityType(fromDate, toDate);

        if(recordList != null){

            recordAdapter = new SummaryRowAdapter(ReportActivity.this, recordList);
            totalsList = computeTotals(recordList);
            showCategoryTotals(totalsList);
            summaryGrid.setAdapter(recordAdapter);
        }

    }

    /**
     * Affiliation type category through getStatsByAffiliationType, with the same flow.
     */
    public void loadAffiliationReport(){

        recordList = visitRecordDao.getStatsByAffiliationType(fromDate, toDate);

        if(recordList != null){

            recordAdapter = new SummaryRowAdapter(ReportActivity.this, recordList);
            totalsList = computeTotals(recordList);
            showCategoryTotals(totalsList);
            summaryGrid.setAdapter(recordAdapter);
        }

    }

    /**
     * Opens a fixed web address in whatever app handles ACTION_VIEW.
     */
    public void SBPWebSite(View v){

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.crmvendor.example/"));
        startActivity(intent);

    }

    /**
     * Opens the website of the first settings row. Any exception, such as an empty table, a null
     * address or no app to handle the URI, is printed and nothing opens.
     */
    public void PhoenixWebSite(View v){
        try{

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            AppSettings co = new CorporateDao(this).getAll().get(0);
            Uri testUri = Uri.parse(co.getCompanyWebSite());

            intent.setData(testUri);
            startActivity(intent);

        }catch(Exception e){

            e.printStackTrace();
        }
    }

    public void GoToHome(View v){

        // CLEAR_TOP brings an existing Home to the front and finishes the activities above it in
        // the task; NEW_TASK is added too.
        Intent myIntent = new Intent(this, Home.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);

    }

    public void Facebook(View v){
        // The static builder below picks the native app when its package is installed, else a web
        // page.
        Intent intent = facebookIntent(getApplicationContext());
        startActivity(intent);
    }

    /**
     * getPackageInfo throws when the package is not installed, and the catch then picks the
     * browser address.
     */
    public static Intent facebookIntent(Context c) {

        Intent facebookIntent;

        try {
            //Check if the facebook app is installed in phone
            c.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>"));
        } catch (Exception e) {
            // else it will open via any web browser
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        }

        return facebookIntent;
    }

    public void Twitter(View v){
        // The builder picks the installed app's intent or a web fallback.
        Intent intent = twitterIntent(getApplicationContext());
        startActivity(intent);
    }

    /**
     * Same check as facebookIntent: a missing package throws and the plain web address is used.
     */
    public static Intent twitterIntent(Context c) {

        Intent twitterIntent;

        try {
            //Check if the twitter app is installed in phone
            c.getPackageManager().getPackageInfo("com.twitter.android", 0);
            twitterIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
        } catch (Exception e) {
            //else it will open in the mobiles default web app
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
        }

        return twitterIntent;
    }

    public void Linkedin(View v){
        // The builder picks the installed app's intent or a web fallback.
        Intent intent = linkedinIntent(getApplicationContext());
        startActivity(intent);
    }

    /**
     * Same check; the installed case uses the app's own URI scheme.
     */
    public static Intent linkedinIntent(Context c) {

        Intent linkedinIntent;

        try {
            //Checkif the Linkedin app is installed in phone
            c.getPackageManager().getPackageInfo("com.linkedin.android", 0);
            Uri uri = Uri.parse("linkedin://you");
            linkedinIntent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            //else it will open in the mobiles default web app
            Uri uri = Uri.parse("http://www.linkedin.com");
            linkedinIntent = new Intent(Intent.ACTION_VIEW, uri);
        }

        return linkedinIntent;
    }

    public void Skype(View v){
        // The builder picks the installed app's intent or a web fallback.
        Intent intent = skypeIntent(getApplicationContext());
        startActivity(intent);
    }

    /**
     * With the app installed, the intent names its component through setClassName instead of a
     * URI; otherwise a web address is used.
     */
    public static Intent skypeIntent(Context c) {

        Intent myIntent;

        try {
            // Check if the skype app is installed
            c.getPackageManager().getPackageInfo("com.skype.raider", 0);
            myIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.setClassName("com.skype.raider", "com.skype.raider.Main");
        } catch (Exception e) {
            // else it will open in the mobiles default web app
            Uri uri = Uri.parse("http://www.skype.com");
            myIntent = new Intent(Intent.ACTION_VIEW, uri);
        }

        return myIntent;
    }

    /**
     * Fills one string list per column from the visit rows, counts distinct values in each with a
     * HashSet, sums the values, and shows the results in the totals row. Concatenating with an
     * empty string turns a null field into the text null, which then counts as one distinct value.
     * Example: physician names A, A and B give a physicians count of 2.
     */
    void updateSummaryLists(ArrayList<com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord> activityLogs){

        // The lists are cleared first so a reload does not add to the previous counts.
        visitIds.clear();
        visitNames.clear();
        categoryNames.clear();
        specialties.clear();
        classes.clear();
        affiliationTypes.clear();
        brickNames.clear();
        legalEntityTypes.clear();
        // the running value total keeps fractions
        double visitValueTotal =0;
        for(int i = 0; i < activityLogs.size(); i++) {
            visitIds.add(activityLogs.get(i).getPhysicianName() + "");
            visitNames.add(activityLogs.get(i).getLegalEntityTypeName() + "");
            categoryNames.add(activityLogs.get(i).getLegalEntityName() + "");
            specialties.add(activityLogs.get(i).getBrickName() + "");
            classes.add(activityLogs.get(i).getAffiliationType() + "");
            brickNames.add(activityLogs.get(i).getSpecialty() + "");
            affiliationTypes.add(activityLogs.get(i).getPhysicianClass() + "");
            legalEntityTypes.add(activityLogs.get(i).getActivityId() + "");
            // Values 1.6 and 1.6 give 3.2.
            visitValueTotal = visitValueTotal + activityLogs.get(i).getValue();
        }
        // Each HashSet drops duplicates, so its size is that column's count. Order matters:
        // visitIds, filled from physician names, gives physiciansCount, and brickNames, filled
        // from specialties, gives specialtyCount.
        uniqueSet = new HashSet<>(visitIds);
        int physiciansCount =  uniqueSet.size();
        uniqueSet = new HashSet<>(visitNames);
        int legalEntityTypeCount = uniqueSet.size();
        uniqueSet = new HashSet<>(categoryNames);
        int legalEntityNameCount =  uniqueSet.size();
        uniqueSet = new HashSet<>(specialties);
        int brickCount =  uniqueSet.size();
        uniqueSet = new HashSet<>(classes);
        int affiliationTypeCount =  uniqueSet.size();
        uniqueSet = new HashSet<>(brickNames);
        int specialtyCount =  uniqueSet.size();
        uniqueSet = new HashSet<>(affiliationTypes);
        int classCount =  uniqueSet.size();
        uniqueSet = new HashSet<>(legalEntityTypes);
        int visitsCount =  uniqueSet.size();

        showSummaryTotals(physiciansCount, legalEntityTypeCount, legalEntityNameCount, brickCount,
                affiliationTypeCount, specialtyCount, classCount, visitsCount, visitValueTotal);

    }

    /**
     * Writes each count as plain integer text into its totals cell.
     */
    private void showSummaryTotals(int physiciansName, int legalEntityType,
                                   int legalEntityName, int brickName,
                                   int affiliationType, int specialties, int classes,
                                   int visits, double visitValueTotal){

        physiciansNameTotal .setText(physiciansName + "");
        legalEntityTypeTotal.setText(legalEntityType + "");
        legalEntityNameTotal .setText(legalEntityName + "");
        brickNameTotal.setText(brickName + "");
        affiliationTypeTotal.setText(affiliationType + "");
        specialtyTotal.setText(specialties + "");
        classTotal.setText(classes + "");
        visitsTotal.setText(visits + "");
        // visitValueTotal shows as a double, for example "3.2" or "2.0".
        valueTotal.setText(visitValueTotal + "");
    }

    /**
     * Opens the visit screen for one activity with the physicians of the record's specialty at its
     * legal entity plus any physician linked to the activity. When visitSummaries has no record
     * with this id, a new empty record is used, so its specialty is whatever that object holds by
     * default.
     */
    public void openVisitDetails(int activityId){

        com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord selPhysician = new com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord();

        for(com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord rec : visitSummaries) {
            if(rec.getActivityId() == activityId) {

                selPhysician = rec;
                break;
            }
        }

        com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase activityDao = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase(getApplicationContext());
        com.GARVOVEL.pmgcrm_CRM.model.Activity2 selectedActivity = activityDao.getActivityById(activityId);
        LegalEntityDao entityDao = new LegalEntityDao(this);
        LegalEntity legalEntity = entityDao.getById(selectedActivity.getLegalEntityId());
        DepartmentPhysicianDao deptPhysicianDao = new DepartmentPhysicianDao(this);

        ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Physician> physicians = deptPhysicianDao.getDoctorsBySpecialityAndEntity(selPhysician.getSpecialty(), legalEntity.getId());

        PhysicianRepository physicianRepository = new PhysicianRepository(this);
        // A linked physician is added only when no ID in the list matches it. Example: entity
        // physicians with IDs 1 and 2 and linked IDs 2 and 3 give 1, 2 and 3.
        for(com.GARVOVEL.pmgcrm_CRM.model.Physician auxPhysician : physicianRepository.getPhysiciansByActivity(activityId)){
            boolean physicianExists = false;
            for (com.GARVOVEL.pmgcrm_CRM.model.Physician physician : physicians){
                if(auxPhysician.getID() == physician.getID()){
                    physicianExists = true;
                }
            }
            if(!physicianExists){
                physicians.add(auxPhysician);
            }
        }

        com.GARVOVEL.pmgcrm_CRM.model.PhysicianList model = new com.GARVOVEL.pmgcrm_CRM.model.PhysicianList();
        model.setPhysicians(physicians);

        // Speciality, class and brick are set to null in the model passed on.
        model.setSpeciality((com.GARVOVEL.pmgcrm_CRM.model.PhysicianSpeciality)null);
        model.setPhysicianClass((com.GARVOVEL.pmgcrm_CRM.model.PhysicianClass)null);
        model.setBrick( (com.GARVOVEL.pmgcrm_CRM.model.Brick)null);

        // MedRepActivity receives the physician model, the legal entity, the caller tag
        // ReportsActivity and the activity.
        Intent myIntent = new Intent(this, MedRepActivity.class);
        myIntent.putExtra("Physician", model);
        myIntent.putExtra("LegalEntity", legalEntity);
        myIntent.putExtra("CallingActivityPage", "ReportsActivity");
        myIntent.putExtra("Activity", selectedActivity);
        startActivity(myIntent);
    }

    /**
     * Builds the physician list from the activity's links: type 5 reads group visit items, any
     * other type reads physician-activity links. Each ID is resolved through PhysicianRepository
     * in link order, and the result opens MedRepActivity with the same four extras as
     * openVisitDetails.
     */
    public void openActivityDetails(int activityId){

        com.GARVOVEL.pmgcrm_CRM.model.Activity2 selectedActivity = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase(getApplicationContext()).getActivityById(activityId);
        PhysicianActivityDao phyActivityDao = new PhysicianActivityDao(this.getApplicationContext());

        com.GARVOVEL.pmgcrm_CRM.model.PhysicianList model = new com.GARVOVEL.pmgcrm_CRM.model.PhysicianList();


        if(selectedActivity.getActType() == 5){
            com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao groupActivityPhysicianDao = new com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao(this);
            List<com.GARVOVEL.pmgcrm_CRM.model.ActivityItem>activityPhysicians = groupActivityPhysicianDao.getByActivityId(activityId);
            ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Physician> physicians =  new ArrayList<>();

            PhysicianRepository pRepo = new PhysicianRepository(this);

            for(com.GARVOVEL.pmgcrm_CRM.model.ActivityItem item :activityPhysicians){
                physicians.add(pRepo.getPhysicianById(item.getPhysicianId()));
            }

            LegalEntityDao legalEntityDao = new LegalEntityDao(this);
            LegalEntity legalEntity  = legalEntityDao.getById(selectedActivity.getLegalEntityId());
            model.setPhysicians(physicians);

            Intent myIntent = new Intent(this, MedRepActivity.class);
            myIntent.putExtra("Physician", model);
            myIntent.putExtra("LegalEntity", legalEntity);
            myIntent.putExtra("CallingActivityPage", "ReportsActivity");
            myIntent.putExtra("Activity", selectedActivity);
            startActivity(myIntent);

        }else{
            List<com.GARVOVEL.pmgcrm_CRM.model.ActivityLink>  activityPhysicians = phyActivityDao.getByActivityId(activityId);
            ArrayList<com.GARVOVEL.pmgcrm_CRM.model.Physician> physicians =  new ArrayList<>();

            PhysicianRepository pRepo = new PhysicianRepository(this);

            for(com.GARVOVEL.pmgcrm_CRM.model.ActivityLink phyAct :activityPhysicians){
                com.GARVOVEL.pmgcrm_CRM.model.Physician physician = pRepo.getPhysicianById(phyAct.getPhysicianId());
                physicians.add(physician);
            }

            LegalEntityDao legalEntityDao = new LegalEntityDao(this);
            LegalEntity legalEntity  = legalEntityDao.getById(selectedActivity.getLegalEntityId());
            model.setPhysicians(physicians);

            Intent myIntent;
            if(selectedActivity.getActType() == 4) {
                myIntent = new Intent(this, MedRepActivity.class);
            }else{
                myIntent = new Intent(this, MedRepActivity.class);
            }
            myIntent.putExtra("Physician", model);
            myIntent.putExtra("LegalEntity", legalEntity);
            myIntent.putExtra("CallingActivityPage", "ReportsActivity");
            myIntent.putExtra("Activity", selectedActivity);

            startActivity(myIntent);

        }

    }

    /**
     * Loads done visits on the UI thread; unlike the other two visit buttons, this one is not
     * disabled.
     */
    public void ShowDoneVisits(View v){

        loadDoneVisits();
    }

    /**
     * Runs on the UI thread. Done physician visits come first, then done department ones. The list object
     * is replaced, so the adapter is rebuilt for it.
     */
    private void loadDoneVisits(){
        // reportMode 2 lets refreshView reload this same list later.
        reportMode = 2;
        visitSummaries.clear();
        visitDao = new VisitDao(this);

        visitSummaries = visitDao.listAccomplishedPhysicianVisits(fromDate, toDate);
        ArrayList<com.GARVOVEL.pmgcrm_CRM.model.PhysicianVisitRecord> cancelledPlanned = visitDao.listAccomplishedDepartmentVisits(fromDate, toDate);
        visitSummaries.addAll(cancelledPlanned);

        summaryAdapter = new ReportActivitiesAdapter(this, visitSummaries);
        coverageGrid.setAdapter(summaryAdapter);
        // The totals row is recounted from the combined list.
        updateSummaryLists(visitSummaries);
    }

    /**
     * Starts the pending list; the button is disabled after the task starts and is kept in
     * clickedView.
     */
    public void ShowPendingVisits(View v){
        clickedView = v;
        loadPendingVisits();
        v.setEnabled(false);
    }

    /**
     * reportMode 1; the list is cleared here and LoadActivityListTask runs on the thread pool, so
     * it can overlap other loads.
     */
    private void loadPendingVisits(){
        reportMode = 1;
        visitSummaries.clear();
        new LoadActivityListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts the full list, then disables the button and keeps it in clickedView.
     */
    public void ShowAllVisits(View v){

        loadAllVisits();
        v.setEnabled(false);
        clickedView = v;
    }

    /**
     * reportMode 0; LoadActivityLogTask runs on the thread-pool executor, so it runs alongside the
     * serial summary load.
     */
    public void loadAllVisits(){
        reportMode = 0;
        visitSummaries.clear();
        new LoadActivityLogTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Reads indexes 0 to 7 of the list from computeTotals. An empty list, which computeTotals
     * returns for null input, has no index 0. The three counts are truncated by intValue, so 12.9
     * shows as 12.
     */
    public void showCategoryTotals(ArrayList<Double> totalsList) {

        totalVisitsTarget.setText(totalsList.get(0).intValue() + "");
        totalVisitsActual.setText(totalsList.get(1).intValue() + "");
        totalVisitsPending.setText(totalsList.get(2).intValue() + "");

        // English symbols keep a dot as the decimal separator on any device locale. The pattern
        // rounds to at most two places and drops trailing zeros, so 66.666 shows as 66.67 and 50.0
        // as 50.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en"));
        DecimalFormat df = new DecimalFormat("#.##" ,otherSymbols);
        totalVisitsAchievement.setText(df.format(totalsList.get(3)));

        totalVisitsScoreTarget.setText(df.format(totalsList.get(4)));
        totalVisitsScoreActual.setText(df.format(totalsList.get(5)) + "");
        totalVisitsScorePending.setText(df.format(totalsList.get(6)) + "");
        totalVisitsScoreAchievement.setText(df.format(totalsList.get(7)) + "");

    }

    /**
     * Builds twelve totals in a fixed order that callers read by position: 0 benchmark visits, 1
     * visits done, 2 visits pending, 3 visit achievement %, 4 target score, 5 current score, 6
     * score still pending, 7 score achievement %, 8 orders, 9 prescriptions, 10 NBP, 11 visits
     * plan. A null input gives an empty list; an empty input gives zero totals.
     */
    public ArrayList<Double> computeTotals(ArrayList<com.GARVOVEL.pmgcrm_CRM.model.ReportRow> recordList){

        ArrayList<Double> totals = new ArrayList<>();
        // The sums start at 0, so an empty list gives twelve zeros.
        double totalBenchMarkVisits=0;
        double totalVisitsDone=0;
        double totalTargetScoreValue=0;
        double totalCurrentScore=0;
        double totalOrdersValue=0;
        double totalPrescriptionsValue=0;

        double totalNBPValue=0;

        double totalVisitsPlan=0;

        if(recordList != null) {

            for (int i = 0; i < recordList.size(); i++) {

                com.GARVOVEL.pmgcrm_CRM.model.ReportRow line = recordList.get(i);

                // rows without a benchmark are skipped
                if (line == null || line.getVisitsTarget() == 0)
                    continue;

                // Each sum has its own try, so a failing getter skips only that field for this
                // row; the exception is also passed to the default uncaught handler.
                try {
                    totalBenchMarkVisits += line.getVisitsTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {
                    totalVisitsDone += line.getVisitsActual();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {

                    totalTargetScoreValue += line.getScoreTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {

                    totalCurrentScore += line.getScoreActual();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {

                    totalOrdersValue += line.getOrdersValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {

                    totalPrescriptionsValue += line.getPrescriptionsValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {

                    totalNBPValue += line.getNbpValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
                try {

                    totalVisitsPlan += line.getVisitsPlan();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

            // Pending is benchmark minus done, and it is negative when more visits are done than
            // targeted.
            double totalVisitsPending = totalBenchMarkVisits - totalVisitsDone;

            double totalVisitsAchievementValue = 0;

            // Achievement stays 0 when nothing is done. Example: targets 10 and 20 with 6 and 9
            // done give 30 target, 15 done, 15 pending and 50 percent.
            if(totalVisitsDone != 0)
                totalVisitsAchievementValue = totalVisitsDone / totalBenchMarkVisits * 100;

            // Holds the score still pending, target minus current. Example: target 40 and current
            // 30 give 10.
            double totalCurrentScoreValue = totalTargetScoreValue - totalCurrentScore;

            double totalCurrentScoreAchievementValue = 0;

            // Score achievement needs done visits and a nonzero target; with target 40 and current
            // 30 it is 75.
            if(totalVisitsDone != 0 && totalTargetScoreValue != 0)
                totalCurrentScoreAchievementValue = 100 * (totalCurrentScore / totalTargetScoreValue);

            // This add order is the index order that showCategoryTotals reads.
            totals.add(Double.valueOf(totalBenchMarkVisits));
            totals.add(Double.valueOf(totalVisitsDone));
            totals.add(Double.valueOf(totalVisitsPending));
            totals.add(Double.valueOf(totalVisitsAchievementValue));

            totals.add(Double.valueOf(totalTargetScoreValue));
            totals.add(Double.valueOf(totalCurrentScore));
            totals.add(Double.valueOf(totalCurrentScoreValue));
            totals.add(Double.valueOf(totalCurrentScoreAchievementValue));

            totals.add(Double.valueOf(totalOrdersValue));
            totals.add(Double.valueOf(totalPrescriptionsValue));
            totals.add(Double.valueOf(totalNBPValue));
            totals.add(Double.valueOf(totalVisitsPlan));
        }

       return totals;
    }

    /**
     * Shows the range on the buttons again, reloads the chosen category, then reloads the visit
     * list named by reportMode; any other reportMode value reloads no list.
     */
    final void refreshView(){

        fromDateButton.setText(fromDate);
        toDateButton.setText(toDate);

        loadCategory(teamIndex);

        switch (reportMode) {
            case 0:
                loadAllVisits();
                break;
            case 1:
                loadPendingVisits();
                break;
            case 2:
                loadDoneVisits();
                break;
        }
    }

    /**
     * Clears the stored login and opens Login; this activity is not finished here.
     */
    public void logout(View v) {
        com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils.clearLoggedIn(this);
        startActivity(new Intent(this, Login.class));
    }

}
