package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.adapters.CoverageListAdapter2;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.ServicePurposeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntityType;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianActivity;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.Region;
import com.GARVOVEL.pmgcrm_CRM.model.ServicePurpose;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.Swatch;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;

/**
 * The Contacts coverage list: one row per physician (or hospital department) and legal entity of
 * the rep's coverage, from PhysicianFrequency and DepartmentFrequency. The header dialogs narrow
 * the rows, the search box matches physician and entity names, and each row plans or adds a
 * service or detailing visit through CoverageListAdapter2's listeners, which call back here.
 */
public class CoverageListActivity extends BaseActivity implements CoverageListAdapter2.OnListChangedListener {

    // True while the "Not Visited" filter of ColorToggleClickListener is on; a search then keeps
    // the adapter's filter mode instead of resetting it.
    public static boolean hasActiveFilter = false;
    // Position of the row last acted on; the adapters paint that row light gray.
    public static int cyclePercent = -1;

    CoverageListAdapter2 adapter;
    RecyclerView recyclerView;
    TextView filterLabel;
    TextView selectedCountText;
    TextView totalCountText;
    Timer refreshTimer = new Timer();
    int totalCount;

    ActivityDatabase activityRepo;
    PhysicianActivityDao physicianVisitLinkDao;
    DepartmentActivityDao departmentActivityDao;
    LegalEntityDao legalEntityDao;
    // The entity chosen in the "Search Near By" dialog; distances are measured from it.
    LegalEntity selectedLegalEntity;

    int currentYear;
    int currentMonth;
    int currentDay;
    // Pending date picker mode: 1 plans the row at selectedPosition, 2 plans the checked rows.
    int legalEntityId;
    int selectedPosition;

    // Each filter keeps its dialog labels, the records behind them, the chosen labels and the
    // chosen values that go to the query.
    // Legal entity types
    CharSequence[] legalEntityTypeNames;
    List<LegalEntityType> clients;
    ArrayList<String> cachedClientNames = new ArrayList<String>();
    ArrayList<String> clientNames = new ArrayList<String>();
    // Bricks
    CharSequence[] brickItems;
    List<Swatch> brickList;
    ArrayList<String> cachedContactNames = new ArrayList<String>();
    ArrayList<String> affiliationNamesList = new ArrayList<String>();
    // Affiliation types
    CharSequence[] affiliationOptions;
    List<Region> affiliationTypes;
    ArrayList<String> cachedLocationNames = new ArrayList<String>();
    ArrayList<String> contactNamesList = new ArrayList<String>();
    // Specialities
    CharSequence[] affiliationItems;
    List<Speciality> affiliations;
    ArrayList<String> cachedAffiliationNames = new ArrayList<String>();
    ArrayList<String> affiliationNames = new ArrayList<String>();
    // Classes, matched by their text
    CharSequence[] categoryNames;
    ArrayList<String> cachedTypeNames = new ArrayList<String>();
    // Frequencies
    CharSequence[] classOptions;
    ArrayList<String> cachedClassNames = new ArrayList<String>();
    // Done visit counts
    CharSequence[] legalEntityItems;
    List<String> legalEntityList;
    ArrayList<String> cachedOwnerNames = new ArrayList<String>();
    ArrayList<String> brickNamesList = new ArrayList<String>();
    // Preferred affiliation, "true" or "false"
    ArrayList<String> booleanFilterValues = new ArrayList<String>();

    TextView typeLabel;
    TextView brickLabel;
    TextView affiliationTypeLabel;
    TextView specialityLabel;
    TextView classLabel;
    TextView frequencyLabel;
    TextView doneLabel;
    TextView preferredLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = getLayoutInflater().inflate(R.layout.coverage_list, null, false);
        mDrawerLayout.addView(contentView, 0);

        activityRepo = new ActivityDatabase(this);
        physicianVisitLinkDao = new PhysicianActivityDao(this);
        departmentActivityDao = new DepartmentActivityDao(this);
        legalEntityDao = new LegalEntityDao(this);

        recyclerView = (RecyclerView) findViewById(R.id.coverage_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        filterLabel = (TextView) findViewById(R.id.coverage_not_visited);
        selectedCountText = (TextView) findViewById(R.id.coverage_selected_count);
        totalCountText = (TextView) findViewById(R.id.coverage_total_count);
        typeLabel = (TextView) findViewById(R.id.coverage_type_label);
        brickLabel = (TextView) findViewById(R.id.coverage_brick_label);
        affiliationTypeLabel = (TextView) findViewById(R.id.coverage_affiliation_type_label);
        specialityLabel = (TextView) findViewById(R.id.coverage_speciality_label);
        classLabel = (TextView) findViewById(R.id.coverage_class_label);
        frequencyLabel = (TextView) findViewById(R.id.coverage_frequency_label);
        doneLabel = (TextView) findViewById(R.id.coverage_done_label);
        preferredLabel = (TextView) findViewById(R.id.coverage_preferred_label);
        ((SearchView) findViewById(R.id.coverage_search)).setOnQueryTextListener(new CoverageSearchQueryListener(this));
        findViewById(R.id.coverage_website).setOnClickListener(new CoverageListOpenLinkListener(this));

        // Only types that occur in the frequency tables are offered.
        clients = new LegalEntityTypeDao(this).getUsedTypes();
        legalEntityTypeNames = new CharSequence[clients.size()];
        for (int i = 0; i < clients.size(); i++) {
            legalEntityTypeNames[i] = clients.get(i).getDescription();
        }
        brickList = new BrickDao(this).getAll();
        brickItems = new CharSequence[brickList.size()];
        for (int i = 0; i < brickList.size(); i++) {
            brickItems[i] = brickList.get(i).getName();
        }
        affiliationTypes = new AffiliationTypeDao(this).getAll();
        affiliationOptions = new CharSequence[affiliationTypes.size()];
        for (int i = 0; i < affiliationTypes.size(); i++) {
            affiliationOptions[i] = affiliationTypes.get(i).getName();
        }
        affiliations = new SpecialityDao(this).getAll();
        affiliationItems = new CharSequence[affiliations.size()];
        for (int i = 0; i < affiliations.size(); i++) {
            affiliationItems[i] = affiliations.get(i).getDescription();
        }
        refreshSelectionLabels();
        refreshRegionLabels();
        refreshGroupLabels();
        buildClassString();
        buildFrequencyString();
        refreshNameLabels();
        refreshFlagLabels();

        new WebSiteLoadTask(this).execute();
    }

    /**
     * The volume keys save a screenshot, open the mail chooser with the ticket text for the support
     * address and offer the "Enter your message/issue" dialog, as the other screens do.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/CRM-Screenshots");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File imageFile = new File(dir, android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", new Date()) + ".jpg");
            View content = findViewById(android.R.id.content);
            content.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
            content.setDrawingCacheEnabled(false);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                outputStream.close();
            }

            SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            StringBuilder infoText = new StringBuilder();
            infoText.append(" Person Data: " + new PersonDao(this).getPersonById(currentUserId()).getName() + "   \n");
            infoText.append(" Device serial: " + NetworkUtils.getDeviceSerial(getApplicationContext()) + "     \n");
            infoText.append(" Sync. status: " + prefs.getString("SyncTime", null) + "  Sync Status:  " + prefs.getString("Syncresponse", "") + "   \n");
            infoText.append(" Version number: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "       \n\n\n\n");
            infoText.append("* please replace this text with your message explaining the issue *");

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
            emailIntent.putExtra(Intent.EXTRA_TEXT, infoText.toString());
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{new CorporateDao(this).getAll().get(0).getEmail()});
            emailIntent.setData(Uri.parse("mailto:"));
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(emailIntent, "Choose App"));
            }

            Dialog dialog = new Dialog(this);
            dialog.setTitle("Enter your message/issue");
            dialog.setContentView(R.layout.sendmessagedialog);
            ((Button) dialog.findViewById(R.id.button1)).setOnClickListener(new SendIssueClickListener2(this, infoText,
                    (EditText) dialog.findViewById(R.id.messageedittext), imageFile));
            DialogUtils.show(dialog, this);
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        refreshTimer.cancel();
        super.onDestroy();
    }

    /**
     * Loads every coverage row off the UI thread, then shows them and offers the class, frequency
     * and done-visit values they hold as filter choices.
     */
    static class WebSiteLoadTask extends AsyncTask<Void, Void, ArrayList<CoverageItem>> {
        final CoverageListActivity activityRef;

        WebSiteLoadTask(CoverageListActivity activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        protected ArrayList<CoverageItem> doInBackground(Void... params) {
            // PhysicianFrequency leaves out hospital rows (type 1); those come from
            // DepartmentFrequency.
            ArrayList<CoverageItem> items = new PhysicianFrequencyDao(activityRef).getAllFrequencies();
            items.addAll(new DepartmentFrequencyDao(activityRef).getAllSummaries());
            return new PhysicianFrequencyDao(activityRef).fillVisitStats(items);
        }

        @Override
        protected void onPostExecute(ArrayList<CoverageItem> items) {
            if (activityRef.isFinishing()) {
                return;
            }
            ArrayList<String> classes = new ArrayList<String>();
            ArrayList<String> frequencies = new ArrayList<String>();
            ArrayList<String> doneCounts = new ArrayList<String>();
            for (CoverageItem item : items) {
                String itemClass = item.getPhysicianClass() != null ? item.getPhysicianClass() : item.getClassDescription();
                if (itemClass != null && !classes.contains(itemClass)) classes.add(itemClass);
                if (!frequencies.contains("" + item.getFrequency())) frequencies.add("" + item.getFrequency());
                if (!doneCounts.contains("" + item.getDoneCount())) doneCounts.add("" + item.getDoneCount());
            }
            activityRef.categoryNames = classes.toArray(new CharSequence[classes.size()]);
            activityRef.classOptions = frequencies.toArray(new CharSequence[frequencies.size()]);
            activityRef.legalEntityList = doneCounts;
            activityRef.legalEntityItems = doneCounts.toArray(new CharSequence[doneCounts.size()]);
            activityRef.totalCount = items.size();
            activityRef.showRows(items);
            activityRef.filterLabel.setOnClickListener(new ColorToggleClickListener(this));
        }
    }

    void showRows(ArrayList<CoverageItem> items) {
        adapter = new CoverageListAdapter2(this, items, this);
        recyclerView.setAdapter(adapter);
        onListChanged(items);
    }

    @Override
    public void onListChanged(ArrayList<CoverageItem> itemsCopy) {
        selectedCountText.setText(itemsCopy.size() + " selected of ");
        totalCountText.setText("" + totalCount);
    }

    // Column sorts: each header tap flips its column between ascending and descending and
    // re-sorts the shown rows, as Home's Sort* handlers do. Names are the physicians' first names.
    boolean nameAsc;
    boolean specialityAsc;
    boolean lastVisitDateAsc;

    public void SortName(View v) {
        nameAsc = !nameAsc;
        sortRows(nameAsc ? new CoverageItemNameComparator(this) : new ReverseNameComparator(this));
    }

    public void SortSpeciality(View v) {
        specialityAsc = !specialityAsc;
        sortRows(specialityAsc ? new CoverageItemDescriptionComparator(this) : new CoverageItemDescriptionDescendingComparator(this));
    }

    public void SortLastVisitDate(View v) {
        lastVisitDateAsc = !lastVisitDateAsc;
        sortRows(lastVisitDateAsc ? new CoverageItemDateAscendingComparator(this) : new CoverageItemDateDescendingComparator(this));
    }

    // A row without a physician name (a department) makes the comparators' name tie-break
    // throw; as in Home, the failure is ignored.
    private void sortRows(Comparator comparator) {
        try {
            Collections.sort(adapter.displayedItems, comparator);
        } catch (Exception ignored) {
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the user pick the date of a visit for the row: mode 1 plans that row, mode 2 the
     * checked rows. A service visit (CoverageListAdapter2.hasPendingRefresh) then asks for its
     * purpose.
     */
    public void openPurposeDialog(int position, int mode) {
        selectedPosition = position;
        cyclePercent = position;
        legalEntityId = mode;
        Calendar now = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        DatePickerDialog picker = new DatePickerDialog(this, new CoverageDatePickedListener(this),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        DialogUtils.show(picker, this);
    }

    /**
     * Plans the visit of the row at selectedPosition on the picked date (d-MM-yyyy).
     */
    public void planVisit(StringBuilder date) {
        String visitDate = reformatDate(date.toString().trim());
        if (!CoverageListAdapter2.isValidVisitDate(visitDate)) {
            Toast.makeText(this, "out of cycle date or grace period", Toast.LENGTH_LONG).show();
            return;
        }
        planRow(adapter.displayedItems.get(selectedPosition), visitDate, CoverageListAdapter2.hasPendingRefresh);
    }

    /**
     * Plans a detailing visit on the picked date for every checked row.
     */
    public void planActivities(StringBuilder date) {
        String visitDate = reformatDate(date.toString().trim());
        if (!CoverageListAdapter2.isValidVisitDate(visitDate)) {
            Toast.makeText(this, "out of cycle date or grace period", Toast.LENGTH_LONG).show();
            return;
        }
        int planned = 0;
        for (Integer position : adapter.getSelectedIds()) {
            if (planRow(adapter.displayedItems.get(position), visitDate, false)) planned++;
        }
        Toast.makeText(this, planned + " visits planned", Toast.LENGTH_LONG).show();
    }

    /**
     * Plans the checked rows: the date picked next goes to planActivities.
     */
    public void PlanButton(View v) {
        if (adapter == null || adapter.getSelectedIds().isEmpty()) {
            Toast.makeText(this, "Please select the rows to plan", Toast.LENGTH_SHORT).show();
            return;
        }
        openPurposeDialog(-1, 2);
    }

    /**
     * Saves a planned visit of the row on the date, with its physician link (types 2 and 4) or
     * department link (type 1). A service visit is saved by the purpose dialog's listener instead.
     * Returns false when the cycle is over or the row already has a visit that day.
     */
    boolean planRow(CoverageItem item, String date, boolean service) {
        Activity2 activity = newActivity(item, date, service);
        if (activity == null || hasVisitOn(item, date)) {
            Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
            return false;
        }
        List<ServicePurpose> purposes = new ServicePurposeDao(this).getAll();
        if (item.getAffiliationTypeId() == 1) {
            PhysicianActivity departmentLink = newDepartmentLink(item, activity);
            if (service) {
                showPurposes(purposes, new AddActivityOnSelectListener(this, purposes, activity.getId(),
                        new ArrayList(), activity, departmentLink));
                return true;
            }
            activityRepo.insertActivity(activity);
            departmentActivityDao.insertDepartmentActivity(departmentLink);
        } else {
            ActivityLink link = newLink(item, activity);
            if (service && item.getAffiliationTypeId() == 4) {
                showPurposes(purposes, new AddPurposeActivityClickListenerAlt(this, purposes, activity.getId(),
                        new ArrayList(), activity, link));
                return true;
            }
            if (service) {
                showPurposes(purposes, new AddPurposeActivityClickListener(this, purposes, activity.getId(),
                        new ArrayList(), activity, link));
                return true;
            }
            activityRepo.insertActivity(activity);
            physicianVisitLinkDao.insertActivity(link);
        }
        Toast.makeText(this, "Visit Planned Successfully", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Adds today's visit for a face-to-face row (type 2).
     */
    public void addActivity(int position) {
        addToday(position);
    }

    /**
     * Adds today's visit for a pharmacy row (type 4).
     */
    public void addFollowUpActivity(int position) {
        addToday(position);
    }

    /**
     * Adds today's visit for a hospital department row (type 1).
     */
    public void addVisitFromRow(int position) {
        addToday(position);
    }

    /**
     * Saves today's visit for the row and, for a detailing visit, opens it in MedRepActivity. A
     * service visit asks for its purpose; the purpose listener then starts it now and saves its
     * link.
     */
    private void addToday(int position) {
        cyclePercent = position;
        CoverageItem item = adapter.displayedItems.get(position);
        String today = DateFormatFactory.createDateFormat("dd-MM-yyyy").format(CalendarFactory.getCalendar(
                TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime());
        boolean service = CoverageListAdapter2.hasPendingRefresh;
        Activity2 activity = newActivity(item, today, service);
        if (activity == null) {
            Toast.makeText(this, "Can't add act. , Cycle ended", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hasVisitOn(item, today)) {
            Toast.makeText(this, "can't add act", Toast.LENGTH_LONG).show();
            return;
        }
        activityRepo.insertActivity(activity);
        List<ServicePurpose> purposes = new ServicePurposeDao(this).getAll();
        List<Physician> physicians = new ArrayList<Physician>();
        if (item.getAffiliationTypeId() == 1) {
            PhysicianActivity departmentLink = newDepartmentLink(item, activity);
            if (service) {
                showPurposes(purposes, new AddTimedPhysicianActivityClickListener(this, purposes, activity,
                        activity.getId(), new ArrayList(), departmentLink));
                return;
            }
            departmentActivityDao.insertDepartmentActivity(departmentLink);
            physicians = new DepartmentPhysicianDao(this).getDoctorsBySpecialityAndEntity(item.getSpecialityId(), item.getLegalEntityId());
        } else {
            ActivityLink link = newLink(item, activity);
            if (service) {
                showPurposes(purposes, item.getAffiliationTypeId() == 4
                        ? new AddTimedActivityClickListenerAlt(this, activity, purposes, activity.getId(), new ArrayList(), link)
                        : new AddTimedActivityClickListener(this, activity, purposes, activity.getId(), new ArrayList(), link));
                return;
            }
            physicianVisitLinkDao.insertActivity(link);
            physicians.add(new PhysicianRepository(this).getPhysicianFrequencyById(item.getPhysicianId()));
        }
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", legalEntityDao.getById(item.getLegalEntityId()));
        intent.putExtra("CallingActivityPage", "ContactsActivity");
        intent.putExtra("Activity", activity);
        startActivity(intent);
    }

    /**
     * A new visit of the row's entity on the date, or null when no cycle holds the date. The id
     * is prefixed with the user id, as the other screens number their visits.
     */
    private Activity2 newActivity(CoverageItem item, String date, boolean service) {
        Cycle cycle = new CycleDao(this).getCycleByDate(date);
        if (cycle == null) {
            return null;
        }
        int userId = currentUserId();
        int next = activityRepo.getNextActivityId() + 1;
        Activity2 activity = new Activity2();
        activity.setId(Integer.parseInt((next + "").length() > activityRepo.getNextIdLength() ? next + "" : userId + "" + next));
        activity.setGuid(UUID.randomUUID());
        // A service visit is type 3; otherwise the type follows the row (1 hospital, 2 face to
        // face, 4 pharmacy).
        activity.setActType(service ? 3 : item.getAffiliationTypeId());
        activity.setDate(date);
        activity.setCycleId(cycle.getId());
        activity.setPersonId(userId);
        activity.setTimeFrom("00:00:00");
        activity.setTimeTo("00:00:00");
        activity.setLegalEntityId(item.getLegalEntityId());
        activity.setActive(true);
        activity.setActivityPhysicianId(item.getPhysicianId());
        activity.setActivitySpecialityId(item.getAffiliationTypeId() == 1 ? item.getSpecialityId() : item.getAffiliationSpecialityId());
        activity.setActivityFrequency(item.getFrequency());
        activity.setActivityClass(item.getPhysicianClass());
        activity.setActivityValue(item.getPhysicianValue());
        activity.setCreatedBy(userId);
        activity.setCreatedTime(DateFormatFactory.createDateFormat("dd-MM-yyyy hh:mm:ss").format(CalendarFactory.getCalendar(
                TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTime()));
        try {
            activity.setActivityTeamId(new TeamDao(this).getByPersonId(userId).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    private ActivityLink newLink(CoverageItem item, Activity2 activity) {
        ActivityLink link = new ActivityLink();
        link.setPhysicianId(item.getPhysicianId());
        link.setActivityId(activity.getId());
        link.setActive(1);
        return link;
    }

    private PhysicianActivity newDepartmentLink(CoverageItem item, Activity2 activity) {
        PhysicianActivity departmentLink = new PhysicianActivity();
        departmentLink.setSpecialityId(item.getSpecialityId());
        departmentLink.setLegalEntityId(item.getLegalEntityId());
        departmentLink.setActivityId(activity.getId());
        return departmentLink;
    }

    /**
     * True when the row's physician (or department) already has a visit at the row's entity on the
     * date.
     */
    private boolean hasVisitOn(CoverageItem item, String date) {
        List<Integer> activityIds = new ArrayList<Integer>();
        if (item.getAffiliationTypeId() == 1) {
            for (PhysicianActivity departmentLink : departmentActivityDao.getDepartmentActivitiesBySpecialityId(item.getSpecialityId())) {
                activityIds.add(departmentLink.getActivityId());
            }
        } else {
            for (ActivityLink link : physicianVisitLinkDao.getByPhysicianId(item.getPhysicianId())) {
                activityIds.add(link.getActivityId());
            }
        }
        for (Integer activityId : activityIds) {
            Activity2 other = activityRepo.getVoidActivityById(activityId);
            if (other != null && other.getLegalEntityId() == item.getLegalEntityId() && date.equals(other.getDate())) {
                return true;
            }
        }
        return false;
    }

    private void showPurposes(List<ServicePurpose> purposes, DialogInterface.OnClickListener listener) {
        CharSequence[] items = new CharSequence[purposes.size()];
        for (int i = 0; i < purposes.size(); i++) {
            items[i] = purposes.get(i).getDescription();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Service Visit Purpose");
        builder.setSingleChoiceItems(items, 0, listener);
        DialogUtils.show(builder.create(), this);
    }

    private int currentUserId() {
        SharedPreferences settings = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        return settings.contains("userName") ? settings.getInt("userId", -1) : 0;
    }

    // The picker gives d-MM-yyyy; visits are stored as dd-MM-yyyy.
    private String reformatDate(String date) {
        return Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy", date);
    }

    public void openLegalEntity(int position) {
        cyclePercent = position;
        Intent intent = new Intent(this, LegalEntityActivity.class);
        intent.putExtra("MyLegalEntity", legalEntityDao.getById(adapter.displayedItems.get(position).getLegalEntityId()));
        startActivity(intent);
    }

    public void openPhysician(int position) {
        cyclePercent = position;
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("MyPhysician", new PhysicianRepository(this).getPhysicianFrequencyById(adapter.displayedItems.get(position).getPhysicianId()));
        startActivity(intent);
    }

    // Filter dialogs. Each multi-choice listener updates the chosen lists and calls the matching
    // label refresh; filterClicked applies them.

    public void ShowLegalEntityTypesDropDownList(View v) {
        showChoices("Select Legal Entity Types", legalEntityTypeNames, cachedClientNames,
                new CoverageCodeMultiChoiceListener(this), new CoverageListDismissListener(this));
    }

    public void ShowBricksDropDownList(View v) {
        showChoices("Select Bricks", brickItems, cachedContactNames,
                new CoverageRegionMultiChoiceListener(this), new CoverageRegionDismissListener(this));
    }

    public void ShowAffiliationTypesDropDownList(View v) {
        showChoices("Select Affiliation Types", affiliationOptions, cachedLocationNames,
                new CoverageTypeMultiChoiceListener(this), new CoverageTypeDismissListener(this));
    }

    public void ShowSpecialitiesDropDownList(View v) {
        showChoices("Select Specialities", affiliationItems, cachedAffiliationNames,
                new CoverageGroupMultiChoiceListener(this), new CoverageGroupDismissListener(this));
    }

    public void ShowClassDropDownList(View v) {
        showChoices("Select Class", categoryNames, cachedTypeNames,
                new CoverageFlagMultiChoiceListener(this), new CoverageFlagDismissListener(this));
    }

    public void ShowFrequencyDropDownList(View v) {
        showChoices("Select Frequency", classOptions, cachedClassNames,
                new CoverageCategoryMultiChoiceListener(this), new CoverageCategoryDismissListener(this));
    }

    public void ShowDoneVisitsDropDownList(View v) {
        showChoices("Select Done Visits", legalEntityItems, cachedOwnerNames,
                new CoverageNameMultiChoiceListener(this), new CoverageNameDismissListener(this));
    }

    public void ShowPreferredDropDownList(View v) {
        ArrayList<String> chosen = new ArrayList<String>();
        if (booleanFilterValues.contains("true")) chosen.add("Preferred");
        if (booleanFilterValues.contains("false")) chosen.add("Not Preferred");
        showChoices("Select Preferred", new CharSequence[]{"Preferred", "Not Preferred"}, chosen,
                new CoverageBooleanFilterListener(this), new CoverageListCloseListener(this));
    }

    private void showChoices(String title, CharSequence[] items, List<String> chosen,
                             DialogInterface.OnMultiChoiceClickListener choiceListener, DialogInterface.OnClickListener okListener) {
        if (items == null) {
            return;
        }
        boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            checked[i] = chosen.contains("" + items[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMultiChoiceItems(items, checked, choiceListener);
        builder.setPositiveButton("OK", okListener);
        DialogUtils.show(builder.create(), this);
    }

    void refreshSelectionLabels() {
        typeLabel.setText(joinLabels(cachedClientNames, "- Legal Entity Types -"));
        affiliationTypeLabel.setText(joinLabels(cachedLocationNames, "- Affiliation Types -"));
    }

    void refreshRegionLabels() {
        brickLabel.setText(joinLabels(cachedContactNames, "- Bricks -"));
    }

    void refreshGroupLabels() {
        specialityLabel.setText(joinLabels(cachedAffiliationNames, "- Specialities -"));
    }

    void buildClassString() {
        classLabel.setText(joinLabels(cachedTypeNames, "- Class -"));
    }

    void buildFrequencyString() {
        frequencyLabel.setText(joinLabels(cachedClassNames, "- Frequency -"));
    }

    void refreshNameLabels() {
        doneLabel.setText(joinLabels(cachedOwnerNames, "- Done Visits -"));
    }

    void refreshFlagLabels() {
        preferredLabel.setText(joinLabels(booleanFilterValues, "- Preferred -"));
    }

    private String joinLabels(List<String> labels, String none) {
        StringBuilder text = new StringBuilder();
        for (String label : labels) {
            text.append(text.length() == 0 ? "" : ",").append(label);
        }
        return text.length() == 0 ? none : text.toString();
    }

    /**
     * Runs the search with the chosen values; a filter with nothing chosen passes all its values.
     */
    public void filterClicked(View v) {
        if (adapter == null) {
            return;
        }
        List<String> types = new ArrayList<String>(clientNames);
        if (types.isEmpty()) for (LegalEntityType type : clients) types.add("" + type.getId());
        List<String> bricks = new ArrayList<String>(affiliationNamesList);
        if (bricks.isEmpty()) for (Swatch brick : brickList) bricks.add("" + brick.getId());
        List<String> affiliationTypeIds = new ArrayList<String>(contactNamesList);
        if (affiliationTypeIds.isEmpty()) for (Region type : affiliationTypes) affiliationTypeIds.add("" + type.getId());
        List<String> specialities = new ArrayList<String>(affiliationNames);
        if (specialities.isEmpty()) for (Speciality speciality : affiliations) specialities.add("" + speciality.getId());
        List<String> classes = new ArrayList<String>(cachedTypeNames);
        if (classes.isEmpty()) for (CharSequence name : categoryNames) classes.add("" + name);
        List<String> frequencies = new ArrayList<String>(cachedClassNames);
        if (frequencies.isEmpty()) for (CharSequence frequency : classOptions) frequencies.add("" + frequency);
        List<String> doneCounts = new ArrayList<String>(brickNamesList);
        if (doneCounts.isEmpty()) doneCounts.addAll(legalEntityList);
        List<String> preferred = new ArrayList<String>(booleanFilterValues);
        if (preferred.isEmpty()) {
            preferred.add("true");
            preferred.add("false");
        }
        ArrayList<CoverageItem> items = new PhysicianFrequencyDao(this).searchFrequencies(types, bricks, affiliationTypeIds,
                specialities, classes, frequencies, doneCounts, doneCounts, preferred, false);
        items.addAll(new DepartmentFrequencyDao(this).queryFilteredSummaries(types, bricks, affiliationTypeIds,
                specialities, classes, frequencies, doneCounts, doneCounts, preferred, false));
        showRows(new PhysicianFrequencyDao(this).fillVisitStats(items));
    }

    /**
     * Drops every chosen filter value and shows all rows again.
     */
    public void clearfiltersicon(View v) {
        for (List<String> chosen : new List[]{cachedClientNames, clientNames, cachedContactNames, affiliationNamesList,
                cachedLocationNames, contactNamesList, cachedAffiliationNames, affiliationNames, cachedTypeNames,
                cachedClassNames, cachedOwnerNames, brickNamesList, booleanFilterValues}) {
            chosen.clear();
        }
        refreshSelectionLabels();
        refreshRegionLabels();
        refreshGroupLabels();
        buildClassString();
        buildFrequencyString();
        refreshNameLabels();
        refreshFlagLabels();
        new WebSiteLoadTask(this).execute();
    }

    /**
     * "Search Near By": pick the entity to measure from (none means this device), then the
     * distance.
     */
    public void ShowNearByDropDownList(View v) {
        selectedLegalEntity = null;
        ArrayList<String> names = new ArrayList<String>();
        for (CoverageItem item : adapter.allItems) {
            if (!names.contains(item.getLegalEntityName())) names.add(item.getLegalEntityName());
        }
        CharSequence[] items = names.toArray(new CharSequence[names.size()]);
        View dialogView = getLayoutInflater().inflate(R.layout.nearby_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Search Near By");
        builder.setView(dialogView);
        builder.setSingleChoiceItems(items, -1, new CoverageSingleChoiceListener(this, items));
        builder.setPositiveButton("ok", new DistanceInputDialogListener(this, dialogView));
        builder.setNegativeButton("cancel", new DismissClickListener(this));
        DialogUtils.show(builder.create(), this);
    }

    /**
     * Keeps the rows whose legal entity lies within the distance, in km, of the chosen entity or,
     * with none chosen, of this device. Entities without a position are dropped.
     */
    public void filterByDistance(String distance) {
        double maxMetres = Double.parseDouble(distance) * 1000;
        Location from = BaseActivity.lastLocation;
        if (selectedLegalEntity != null) {
            from = new Location("network");
            from.setLatitude(Double.parseDouble(selectedLegalEntity.getGpsLatitude()));
            from.setLongitude(Double.parseDouble(selectedLegalEntity.getGpsLongitude()));
        }
        if (from == null) {
            Toast.makeText(this, "Location is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<CoverageItem> items = new ArrayList<CoverageItem>();
        float[] metres = new float[1];
        for (CoverageItem item : adapter.allItems) {
            LegalEntity entity = legalEntityDao.getById(item.getLegalEntityId());
            try {
                Location.distanceBetween(from.getLatitude(), from.getLongitude(),
                        Double.parseDouble(entity.getGpsLatitude()), Double.parseDouble(entity.getGpsLongitude()), metres);
                if (metres[0] <= maxMetres) items.add(item);
            } catch (Exception e) {
                // no usable position
            }
        }
        showRows(items);
    }
}
