/*
 * Runs one pharmacy visit. onCreate reads the activity, legal entity and physicians from the
 * intent and fills the post-call, next-call, request and promotional-material lists. For a saved
 * or accomplished visit it then marks the items already stored. The pager's fragment edits order
 * lines on page 1 and per-physician rx units on page 2, and it shares state with the activity
 * through static fields. Rx units also sit in per-activity temporary files as JSON objects written
 * one after another. SaveActivity and AccomplishActivity check GPS, editing state, cycle and grace
 * period, merge those files into the static lists and write everything through the DAOs.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.adapters.CheckItemAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.ContactListAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PharmacyVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallAdapter2;
import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallAdapter3;
import com.GARVOVEL.pmgcrm_CRM.adapters.PostCallRowAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.PromotionalMaterialAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDetailDao2;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPharmacyCompatitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPharmacyProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityPromotionalMaterialDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationNextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.AffiliationRoleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BrickDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityTypeDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LinkedAffiliationPharmacyStore;
import com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao;
import com.GARVOVEL.pmgcrm_CRM.dao.OrderTakingDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PharmacyCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.PostCallAnalysisDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyCommentDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PromotionalMaterialDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ReferencePharmacyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.RequestDao;
import com.GARVOVEL.pmgcrm_CRM.dao.BestTimeToVisitDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLink;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyCompatitor;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPharmacyProduct;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityPromotionalMaterial;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityRequest;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Appointment;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.Frame;
import com.GARVOVEL.pmgcrm_CRM.model.InvoiceLine;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.NextCallObjective;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.PostCallAnalysis;
import com.GARVOVEL.pmgcrm_CRM.model.Product2;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.PromotionalMaterial;
import com.GARVOVEL.pmgcrm_CRM.model.Request2;
import com.GARVOVEL.pmgcrm_CRM.model.Schedule;
import com.GARVOVEL.pmgcrm_CRM.model.Shipment;
import com.GARVOVEL.pmgcrm_CRM.model.Speciality;
import com.GARVOVEL.pmgcrm_CRM.model.Team;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Visit screen for a pharmacy activity. It hosts a two-page pager (order taking, then
 * prescriptions and potential) and the post-call, next-call, request and promotional-material
 * lists. Visit state lives in static fields so the nested fragment and the adapters can reach it.
 * onCreate overwrites most of that state, including editingFinished and the four comment maps.
 */
public class PharmacyVisit extends BaseActivity {
    /**
     * Set from the intent extra "Activity" in onCreate. The fragment, both persist methods and the
     * static parsers read its id, so none of them work before onCreate has assigned it. Being
     * static, it is replaced by whichever visit was opened last.
     */
    public static Activity2 currentActivity;
    /**
     * The last physician of the intent's list. It is used for the affiliation lookup, the header
     * text, every next-call Frame and the Schedule row written when the visit is accomplished.
     */
    public static Physician currentPhysician;
    public static LegalEntity currentLegalEntity;
    public static List<Appointment> allAppointments;
    /**
     * Holds the affiliation rows last given to populateFilters or populateFiltersAlt, the list
     * that page 2's physician spinner was built from.
     */
    public static List<Appointment> appointments;
    /**
     * Must be set before refreshPage2Totals or refreshPage2Filters runs. Both read its speciality,
     * physician and legal entity ids, and updateFamilyTotals filters every sum by the last two.
     */
    public static Shipment selectedShipment;
    /**
     * Supplies the physician class and affiliation value shown on page 2; it is read together with
     * selectedShipment.
     */
    public static CoverageItem selectedAffiliationDetails;
    /**
     * Rows for the selected physician and legal entity. refreshPage2Totals and refreshPage2Filters
     * reload them each time they run, before summing them.
     */
    public static List<ActivityPharmacyProduct> physicianProducts;
    public static List<ActivityPharmacyCompatitor> physicianCompetitors;
    /**
     * Comment text keyed by catalogue item id, one map per list. onCreate refills each map from
     * the rows already stored for this activity. The persist methods attach an entry's text to the
     * row built for that id. Example: postCallComments holding 4 -> "busy" gives the stored
     * post-call row for item 4 the comment "busy".
     */
    public static HashMap<Integer, String> postCallComments = new HashMap<>();
    public static HashMap<Integer, String> nextCallComments = new HashMap<>();
    public static HashMap<Integer, String> requestComments = new HashMap<>();
    public static HashMap<Integer, String> promotionalMaterialComments = new HashMap<>();
    /**
     * False while an order line is open for editing on page 1; editOrderItem sets it to false.
     * While it is false, SaveActivity and AccomplishActivity refuse to run and editOrderItem and
     * deleteOrderItem refuse to start. The line being edited has been taken out of orderLines, so
     * saving at that point would leave it out.
     */
    public static boolean editingFinished = true;
    /**
     * 0 for a new visit, savedState (1) once saved, accomplishedState (2) once accomplished.
     * onCreate chooses it from the activity's flags. The fragment compares it with the literal 2
     * to lock controls on both pages.
     */
    public static int visitMode = 0;
    /**
     * Raw text of the competitor and product rx-unit temporary files. SaveActivity and
     * AccomplishActivity copy the files in here just before the persist methods split the text
     * into JSON objects.
     */
    public static String competitorRxUnits = "";
    public static String productRxUnits = "";
    /**
     * Own-product and competitor rx units per legal entity and physician. The page 2 fragment
     * loads them from the database, and the persist methods merge the temporary-file entries into
     * them before saving. Entries match on legal entity, physician and product id, plus competitor
     * id for competitor rows.
     */
    public static List<ActivityPharmacyProduct> activityProducts = new ArrayList<>();
    public static List<ActivityPharmacyCompatitor> activityCompetitors = new ArrayList<>();
    /**
     * Page 1 order lines, replaced from the database by loadOrderItems. Both persist methods write
     * the whole list. When it is empty, only persistSavedActivity deletes the activity's stored
     * lines.
     */
    public static List<InvoiceLine> orderLines = new ArrayList<>();

    /**
     * Text copies of the last location from updateLocation, which the persist methods write to the
     * activity's GPS fields. They stay null when no location has been read on this screen.
     */
    String latitudeText;
    String longitudeText;
    Location lastLocation;
    Dialog accompaniedDialog;
    ShimmerFrameLayout shimmerLayout;
    SimpleDateFormat timeFormat;
    Handler clockHandler;
    /**
     * Drives the clock in timeText once a second when the activity has no stored start time.
     * onDestroy cancels it because a Timer runs on its own thread and would keep firing after the
     * screen is gone.
     */
    Timer clockTimer;
    private Button accomplishButton;
    private Button nextActivityDateButton;
    private Button saveButton;
    private TextView screenTitle;
    private TextView legalEntityNameText;
    private TextView brickNameText;
    private TextView legalText;
    private TextView valueText;
    private TextView pharmacyRoleText;
    private TextView parametersText;
    private ListView postCallListView;
    private ListView nextCallListView;
    private ListView requestsListView;
    private ListView promotionalMaterialsListView;
    /**
     * physicianList comes from the intent. selectedPhysicians is the same list cast to ArrayList,
     * so the extra must carry an ArrayList. onCreate marks every entry selected, and only entries
     * still selected become ActivityLink rows when the visit is written.
     */
    private List<Physician> physicianList;
    private ArrayList<Physician> selectedPhysicians;
    private int activityTypeId;

    private int activityId;
    private TextView dateText;
    private boolean fromF2f;
    private Shipment shipment;
    private int specialityId;
    /**
     * Full catalogues for the four lists. refreshAdapters and the list adapters set their
     * isChecked flags, and those flags decide which items the persist methods write as rows of
     * this activity.
     */
    private ArrayList<PostCallAnalysis> postCalls;
    private ArrayList<NextCallObjective> nextCalls;
    private ArrayList<Request2> requestItems;
    private ArrayList<PromotionalMaterial> promotionalMaterials;
    private LocationChecker locationChecker;
    private int year;

    private int month;
    private int day;
    /**
     * Written as the quantity of every promotional-material row by both persist methods, so all
     * rows of one save share the same value.
     */
    private int materialQuantity;
    /**
     * Each DAO is built with this activity as its context when the instance is constructed, before
     * onCreate runs.
     */
    com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager dataSyncManager = new com.GARVOVEL.pmgcrm_CRM.database.DataSyncManager(this);
    com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao specialityDao = new com.GARVOVEL.pmgcrm_CRM.dao.SpecialityDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao productFamilyDao = new com.GARVOVEL.pmgcrm_CRM.dao.ProductFamilyDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ProductDao productDao = new com.GARVOVEL.pmgcrm_CRM.dao.ProductDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao productCompetitorDao = new com.GARVOVEL.pmgcrm_CRM.dao.ProductCompetitorDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.PostCallAnalysisDao postCallAnalysisDao = new com.GARVOVEL.pmgcrm_CRM.dao.PostCallAnalysisDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.RequestDao requestDao = new com.GARVOVEL.pmgcrm_CRM.dao.RequestDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao nextCallObjectiveDao = new com.GARVOVEL.pmgcrm_CRM.dao.NextCallObjectiveDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.PromotionalMaterialDao promotionalMaterialDao = new com.GARVOVEL.pmgcrm_CRM.dao.PromotionalMaterialDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase activityDatabase = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase(this);
    PharmacyActivityDao pharmacyActivityDao = new PharmacyActivityDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao activityPostCallAnalysisDao = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityPostCallAnalysisDao(this);
    ActivityNextCallObjectiveDao activityNextCallObjectiveDao = new ActivityNextCallObjectiveDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore activityRequestStore = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityRequestStore(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityPromotionalMaterialDao activityPromotionalMaterialDao = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityPromotionalMaterialDao(this);
    ProductFamilyCommentDao productFamilyCommentDao = new ProductFamilyCommentDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao competitorDao = new com.GARVOVEL.pmgcrm_CRM.dao.CompetitorDao(this);
    PhysicianRepository physicianRepository = new PhysicianRepository(this);
    ReferencePharmacyDao referencePharmacyDao = new ReferencePharmacyDao(this);
    PharmacyCompetitorDao pharmacyCompetitorDao = new PharmacyCompetitorDao(this);
    LegalEntityTypeDao legalEntityTypeDao = new LegalEntityTypeDao(this);
    LegalEntityDao legalEntityDao = new LegalEntityDao(this);
    PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao activityProductDao = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityProductDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityCompetitorDao activityCompetitorDao = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityCompetitorDao(this);
    BrickDao brickDao = new BrickDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao activityCommentDao = new com.GARVOVEL.pmgcrm_CRM.dao.ActivityCommentDao(this);
    final com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao affiliationDao = new com.GARVOVEL.pmgcrm_CRM.dao.AffiliationDao(this);
    ActivityDetailDao2 activityDetailDao = new ActivityDetailDao2(this);
    /**
     * The values stored in visitMode. The fragment tests the literal 2, so accomplishedState must
     * stay equal to 2.
     */
    public int savedState = 1;
    public int accomplishedState = 2;
    TextView timeText;
    /**
     * Note, quantity and flag copied onto every checked request row by the persist methods.
     * requestName is overwritten with each request's own name as the rows are built, so it ends
     * holding the last checked name.
     */
    private String requestNote;
    private int requestQuantity;
    private String requestName;
    private boolean requestFlag;
    private PharmacyVisit.PharmacyPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Numeric copies of the last location. They stay 0.0 until updateLocation receives one.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Persons offered in the accompanied dialog. They are loaded from PersonDao on first use and
     * reused for as long as this activity lives, so every opening shows the same objects.
     */
    private ArrayList<LoginResult> accompanyingPersons = new ArrayList<LoginResult>();
    private com.GARVOVEL.pmgcrm_CRM.dao.PersonDao personDao = new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.AffiliationRoleDao affiliationRoleDao = new com.GARVOVEL.pmgcrm_CRM.dao.AffiliationRoleDao(this);
    public com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao physicianActivityDao = new com.GARVOVEL.pmgcrm_CRM.dao.PhysicianActivityDao(this);
    com.GARVOVEL.pmgcrm_CRM.dao.LinkedAffiliationPharmacyStore linkedAffiliationPharmacyStore = new com.GARVOVEL.pmgcrm_CRM.dao.LinkedAffiliationPharmacyStore(this);
    ActivityPharmacyProductDao activityPharmacyProductDao = new ActivityPharmacyProductDao(this);
    ActivityPharmacyCompatitorDao activityPharmacyCompatitorDao = new ActivityPharmacyCompatitorDao(this);
    OrderTakingDao orderTakingDao = new OrderTakingDao(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys start an issue report. A screenshot of the content view is saved as a JPEG,
        // and a mail intent and a message dialog are offered with user, device, sync and version
        // details. Any other key goes to the base class. True is returned in both branches, so
        // every key is reported as handled.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            Date now = new Date();
            // The file name is this stamp plus .jpg, so captures taken within the same second
            // share a name.
            CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

            try {
                String mPath = Environment.getExternalStorageDirectory().toString() + "/VisitApp-Screenshots/" + stamp + ".jpg";
                // create bitmap screen capture
                View v1 = findViewById(android.R.id.content);
                // The drawing cache is enabled only long enough to copy it. Bitmap.createBitmap
                // takes a copy, so turning the cache off afterwards leaves the saved image intact.
                v1.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);


                File imageFile = new File(mPath);

                // mkdir creates only the last level, which is enough here because the parent is
                // the external storage root. If the directory cannot be made, the FileOutputStream
                // below throws and the outer catch ends the report with only a stack trace.
                File directory = new File(Environment.getExternalStorageDirectory().toString() + "/VisitApp-Screenshots");
                if (!directory.exists()) {
                    directory.mkdir();
                }

                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // 100 is the top JPEG quality, the least compression.
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
                int UserId = 0;

                StringBuilder emailBody = new StringBuilder();


                Context context = getApplicationContext();
                SharedPreferences MyPrefs = context.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                // The user id is read only when a userName is stored. Otherwise it stays 0, and 0
                // is the id looked up for the name and login line.
                if (MyPrefs.contains("userName")) {
                    UserId = MyPrefs.getInt("userId", -1);
                }
                emailBody.append(" Person Data: " + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(this).getPersonById(UserId).getName() + "     " + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(this).getPersonById(UserId).getLogin() + "   " + "\n");
                TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String uid = NetworkUtils.getDeviceSerial(getApplicationContext());
                emailBody.append(" Device serial: " + uid + "     " + "\n");
                SharedPreferences MyPrefs2 = getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);
                // synctime stays null when no SyncTime key exists, and the body then reads "Sync.
                // status: null".
                String synctime = null;
                if (MyPrefs2.contains("SyncTime"))
                    synctime = MyPrefs2.getString("SyncTime", "");
                emailBody.append(" Sync. status: " + synctime + "  Sync Status:  " + MyPrefs2.getString("Syncresponse", "") + "   " + "\n");
                emailBody.append(" Version number: " + this.getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "") + "       " + "\n\n\n\n");
                emailBody.append("* please replace this text with your message explaining the issue *");
                // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps. The recipient
                // is the email of the first corporate settings row, so an empty settings table
                // throws at that lookup. The catch then skips both the chooser and the message
                // dialog.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
                i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
                i.putExtra(Intent.EXTRA_TEXT, emailBody.toString());
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        new CorporateDao(this).getAll().get(0).getEmail()});
                i.setData(Uri.parse("mailto:"));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent j = Intent.createChooser(i, "Choose App");
                // The chooser starts only when some app resolves the intent, which avoids
                // ActivityNotFoundException on a device without a mail client.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(j);
                }

                // Shown in addition to the chooser. Its send button's listener receives the
                // prepared body, the text field and the screenshot file.
                final Dialog dialog = new Dialog(this);
                dialog.setTitle("Enter your message/issue");
                dialog.setContentView(R.layout.sendmessagedialog);
                Button sendbutton_v = (Button) dialog.findViewById(R.id.button1);
                final EditText message_v = (EditText) dialog.findViewById(R.id.messageedittext);
                sendbutton_v.setOnClickListener(new SendIssueClickListener6(this, emailBody, message_v, imageFile));
                dialog.show();

            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        activityId = 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Thread serviceAlarmScheduler_v = new Thread(new ScheduleAlarmRunnable(this));
        serviceAlarmScheduler_v.run();
        activityId = 0;
        // Leaving by back resets both rx-unit temporary files for this activity, so units not yet
        // saved are discarded and a reopen starts from what the database holds.
        AppUtils.resetCompetitorRxUnitsFile(currentActivity.getId());
        AppUtils.resetProductRxUnitsFile(currentActivity.getId());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked on every regain of focus, so coming back from the settings screen with location
        // still off shows the dialog again. If no checker exists yet, showSyncDialog creates one
        // and runs the same check.
        if (hasFocus) {
            if (locationChecker == null) {
                showSyncDialog();
            } else if (!locationChecker.checkLocationSettings().equals("")) {
                Dialog dialog = locationChecker.buildSettingsDialog(this).create();
                dialog.show();
            }
        }
    }

    /**
     * Rebuilds product entries from this activity's temporary file, which holds JSON objects one
     * after another. Splitting on "}" removes each closing brace. Pieces that contain "{" get the
     * brace back and are parsed by Gson, and other pieces are skipped. Example: the text {A}{B}
     * splits into "{A", "{B" and "", giving {A} and {B}. Objects must be flat, because a nested
     * object would be cut at its inner brace. An empty file gives an empty list.
     */
    public static List<ActivityPharmacyProduct> parseProductOrders() {
        int activity_id = currentActivity.getId();
        Gson gson = new Gson();
        String fileContentOrder = AppUtils.readProductRxUnits(activity_id);
        String[] pieces = fileContentOrder.split("\\}");
        List<ActivityPharmacyProduct> products = new ArrayList<>();
        for (String piece : pieces) {
            if (piece.contains("{")) {
                piece = piece + '}';
                ActivityPharmacyProduct product = gson.fromJson(piece, ActivityPharmacyProduct.class);
                products.add(product);
            }
        }

        return products;

    }

    /**
     * Same splitting and parsing as parseProductOrders, applied to the competitor rx-unit file and
     * mapped to ActivityPharmacyCompatitor.
     */
    public static List<ActivityPharmacyCompatitor> parseProductBonuses() {

        int activity_id = currentActivity.getId();
        Gson gson = new Gson();

        String fileContentBonus = AppUtils.readCompetitorRxUnits(activity_id);
        String[] pieces = fileContentBonus.split("\\}");
        List<ActivityPharmacyCompatitor> bonuses = new ArrayList<>();
        for (String piece : pieces) {
            if (piece.contains("{")) {
                piece = piece + '}';
                ActivityPharmacyCompatitor bonus = gson.fromJson(piece, ActivityPharmacyCompatitor.class);
                bonuses.add(bonus);
            }
        }
        return bonuses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editingFinished = true;
        postCallComments.clear();
        nextCallComments.clear();
        requestComments.clear();
        promotionalMaterialComments.clear();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        final View contentView = inflater.inflate(R.layout.activity_pharmacy_visit, null, false);
        // Index 0 places the visit layout before the drawer's other children, so it is drawn
        // beneath them.
        mDrawerLayout.addView(contentView, 0);
        ImageView logo = (ImageView) contentView.findViewById(R.id.imageView1);
        CorporateDao corporateDao = new CorporateDao(getApplicationContext());
        List<AppSettings> appSettings = corporateDao.getAll();
        try {
            // The logo name comes from the first corporate settings row. An empty table or a null
            // logo name throws here, and the catch shows the bundled drawable instead. Glide
            // downloads asynchronously, so a failed download does not reach this catch.
            if (appSettings.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                com.bumptech.glide.Glide.with(this).load("https://firebasestorage.googleapis.com/v0/b/FIREBASE_BUCKET.appspot.com/o/logos%2F" + appSettings.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(logo);

            } else {

                com.bumptech.glide.Glide
                        .with(this)
                        .load("https://firebasestorage.googleapis.com/v0/b/FIREBASE_BUCKET.appspot.com/o/logos%2F" + appSettings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .into(logo);
            }

        } catch (Exception e) {
            logo.setImageResource(R.drawable.phoenixlogo);
        }

        // setCurrentItem(1) opens on the second page, prescriptions and potential. The tab titles
        // come from the adapter's getPageTitle.
        pagerAdapter = new PharmacyVisit.PharmacyPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

        TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.pager_title_strip);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        shimmerLayout = (ShimmerFrameLayout) contentView.findViewById(R.id.shimmerframelayout);
        shimmerLayout.setDuration(2000);
        // showSyncDialog must run before updateLocation, which reads locationChecker and would
        // dereference null without it.
        showSyncDialog();
        updateLocation();
        try {
            currentActivity = (Activity2) getIntent().getSerializableExtra("Activity");
            // For a visit not yet accomplished, MyService is stopped and its broadcast alarm is
            // cancelled. AlarmManager.cancel removes alarms whose PendingIntent matches this one
            // on component, action "service" and request code 0, so changing any of these would
            // leave such an alarm in place.
            if (currentActivity.getAccomplished() != 1) {
                stopService(new Intent(getApplicationContext(), MyService.class));
                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
                Intent intent_v = new Intent(getApplicationContext(), ServiceReceiver.class);
                intent_v.setAction("service");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent_v, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(pendingIntent);
            }
            Context context = getApplicationContext();
            // The open activity's id is stored under ActivityID in Medrep_Data. commit writes it
            // synchronously before the screen continues.
            SharedPreferences MyPrefs = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = MyPrefs.edit();
            prefsEditor.putInt("ActivityID", currentActivity.getId());
            prefsEditor.commit();
            timeText = (TextView) findViewById(R.id.TimeTextView);
            timeFormat = DateFormatFactory.createDateFormat("hh:mm:ss a");

            String strDate = timeFormat.format(new Date());
            // Both 12:00:00 and 00:00:00 count as no stored time. Any other value is shown as
            // stored, and no clock is started.
            if (!currentActivity.getTimeFrom().equals("12:00:00") && !currentActivity.getTimeFrom().equals("00:00:00")) {
                timeText.setText(currentActivity.getTimeFrom());

            } else {
                // No stored visit time: show a ticking clock instead
                timeText.setText(strDate);
                clockHandler = new Handler();
                clockTimer = new Timer();
                clockTimer.schedule(new ClockTimerTask3(this), 0, 1000);
            }
            accomplishButton = (Button) findViewById(R.id.accomplishButton);
            nextActivityDateButton = (Button) findViewById(R.id.btnNextActivityDate);
            saveButton = (Button) findViewById(R.id.saveButton);
            screenTitle = (TextView) findViewById(R.id.screentitle);
            legalEntityNameText = (TextView) findViewById(R.id.legalEntityNameeTextView);
            TextView physicianTextView = (TextView) findViewById(R.id.PhysicianTextView);
            brickNameText = (TextView) findViewById(R.id.BrickNameTextView);
            legalText = (TextView) findViewById(R.id.legaltextview);
            valueText = (TextView) findViewById(R.id.ValueTextView);
            pharmacyRoleText = (TextView) findViewById(R.id.PharmacyRole);
            parametersText = (TextView) findViewById(R.id.parametersTextView);
            postCallListView = (ListView) findViewById(R.id.lvPostCall_v);
            nextCallListView = (ListView) findViewById(R.id.lvNextCall_v);
            requestsListView = (ListView) findViewById(R.id.lvRequests_v);
            promotionalMaterialsListView = (ListView) findViewById(R.id.lvPromotionalMaterials_v);

            // When the Physician extra is absent or empty, physicianList stays null or empty and
            // no physician is marked. reloadAdapters then skips its work for saved and
            // accomplished visits.
            PhysicianList physcianlistObj = (PhysicianList) getIntent().getSerializableExtra("Physician");
            if (physcianlistObj != null) {
                physicianList = physcianlistObj.getPhysicians();
            }
            if (physicianList != null && physicianList.size() > 0) {
                // The last entry becomes currentPhysician. Example: with three physicians in the
                // extra, the third is used for the affiliation, the header and the next-call
                // frames.
                currentPhysician = physicianList.get(physicianList.size() - 1);
                selectedPhysicians = (ArrayList<Physician>) physicianList;
                if (selectedPhysicians != null) {
                    Iterator<Physician> iterator_v = selectedPhysicians.iterator();
                    while (iterator_v.hasNext()) {
                        Physician item = iterator_v.next();
                        if (item != null) {
                            item.setSelected(true);
                        }
                    }
                }

            }
            // Comes from the LegalEntity extra. If it is missing, the GPS test and header lines
            // below throw into the outer catch.
            currentLegalEntity = (LegalEntity) getIntent().getSerializableExtra("LegalEntity");
            TeamDao teamdao = new TeamDao(this);
            LoginResult loginSession_v = AppUtils.getLoginSession(this);
            Team team = teamdao.getById(loginSession_v.getTeamId());
            // The session team decides whether legal-entity GPS is mandatory. Coordinates that
            // parse to 0 and 0, or that fail to parse, open the legal-entity dialog. Here the
            // screen still opens, while SaveActivity and AccomplishActivity run the same test and
            // stop. Example: "0" and "35.2" pass because only two zeros trigger it; a null or
            // non-numeric value throws and reaches the catch.
            if (team.getIsLEGPSMandatory() == 1) {
                LegalEntityDao legaldao = new LegalEntityDao(this);
                LegalEntity legalEntity_v = legaldao.getById(currentLegalEntity.getId());
                Location location2 = new Location("network");
                try {
                    location2.setLatitude(Double.parseDouble(legalEntity_v.getGpsLatitude()));
                    location2.setLongitude(Double.parseDouble(legalEntity_v.getGpsLongitude()));
                    if (location2.getLatitude() == 0 && location2.getLongitude() ==
                            0) {
                        AppUtils.showLegalEntityDialogAlt(this, "Please set Legal Entity GPS first", legalEntity_v);
                    }
                } catch (Exception e) {
                    AppUtils.showLegalEntityDialogAlt(this, "Please set Legal Entity GPS first", legalEntity_v);
                }
            }
            // The accomplished flag is tested first, so an activity with both flags set is treated
            // as accomplished and all three action buttons are disabled.
            if (currentActivity != null) {
                activityTypeId = currentActivity.getTypeId();
                activityId = currentActivity.getId();
                if (currentActivity.getAccomplished() == 1) {
                    visitMode = accomplishedState;
                    nextActivityDateButton.setEnabled(false);
                    saveButton.setEnabled(false);
                    accomplishButton.setEnabled(false);
                    accomplishButton.setBackgroundResource(R.drawable.activity_accomplishment_icon_done);
                } else if (currentActivity.getSaved() == 1) {
                    visitMode = savedState;

                } else {
                    visitMode = 0;
                }
            }

            // A date containing 1900 marks a visit with no stored date, so today's date is shown
            // instead. Both branches set dateText before its text is copied into the display date.
            if (currentActivity.getDate().contains("1900")) {
                setCurrentDate();
            } else {
                dateText = (TextView) findViewById(R.id.dateextview);
                dateText.setText(currentActivity.getDate());
            }
            // The display date is what refreshPage1Totals shows on page 1, so it is set as soon as
            // dateText holds a value.
            currentActivity.setDisplayDate(dateText.getText().toString());

            Bundle bundle = this.getIntent().getExtras();
            fromF2f = bundle.getBoolean("fromF2f");
            try {
                // The affiliation of the current physician with the current legal entity supplies
                // the speciality and role. A failure inside the inner block is printed and handed
                // to the default uncaught-exception handler, so what happens next depends on that
                // handler.
                shipment = affiliationDao.findAffiliation(currentPhysician.getID(), currentLegalEntity.getId());

                try {
                    if (shipment != null) {
                        specialityId = shipment.getSpecialityId();
                        specialityDao.getById(specialityId).getDescription();
                    }
                    currentPhysician.setSpecialityDescription(specialityDao.getByPhysicianId(currentPhysician.getID()).getDescription());
                    screenTitle.setText("Pharmacy Activity");
                    // Shows the frequency value stored for this physician at this legal entity.
                    valueText.setText(String.valueOf(physicianFrequencyDao.findByPhysicianAndEntity(currentPhysician.getID(), currentLegalEntity.getId()).getValue()));
                    Speciality speciality_v = specialityDao.getById(specialityId);
                    pharmacyRoleText.setText(speciality_v.getDescription());

                    if (shipment != null) {
                        currentPhysician.setRoleId(affiliationRoleDao.getById(shipment.getRoleId()).getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }


                legalEntityNameText.setText(currentLegalEntity.getName());
                physicianTextView.setText(currentPhysician.getFirstName());
                brickNameText.setText(brickDao.getById(currentLegalEntity.getBrickId()).getName());
                legalText.setText(currentLegalEntity.getLegalNumber() + "");

                // Every listed physician gets the affiliation's speciality id and description, so
                // all of them carry the current physician's speciality.
                if (selectedPhysicians != null && selectedPhysicians.size() > 0) {
                    for (Physician physician : selectedPhysicians) {
                        physician.setSpecialityID(specialityId);
                        Speciality speciality = specialityDao.getById(specialityId);
                        physician.setSpecialityDescription(speciality.getDescription());
                    }
                    ContactListAdapter adapter = new ContactListAdapter(this, selectedPhysicians, activityTypeId, currentActivity);
                    adapter.notifyDataSetChanged();
                    for (Physician physician : selectedPhysicians) {
                        physician.setSelected(true);
                    }
                }
                // Each list starts with the full catalogue in an editable adapter. For saved or
                // accomplished visits, reloadAdapters later replaces these adapters and marks the
                // stored items.
                postCalls = (ArrayList<PostCallAnalysis>) postCallAnalysisDao.getAllPostCallAnalyses();
                PostCallAdapter3 olostCallAdpapter = new PostCallAdapter3(this, postCalls);
                postCallListView.setAdapter(olostCallAdpapter);
                List<PostCallAnalysis2> activityPostCallAnalyses = new ActivityPostCallAnalysisDao(this).findByActivityId(currentActivity.getId());
                for (PostCallAnalysis2 activityPostCallAnalysis : activityPostCallAnalyses) {
                    // The comment maps are static and are cleared at the start of onCreate, so
                    // only this activity's rows are present.
                    postCallComments.put(activityPostCallAnalysis.getPostCallAnalysisId(), activityPostCallAnalysis.getComment());
                }

                nextCalls = (ArrayList<NextCallObjective>) nextCallObjectiveDao.getAllObjectives();
                PostCallAdapter2 nextCallAdptr = new PostCallAdapter2(this, nextCalls);
                nextCallListView.setAdapter(nextCallAdptr);
                List<NextCallObjective2> activityNextCallObjectives = new ActivityNextCallObjectiveDao(this).findByActivityId(currentActivity.getId());
                for (NextCallObjective2 activityNextCallObjective : activityNextCallObjectives) {
                    nextCallComments.put(activityNextCallObjective.getNextCallObjectiveId(), activityNextCallObjective.getComment());
                }


                requestItems = (ArrayList<Request2>) requestDao.getAllRequests();
                PostCallRowAdapter requestAdepter = new PostCallRowAdapter(this, requestItems);
                requestsListView.setAdapter(requestAdepter);

                List<ActivityRequest> activityRequests = new ActivityRequestStore(this).getRequestsByActivity(currentActivity.getId());
                for (ActivityRequest activityRequest : activityRequests) {
                    requestComments.put(activityRequest.getRequestId(), activityRequest.getComment());
                }

                promotionalMaterials = (ArrayList<PromotionalMaterial>) promotionalMaterialDao.getAll();
                PromotionalMaterialAdapter promotionalMaterialAdapter = new PromotionalMaterialAdapter(this, promotionalMaterials);
                promotionalMaterialsListView.setAdapter(promotionalMaterialAdapter);
                List<ActivityPromotionalMaterial> activityPromotionalMaterials = new ActivityPromotionalMaterialDao(this).getMaterialsByActivity(currentActivity.getId());
                for (ActivityPromotionalMaterial activityPromotionalMaterial : activityPromotionalMaterials) {
                    promotionalMaterialComments.put(activityPromotionalMaterial.getPromotionalMaterialId(), activityPromotionalMaterial.getComment());
                }


                showSyncDialog();

                // A new visit (mode 0) keeps the plain catalogue adapters. Saved and accomplished
                // visits get their stored selections back through reloadAdapters.
                if (visitMode == accomplishedState) {
                    reloadAdapters();
                } else if (visitMode == savedState) {
                    reloadAdapters();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        } catch (Exception e) {

            // Failures outside the inner tries, such as a missing Activity extra, are only printed
            // and leave the screen partly filled.
            e.printStackTrace();
        }

    }

    /**
     * Restores stored selections only when the activity, the legal entity and at least one
     * physician are known. A failure inside refreshAdapters is printed and handed to the default
     * uncaught-exception handler.
     */
    public void reloadAdapters() {
        if (currentActivity != null && currentLegalEntity != null &&
                physicianList != null && physicianList.size() > 0) {
            try {
                refreshAdapters();
            } catch (Exception e) {
                e.printStackTrace();
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);

            }
        }
    }

    /**
     * For each of the four lists, reloads the full catalogue, marks items whose id appears among
     * the rows stored for activityId, and picks an adapter by visitMode. Accomplished visits list
     * only the stored rows in a read-only adapter, with true as the third argument. Saved visits
     * list the whole catalogue with stored items marked. In mode 0 the adapters from onCreate
     * stay. Example: catalogue ids 1, 2, 3 and stored row 2 mark item 2, and a saved visit lists
     * all three.
     */
    private void refreshAdapters() {
        ArrayList<Product3> refreshedActivityProducts_v = (ArrayList<Product3>) productFamilyDao.findByActivity(activityId);
        int size = 0;
        if (refreshedActivityProducts_v != null) {
            size = refreshedActivityProducts_v.size();
        }

        //Post Call
        postCalls = (ArrayList<PostCallAnalysis>) postCallAnalysisDao.getAllPostCallAnalyses();
        ArrayList<PostCallAnalysis> refreshedPostCalls_v = postCallAnalysisDao.getPostCallAnalysesByActivityId(activityId);

        // The ids are boxed to Integer, so the contains checks below compare by value through
        // equals.
        ArrayList<Integer> loadedPostCallItemsIDs_v = new ArrayList<Integer>();
        if (refreshedPostCalls_v != null && refreshedPostCalls_v.size() > 0) {
            for (PostCallAnalysis postCall : refreshedPostCalls_v) {
                loadedPostCallItemsIDs_v.add(postCall.getId());
            }
        }
        if (loadedPostCallItemsIDs_v.size() > 0) {
            for (PostCallAnalysis postCall_v : postCalls) {
                if (loadedPostCallItemsIDs_v.contains(postCall_v.getId())) {
                    postCall_v.setChecked(true);
                }
            }
        }
        if (visitMode == accomplishedState) {
            PostCallAdapter3 postCallAdapter = new PostCallAdapter3(this, refreshedPostCalls_v, true);
            postCallListView.setAdapter(postCallAdapter);
        } else if (visitMode == savedState) {
            PostCallAdapter3 postCallAdapter = new PostCallAdapter3(this, postCalls);
            postCallListView.setAdapter(postCallAdapter);
        }


        //Next Call
        nextCalls = (ArrayList<NextCallObjective>) nextCallObjectiveDao.getAllObjectives();
        ArrayList<NextCallObjective> refreshedNextCalls_v = (ArrayList<NextCallObjective>) nextCallObjectiveDao.getObjectivesByActivityId(activityId);

        ArrayList<Integer> loadedNextCallItemsIDs_v = new ArrayList<Integer>();
        if (refreshedNextCalls_v != null && refreshedNextCalls_v.size() > 0) {
            for (NextCallObjective nextCall : refreshedNextCalls_v) {
                loadedNextCallItemsIDs_v.add(nextCall.getId());
            }
        }
        if (loadedNextCallItemsIDs_v.size() > 0) {
            for (NextCallObjective nextCall_v : nextCalls) {
                if (loadedNextCallItemsIDs_v.contains(nextCall_v.getId())) {
                    nextCall_v.setSelected(true);
                }
            }
        }
        if (visitMode == accomplishedState) {
            PostCallAdapter2 nextCallAdptr = new PostCallAdapter2(this, refreshedNextCalls_v, true);
            nextCallListView.setAdapter(nextCallAdptr);
        } else if (visitMode == savedState) {
            PostCallAdapter2 nextCallAdptr = new PostCallAdapter2(this, nextCalls);
            nextCallListView.setAdapter(nextCallAdptr);
        }

        //Requests
        requestItems = (ArrayList<Request2>) requestDao.getAllRequests();
        ArrayList<Request2> refreshedRequest_v = (ArrayList<Request2>) requestDao.getRequestsByActivityId(activityId);

        ArrayList<Integer> loadedRequestItemsIDs_v = new ArrayList<Integer>();
        if (refreshedRequest_v != null && refreshedRequest_v.size() > 0) {
            for (Request2 request : refreshedRequest_v) {
                loadedRequestItemsIDs_v.add(request.getId());
            }
        }
        if (loadedRequestItemsIDs_v.size() > 0) {
            for (Request2 Request_v : requestItems) {
                if (loadedRequestItemsIDs_v.contains(Request_v.getId())) {
                    Request_v.setChecked(true);
                }
            }
        }
        if (visitMode == accomplishedState) {
            PostCallRowAdapter requestAdepter = new PostCallRowAdapter(this, refreshedRequest_v, true);
            requestsListView.setAdapter(requestAdepter);
        } else if (visitMode == savedState) {
            PostCallRowAdapter requestAdepter = new PostCallRowAdapter(this, requestItems);
            requestsListView.setAdapter(requestAdepter);
        }

        //Promotional materials
        promotionalMaterials = (ArrayList<PromotionalMaterial>) promotionalMaterialDao.getAll();
        ArrayList<PromotionalMaterial> refreshedpromotionalmaterials_v = (ArrayList<PromotionalMaterial>) promotionalMaterialDao.findByActivity(activityId);

        ArrayList<Integer> loadedpromotionalmaterialItemsIDs_v = new ArrayList<Integer>();
        if (refreshedpromotionalmaterials_v != null && refreshedpromotionalmaterials_v.size() > 0) {
            for (PromotionalMaterial pm : refreshedpromotionalmaterials_v) {
                loadedpromotionalmaterialItemsIDs_v.add(pm.getId());
            }
        }
        if (loadedpromotionalmaterialItemsIDs_v.size() > 0) {
            for (PromotionalMaterial pm : promotionalMaterials) {
                if (loadedpromotionalmaterialItemsIDs_v.contains(pm.getId())) {
                    pm.setChecked(true);
                }
            }
        }

        if (visitMode == accomplishedState) {
            PromotionalMaterialAdapter promotionalMaterialAdapter = new PromotionalMaterialAdapter(PharmacyVisit.this, refreshedpromotionalmaterials_v, true);
            promotionalMaterialsListView.setAdapter(promotionalMaterialAdapter);
        } else if (visitMode == savedState) {
            PromotionalMaterialAdapter promotionalMaterialAdapter = new PromotionalMaterialAdapter(PharmacyVisit.this, promotionalMaterials);
            promotionalMaterialsListView.setAdapter(promotionalMaterialAdapter);
        }
    }


    /**
     * Makes a new LocationChecker on every call. An empty string from checkLocationSettings means
     * the settings are acceptable; any other text opens the settings dialog.
     */
    public void showSyncDialog() {
        locationChecker = new LocationChecker(this);
        if (!locationChecker.checkLocationSettings().equals("")) {
            Dialog dialog = locationChecker.buildSettingsDialog(this).create();
            dialog.show();
        }
    }

    /**
     * Does nothing for an accomplished visit; otherwise it builds a fresh dialog and shows it.
     */
    public void showAccompagnedDialog(View view) {
        if (visitMode != accomplishedState) {
            buildAccompaniedDialog();
            accompaniedDialog.show();
        }

    }


    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW; startActivity throws if no app
     * does.
     */
    public void SBPWebSite(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.vendor.example/"));

        startActivity(i);
    }

    /**
     * The address comes from the first corporate settings row. An empty table, a null address or
     * no app to view it is caught and printed.
     */
    public void PhoenixWebSite(View view) {
        try {
            Intent openUrlIntent = new Intent();
            openUrlIntent.setAction(Intent.ACTION_VIEW);
            CorporateDao corporateDao = new CorporateDao(this);
            List<AppSettings> appSettings = corporateDao.getAll();
            openUrlIntent.setData(Uri.parse(appSettings.get(0).getCompanyWebSite()));
            startActivity(openUrlIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Facebook(View view) {
        // The application context is used only for the package lookup; the returned intent is
        // started from this activity.
        Intent i = facebookIntent(getApplicationContext());
        startActivity(i);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the native app is not installed. The catch
     * then returns a plain web address instead of the app link.
     */
    public static Intent facebookIntent(Context context) {
        try {

            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>"));

        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        }
    }

    public void Twitter(View view) {
        Intent i = twitterIntent(getApplicationContext());
        startActivity(i);
    }

    /**
     * Same installed-app test. With the app present, a compose link is opened as a new task;
     * otherwise the home page is opened.
     */
    public static Intent twitterIntent(Context context) {
        try {

            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));

        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
        }
    }

    public void Linkedin(View view) {
        Intent i = linkedinIntent(getApplicationContext());
        startActivity(i);
    }

    /**
     * Same installed-app test. The app-scheme link needs the installed app, so the web home page
     * is the fallback.
     */
    public static Intent linkedinIntent(Context context) {
        try {

            context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://you")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
        }
    }

    public void Skype(View view) {
        Intent i = skypeIntent(getApplicationContext());
        startActivity(i);
    }

    /**
     * With the app installed, its main activity is started directly by explicit package and class
     * name; otherwise its web page is opened.
     */
    public static Intent skypeIntent(Context context) {
        try {

            context.getPackageManager().getPackageInfo("com.skype.raider", 0);
            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName("com.skype.raider", "com.skype.raider.Main");
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
        }
    }

    /**
     * Clears the stored login and opens Login. This activity is not finished here, so it stays in
     * the back stack.
     */
    public void logout(View view) {
        AppUtils.clearLoggedIn(this);
        Intent go = new Intent(this, Login.class);
        startActivity(go);
    }

    /**
     * Builds a new dialog on each call. Persons are read from PersonDao only while the cached list
     * is empty, so every opening after the first reuses the same objects. The OK button's listener
     * receives this activity.
     */
    private void buildAccompaniedDialog() {
        accompaniedDialog = new Dialog(this);
        accompaniedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        accompaniedDialog.setContentView(R.layout.accompagned_dialog);
        accompaniedDialog.setCanceledOnTouchOutside(true);
        accompaniedDialog.setCancelable(false);
        Button ok_v = (Button) accompaniedDialog.findViewById(R.id.btnAccompagned_dialog_ok_v);
        ListView listView = (ListView) accompaniedDialog.findViewById(R.id.lvAccompagned_dialog_v);
        new DataSyncManager(this);
        if (accompanyingPersons.size() == 0) {
            accompanyingPersons = (ArrayList<LoginResult>) personDao.getAllPersons();
        }

        CheckItemAdapter checklist = new CheckItemAdapter(this, accompanyingPersons);
        listView.setAdapter(checklist);
        ok_v.setOnClickListener(new InviteDismissListener(this));
    }

    /**
     * When getLocation returns null, the previous values stay. The first time, that leaves null
     * text and 0.0.
     */
    private void updateLocation() {
        lastLocation = locationChecker.getLocation();
        if (lastLocation != null) {
            latitudeText = lastLocation.getLatitude() + "";
            longitudeText = lastLocation.getLongitude() + "";
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
    }

    /**
     * Builds the date from the country time zone's calendar. Day and month are zero-padded, and 1
     * is added to the month because Calendar.MONTH counts from 0. Example: day 5 of month index 0
     * in year Y gives "05-01-Y " with a trailing space. year, month and day keep the parts.
     */
    public void setCurrentDate() {

        dateText = (TextView) findViewById(R.id.dateextview);
        Calendar c = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        dateText.setText((day < 10 ? "0" + day : day) + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + year + " ");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer runs only while the screen is in the foreground: it starts here and stops in
        // onPause.
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerLayout.stopShimmerAnimation();
        super.onPause();
    }

    public void GoToHome(View view) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing Home instance in the
        // task and brings that instance forward.
        Thread serviceAlarmScheduler_v = new Thread(new ServiceAlarmScheduler2(this));
        serviceAlarmScheduler_v.run();
        Intent myIntent = new Intent(this, Home.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myIntent);
    }

    /**
     * Animates the header from #212121 to red over 250 ms, but only when it currently shows
     * #212121. The color is masked to its RGB part first, so alpha is ignored: 0xFF212121 becomes
     * "#212121" and matches. A header that is already red is left as is, so repeated calls do not
     * restart the animation.
     */
    public void flashNextVisitHeaderRed() {

        int colorFrom = Color.parseColor("#212121");
        int colorTo = Color.parseColor("#FF0000");

        TextView nextvisitheaderr = (TextView) findViewById(R.id.nextvisitheaderr);
        int intColor = nextvisitheaderr.getCurrentTextColor();
        String hexColor = String.format("#%06X", (0xFFFFFF & intColor));

        if (hexColor.equals("#212121")) {

            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(nextvisitheaderr, "textColor", new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(250); // milliseconds
            colorAnimation.start();

        }
    }

    /**
     * Reverses the flash only when the current color equals opaque red exactly.
     * Color.parseColor("#FF0000") yields 0xFFFF0000, so any other shade or alpha is left
     * unchanged.
     */
    public void resetNextVisitHeaderColor() {

        int colorFrom = Color.parseColor("#212121");
        int colorTo = Color.parseColor("#FF0000");

        TextView nextvisitheaderr = (TextView) findViewById(R.id.nextvisitheaderr);
        int intColor = nextvisitheaderr.getCurrentTextColor();

        if (intColor == colorTo) {

            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(nextvisitheaderr, "textColor", new ArgbEvaluator(), colorTo, colorFrom);
            colorAnimation.setDuration(250); // milliseconds
            colorAnimation.start();

        }
    }


    /**
     * Same test and animation as flashNextVisitHeaderRed, applied to the post-visit header.
     */
    public void flashPostVisitHeaderRed() {

        int colorFrom = Color.parseColor("#212121");
        int colorTo = Color.parseColor("#FF0000");

        TextView postvisitheaderr = (TextView) findViewById(R.id.postvisitheaderr);
        int intColororig = postvisitheaderr.getCurrentTextColor();
        String hexColor = String.format("#%06X", (0xFFFFFF & intColororig));

        if (hexColor.equals("#212121")) {

            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(postvisitheaderr, "textColor", new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(250); // milliseconds
            colorAnimation.start();

        }
    }

    /**
     * Same exact-red test and reverse animation as resetNextVisitHeaderColor, applied to the
     * post-visit header.
     */
    public void resetPostVisitHeaderColor() {

        int colorFrom = Color.parseColor("#212121");
        int colorTo = Color.parseColor("#FF0000");

        TextView postvisitheaderr = (TextView) findViewById(R.id.postvisitheaderr);
        int intColor = postvisitheaderr.getCurrentTextColor();

        if (intColor == colorTo) {

            ObjectAnimator colorAnimation = ObjectAnimator.ofObject(postvisitheaderr, "textColor", new ArgbEvaluator(), colorTo, colorFrom);
            colorAnimation.setDuration(250); // milliseconds
            colorAnimation.start();

        }
    }

    /**
     * Checks run in this order: refresh the location, copy both rx-unit files, legal-entity GPS,
     * editing finished, at least one checked post-call analysis and next-call objective, then
     * cycle and grace period. A failing GPS, editing, selection, cycle or date test shows a
     * message and returns before anything is written. When every test passes,
     * persistAccomplishedActivity writes the visit and Home opens.
     */
    public void AccomplishActivity(View v) {

        updateLocation();
        // The files are read here because persistAccomplishedActivity merges these strings, not
        // the files, into activityProducts and activityCompetitors.
        competitorRxUnits = AppUtils.readCompetitorRxUnits(currentActivity.getId());
        productRxUnits = AppUtils.readProductRxUnits(currentActivity.getId());

        TeamDao teamdao = new TeamDao(this);
        LoginResult loginSession_v = AppUtils.getLoginSession(this);
        Team team = teamdao.getById(loginSession_v.getTeamId());
        if (team.getIsLEGPSMandatory() == 1) {
            LegalEntityDao legaldao = new LegalEntityDao(this);
            LegalEntity legalEntity_v = legaldao.getById(currentLegalEntity.getId());
            Location location2 = new Location("network");
            try {
                location2.setLatitude(Double.parseDouble(legalEntity_v.getGpsLatitude()));
                location2.setLongitude(Double.parseDouble(legalEntity_v.getGpsLongitude()));

                if (location2.getLatitude() == 0 && location2.getLongitude() ==
                        0) {
                    AppUtils.showLegalEntityDialog(this, "Please set Legal Entity GPS first", legalEntity_v);
                    return;
                }


            } catch (Exception e) {

                AppUtils.showLegalEntityDialog(this, "Please set Legal Entity GPS first", legalEntity_v);
                return;
            }

        }

        orderLines.isEmpty();
        if (competitorRxUnits.equals("")) {
            productRxUnits.equals("");
        }
        if (activityProducts.isEmpty()) {
            activityCompetitors.isEmpty();
        }

        if (!editingFinished) {

            AppUtils.showCancelableMessage(PharmacyVisit.this, "Can't Accomplish Activity, finish editing your product in 'Pharmacy Stock and Order Taking' first ");
            return;
        }

        if (selectedPhysicians.size() <= 0) {
            AppUtils.showSimpleMessage(PharmacyVisit.this, "Add at least one Physician.");
        }
        boolean exists = false;
        for (int j = 0; j < postCalls.size(); j++) {
            if (postCalls.get(j).isChecked()) {
                exists = true;
                break;
            }
        }
        // With no checked post-call analysis the message appears and the post-visit header flashes
        // red. The next-call test below does the same with its own header.
        if (!exists) {
            AppUtils.showCancelableMessage(PharmacyVisit.this, "Select at least one post call analysis.");
            flashPostVisitHeaderRed();
            return;
        }
        boolean existsNCS = false;
        for (int j = 0; j < nextCalls.size(); j++) {
            if (nextCalls.get(j).isChecked()) {
                existsNCS = true;
                break;
            }
        }
        if (!existsNCS) {
            AppUtils.showCancelableMessage(PharmacyVisit.this, "Select at least one next call objective.");
            flashNextVisitHeaderRed();
            return;
        }


        // dateText holds the date on screen, either the stored date or today's from
        // setCurrentDate.
        String activitydate_V = (String) dateText.getText();
        new Targeted_Visit_PlanningActivity();
        // formatDate is given the input pattern d-MM-yyyy and the output pattern dd-MM-yyyy, and
        // its result is parsed with dd-MM-yyyy.
        String neededdate_v = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy",
                activitydate_V);
        java.text.SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        // Both calendars use the country time zone and are set to midnight, so only the calendar
        // day takes part in the comparisons.
        Calendar activityDateCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

        try {
            Date activityDate = sdf.parse(neededdate_v);
            activityDateCalendar.setTime(activityDate);
            activityDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            activityDateCalendar.set(Calendar.MINUTE, 0);
            activityDateCalendar.set(Calendar.SECOND, 0);
            activityDateCalendar.set(Calendar.MILLISECOND, 0);
            Calendar currentDateCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

            currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentDateCalendar.set(Calendar.MINUTE, 0);
            currentDateCalendar.set(Calendar.SECOND, 0);
            currentDateCalendar.set(Calendar.MILLISECOND, 0);
            String currentDate = sdf.format(currentDateCalendar.getTime());
            // Whole days between the activity date and today
            double remainingDays = currentDateCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24)
                    - activityDateCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24);

            // gracePeriod is the session team's limit in days. The visit is refused when it lies
            // further back than that, when it is in the future (below 0), or when it is outside
            // the cycle that contains today. Example: gracePeriod 3 accepts a visit 3 days old and
            // refuses one 4 days old; a visit dated tomorrow gives -1 and is refused.
            int gracePeriod = new TeamDao(this).getById(new AppUtils().getLoginSession(getApplicationContext()).getTeamId()).getGracePeriod();

            SimpleDateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            df.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            // The cycle is looked up by today's date, not the visit's. If no cycle holds today,
            // the action is refused outright.
            Cycle currentCycle_v = new CycleDao(this).getCycleByDate(df.format(currentDateCalendar.getTime()));
            if (currentCycle_v == null) {
                AppUtils.showCancelableMessage(PharmacyVisit.this, "Can't Accomplish Activity, Out of cycle");
                return;
            }
            Calendar startCycleCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
            // If a cycle bound cannot be parsed, the error is printed and that calendar keeps the
            // current moment.
            try {
                startCycleCalendar.setTime(sdf.parse(currentCycle_v.getStartDate()));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            Calendar endCycleCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
            try {
                endCycleCalendar.setTime(sdf.parse(currentCycle_v.getEndDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            startCycleCalendar.add(Calendar.HOUR_OF_DAY, 0);
            startCycleCalendar.add(Calendar.MINUTE, 0);
            startCycleCalendar.add(Calendar.SECOND, 0);
            // The end bound is moved to 23:59:59 of the cycle's last day, so a visit on that day,
            // held at midnight, is not after it. Adding zero hours, minutes and seconds leaves the
            // start at the parsed midnight.
            endCycleCalendar.add(Calendar.HOUR_OF_DAY, 23);
            endCycleCalendar.add(Calendar.MINUTE, 59);
            endCycleCalendar.add(Calendar.SECOND, 59);

            if (gracePeriod < remainingDays ||
                    remainingDays < 0
                    || activityDateCalendar.before(startCycleCalendar)
                    || activityDateCalendar.after(endCycleCalendar)) {
                AppUtils.showCancelableMessage(PharmacyVisit.this, "Can't Accomplish Activity if: it's date is in the future, out of cycle or graceperiod");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        persistAccomplishedActivity();

        GoToHome(v);

    }


    /**
     * Runs the same GPS and date tests as AccomplishActivity but without the post-call and
     * next-call requirements, and the editing check comes last. An empty physician list only shows
     * a message. When every test passes, persistSavedActivity writes the visit and Home opens.
     */
    public void SaveActivity(View v) {

        competitorRxUnits = AppUtils.readCompetitorRxUnits(currentActivity.getId());
        productRxUnits = AppUtils.readProductRxUnits(currentActivity.getId());

        TeamDao teamdao = new TeamDao(this);
        LoginResult loginSession_v = AppUtils.getLoginSession(this);
        Team team = teamdao.getById(loginSession_v.getTeamId());
        if (team.getIsLEGPSMandatory() == 1) {
            LegalEntityDao legaldao = new LegalEntityDao(this);
            LegalEntity legalEntity_v = legaldao.getById(currentLegalEntity.getId());
            Location location2 = new Location("network");
            try {
                location2.setLatitude(Double.parseDouble(legalEntity_v.getGpsLatitude()));
                location2.setLongitude(Double.parseDouble(legalEntity_v.getGpsLongitude()));
                if (location2.getLatitude() == 0 && location2.getLongitude() ==
                        0) {
                    AppUtils.showLegalEntityDialog(this, "Please set Legal Entity GPS first", legalEntity_v);
                    return;
                }
            } catch (Exception e) {
                AppUtils.showLegalEntityDialog(this, "Please set Legal Entity GPS first", legalEntity_v);
                return;
            }
        }

        updateLocation();

        if (selectedPhysicians.size() > 0) {
            String activitydate_V = (String) dateText.getText();
            new Targeted_Visit_PlanningActivity();
            String neededdate_v = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy",
                    activitydate_V);
            java.text.SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            Calendar activityDateCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
            try {
                Date activityDate = sdf.parse(neededdate_v);
                activityDateCalendar.setTime(activityDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            activityDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            activityDateCalendar.set(Calendar.MINUTE, 0);
            activityDateCalendar.set(Calendar.SECOND, 0);
            activityDateCalendar.set(Calendar.MILLISECOND, 0);
            Calendar currentDateCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);

            currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentDateCalendar.set(Calendar.MINUTE, 0);
            currentDateCalendar.set(Calendar.SECOND, 0);
            currentDateCalendar.set(Calendar.MILLISECOND, 0);
            String currentDate = sdf.format(currentDateCalendar.getTime());
            // Whole days between the activity date and today
            double remainingDays = currentDateCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24)
                    - activityDateCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24);
            int gracePeriod = new TeamDao(this).getById(new AppUtils().getLoginSession(getApplicationContext()).getTeamId()).getGracePeriod();


            SimpleDateFormat df = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            df.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
            Cycle currentCycle_v = new CycleDao(this).getCycleByDate(df.format(currentDateCalendar.getTime()));
            if (currentCycle_v == null) {
                AppUtils.showCancelableMessage(PharmacyVisit.this, "Can't Save Activity, Out of cycle");
                return;
            }
            Calendar startCycleCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
            try {
                startCycleCalendar.setTime(sdf.parse(currentCycle_v.getStartDate()));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            Calendar endCycleCalendar = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)), Locale.US);
            try {
                endCycleCalendar.setTime(sdf.parse(currentCycle_v.getEndDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            startCycleCalendar.add(Calendar.HOUR_OF_DAY, 0);
            startCycleCalendar.add(Calendar.MINUTE, 0);
            startCycleCalendar.add(Calendar.SECOND, 0);
            endCycleCalendar.add(Calendar.HOUR_OF_DAY, 23);
            endCycleCalendar.add(Calendar.MINUTE, 59);
            endCycleCalendar.add(Calendar.SECOND, 59);

            // Same refusal rule as in AccomplishActivity: beyond the grace period, in the future,
            // or outside the cycle bounds.
            if (gracePeriod < remainingDays ||
                    remainingDays < 0
                    || activityDateCalendar.before(startCycleCalendar)
                    || activityDateCalendar.after(endCycleCalendar)) {
                AppUtils.showCancelableMessage(PharmacyVisit.this, "Can't Save Activity, because u can't save an activity set in the future or it is out of cycle or graceperiod");
                return;
            }
            if (!editingFinished) {

                AppUtils.showCancelableMessage(PharmacyVisit.this, "Can't Save Activity, finish editing your product in 'Pharmacy Stock and Order Taking' first ");
                return;
            }
            persistSavedActivity();
            GoToHome(v);

        } else {
            AppUtils.showSimpleMessage(PharmacyVisit.this, "Add at least one Physician.");
        }

    }


    /**
     * Writes a saved visit, not an accomplished one, in this order: activity row, physician links,
     * rx units merged from the temporary files, order lines, then post-call rows, next-call rows
     * with affiliation frames, request rows and promotional-material rows. An empty product,
     * competitor or order list deletes the activity's stored rows of that kind. activityId is
     * zeroed at the end.
     */
    public void persistSavedActivity() {
        Context context = getApplicationContext();
        SharedPreferences MyPrefs = context.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = MyPrefs.edit();
        prefsEditor.putInt("ActivityID", currentActivity.getId());
        prefsEditor.commit();
        // The location check only warns through the settings dialog; saving goes on either way.
        LocationChecker checker = new LocationChecker(context);
        if (!checker.checkLocationSettings().equals("")) {
            Dialog dialog = checker.buildSettingsDialog(context).create();
            dialog.show();
        }
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        timeFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        Date date = new Date();
        String dateString = timeFormat.format(today.getTime());
        // The allowed end time is now plus 12 minutes (12 * 60000 = 720000 ms). Example: a save at
        // 14:05:00 gives timeFrom 14:05:00 and timeTo 14:17:00, both in HH:mm:ss.
        Date newDate = new Date(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis() + 12 * 60000);
        String allowedEndTime = timeFormat.format(newDate);

        String activitydate_V = (String) dateText.getText();
        new Targeted_Visit_PlanningActivity();
        String neededdate_v = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy",
                activitydate_V);

        // 01-01-1900 is the placeholder date. It is replaced by the date on screen, and the start
        // and end times are set from now.
        if ((currentActivity.getDate().equals("01-01-1900"))) {

            currentActivity.setDate(neededdate_v);
            currentActivity.setActualDate(neededdate_v);

            currentActivity.setTimeFrom(dateString);
            currentActivity.setTimeTo(allowedEndTime);
        }


        // Only the first save records start time, end time and GPS. Later saves keep those values
        // and only set the saved and updated flags.
        if (currentActivity.getSaved() == 0) {
            currentActivity.setSaved(1);
            currentActivity.setIsUpdated(1);

            currentActivity.setTimeFrom(dateString);
            currentActivity.setTimeTo(allowedEndTime);
            currentActivity.setGpsLatitude(latitudeText);
            currentActivity.setGpsLongitude(longitudeText);

        } else {
            currentActivity.setSaved(1);
            currentActivity.setIsUpdated(1);
        }
        String s = "";
        s = "" + activityDatabase.updateActivity(currentActivity);
        Log.v("MedRepAct-SaveAct", "UpdateActivity res = " + s);
        List<ActivityLink> links = new ArrayList<ActivityLink>();

        // Only physicians still marked selected become links, each with status 1 and this
        // activity's id.
        for (int i = 0; i < selectedPhysicians.size(); i++) {
            Physician currPhysician_v = selectedPhysicians.get(i);
            int phy_id = currPhysician_v.getID();

            if (currPhysician_v.isSelected() == true) {
                ActivityLink links_v = new ActivityLink();
                links_v.setActivityId(activityId);
                links_v.setPhysicianId(phy_id);
                links_v.setStatus(1);
                links.add(links_v);
            }

        }
        s = "";
        s = "" + physicianActivityDao.saveActivities(links, getApplicationContext(), true, true);
        Log.v("MedRepAct-SaveAct", "AddNewPhysicianActivity res = " + s);
        // Merge the rx units kept in the temporary files into the in-memory lists
        String[] bonuses = productRxUnits.split("\\}");
        // bonuses holds the pieces of the product file and products those of the competitor file.
        // Each piece gets its brace back and is parsed. It then either replaces the rx units of
        // the list entry with the same legal entity, physician and product (and competitor, for
        // competitor rows) or is appended. Example: a file entry for product 7 at physician 2
        // updates the existing matching entry instead of adding a second one.
        String[] products = competitorRxUnits.split("\\}");

        for (String bonus : bonuses) {
            boolean found = false;
            if (bonus.contains("{")) {
                bonus = bonus + '}';

                ActivityPharmacyProduct orderItem_v = new Gson().fromJson(bonus, ActivityPharmacyProduct.class);
                for (ActivityPharmacyProduct currOrderItem_v : activityProducts) {
                    if (currOrderItem_v.getLegalEntityId() == orderItem_v.getLegalEntityId()) {
                        if (currOrderItem_v.getPhysicianId() == orderItem_v.getPhysicianId()) {
                            if (currOrderItem_v.getProductId() == orderItem_v.getProductId()) {

                                found = true;
                                currOrderItem_v.setRxUnits(orderItem_v.getRxUnits());
                                break;
                            }
                        }
                    }
                }

                if (!found) {
                    activityProducts.add(orderItem_v);
                }

            }


        }
        for (String product : products) {
            boolean found = false;
            if (product.contains("{")) {
                product = product + '}';

                ActivityPharmacyCompatitor orderItem_v = new Gson().fromJson(product, ActivityPharmacyCompatitor.class);

                for (ActivityPharmacyCompatitor currOrderItem_v : activityCompetitors) {
                    if (currOrderItem_v.getLegalEntityId() == orderItem_v.getLegalEntityId()) {
                        if (currOrderItem_v.getPhysicianId() == orderItem_v.getPhysicianId()) {
                            if (currOrderItem_v.getProductId() == orderItem_v.getProductId()) {
                                if (currOrderItem_v.getCompetitorId() == orderItem_v.getCompetitorId()) {
                                    found = true;
                                    currOrderItem_v.setRxUnits(orderItem_v.getRxUnits());
                                    break;
                                }
                            }

                        }
                    }
                }

                if (!found) {
                    activityCompetitors.add(orderItem_v);
                }

            }

        }

        // A non-empty list goes to saveAll whole. An empty one removes every stored product row of
        // this activity.
        if (!activityProducts.isEmpty()) {
            activityPharmacyProductDao.saveAll(activityProducts);
        } else {
            activityPharmacyProductDao.deleteByActivityId(currentActivity.getId());

        }
        if (!activityCompetitors.isEmpty()) {
            activityPharmacyCompatitorDao.saveAll(activityCompetitors);

        } else {
            activityPharmacyCompatitorDao.deleteByActivityId(currentActivity.getId());

        }
        if (!orderLines.isEmpty()) {
            orderTakingDao.replaceOrderTakings(orderLines);
        } else {
            orderTakingDao.deleteByActivityId(currentActivity.getId());
        }
        // The temporary files are reset only after their contents have been merged and handed to
        // the DAOs, so a later reopen reads the stored rows from the database.
        AppUtils.resetProductRxUnitsFile(currentActivity.getId());
        AppUtils.resetCompetitorRxUnitsFile(currentActivity.getId());

        // One row per checked post-call item, carrying the comment typed for that id if the map
        // has one.
        List<PostCallAnalysis2> PostCalls = new ArrayList<PostCallAnalysis2>();
        for (int i = 0; i < postCalls.size(); i++) {
            PostCallAnalysis currCall_v = postCalls.get(i);
            int call_id = currCall_v.getId();
            if (currCall_v.isChecked() == true) {
                PostCallAnalysis2 pca = new PostCallAnalysis2();
                pca.setActivityId(activityId);
                pca.setPostCallAnalysisId(call_id);
                if (postCallComments.containsKey(call_id)) {
                    pca.setComment(postCallComments.get(call_id));
                }
                PostCalls.add(pca);
            }
        }
        s = "";
        s = "" + activityPostCallAnalysisDao.saveAll(PostCalls, getApplicationContext(), true, true);
        Log.v("MedRepAct-SavehAct", "AddNewActivityPostCallAnalysis res = " + s);

        // Each checked objective yields two rows: the activity's next-call link, and a Frame with
        // the user, the current physician, the plan reference and the session's team. The frames
        // are written through AffiliationNextCallObjectiveDao.
        List<NextCallObjective2> NextCalls = new ArrayList<NextCallObjective2>();
        List<Frame> frames = new ArrayList<Frame>();
        for (int i = 0; i < nextCalls.size(); i++) {
            NextCallObjective currCall_v = nextCalls.get(i);
            if (currCall_v.isChecked() == true) {
                NextCallObjective2 nco = new NextCallObjective2();
                Frame frame_v = new Frame();
                nco.setActivityId(activityId);
                nco.setNextCallObjectiveId(currCall_v.getId());
                frame_v.setActivityId(activityId);
                frame_v.setUserId(currentActivity.getUserId());
                frame_v.setPhysicianId(currentPhysician.getID());
                frame_v.setPlanReference(currentActivity.getPlanReference());
                // The team is looked up again for each objective, from the login session's team
                // id.
                frame_v.setTeamId(new TeamDao(this).getById(AppUtils.getLoginSession(getApplicationContext()).getTeamId()).getId());
                frame_v.setNextCallId(currCall_v.getId());

                if (nextCallComments.containsKey(currCall_v.getId())) {
                    nco.setComment(nextCallComments.get(currCall_v.getId()));
                    frame_v.setNextCallId(currCall_v.getId());
                }
                NextCalls.add(nco);
                frames.add(frame_v);
            }
        }
        s = "";
        s = "" + activityNextCallObjectiveDao.replaceForActivity(NextCalls, getApplicationContext(), true, true);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + s);
        AffiliationNextCallObjectiveDao affiliationNextCallObjective_v = new AffiliationNextCallObjectiveDao(this);
        affiliationNextCallObjective_v.replaceByActivity(frames, this, true, true);


        // Every checked request row shares requestNote, requestQuantity and requestFlag. Only the
        // request id, name and comment differ from row to row.
        List<ActivityRequest> requests = new ArrayList<ActivityRequest>();
        for (int i = 0; i < requestItems.size(); i++) {
            Request2 currRequest_v = requestItems.get(i);
            int req_id = currRequest_v.getId();
            if (currRequest_v.isChecked() == true) {
                ActivityRequest request = new ActivityRequest();
                request.setActivityId(activityId);
                request.setRequestId(req_id);
                requestName = currRequest_v.getName();
                request.setNote(requestNote);
                request.setQuantity(requestQuantity);
                request.setName(requestName);
                request.setFlag(requestFlag);
                if (requestComments.containsKey(req_id)) {
                    request.setComment(requestComments.get(req_id));
                }
                requests.add(request);
            }
        }
        s = "";
        s = "" + activityRequestStore.saveRequests(requests, getApplicationContext(), true, true);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityrRequest res = " + s);

        // Every checked material gets the same materialQuantity and, where the map has one, its
        // own comment.
        List<ActivityPromotionalMaterial> promMaterials = new ArrayList<ActivityPromotionalMaterial>();
        for (int i = 0; i < promotionalMaterials.size(); i++) {
            PromotionalMaterial currMaterial_v = promotionalMaterials.get(i);
            int pm_id = currMaterial_v.getId();

            if (currMaterial_v.isChecked() == true) {
                ActivityPromotionalMaterial promMaterial = new ActivityPromotionalMaterial();
                promMaterial.setActivityId(activityId);
                promMaterial.setPromotionalMaterialId(pm_id);
                promMaterial.setQuantity(materialQuantity);
                if (promotionalMaterialComments.containsKey(pm_id)) {

                    promMaterial.setComment(promotionalMaterialComments.get(pm_id));
                }
                promMaterials.add(promMaterial);
            }
        }
        s = "";
        s = "" + activityPromotionalMaterialDao.saveMaterials(promMaterials, getApplicationContext(), true, true);

        Log.i("MedRepAct-AccomplishAct", "AddNewActivityrPromotionalMaterial res = " + s);

        AppUtils.showCancelableMessage(PharmacyVisit.this, "Activity Saved Successfully.");
        activityId = 0;


    }

    /**
     * Writes an accomplished visit with the same steps as persistSavedActivity, adding the
     * accomplished flag, the accomplish time and a Schedule row at the end. Unlike saving, empty
     * product, competitor or order lists delete nothing. GPS is written on every accomplishment,
     * not only the first.
     */
    public void persistAccomplishedActivity() {
        Context context_m_v = getApplicationContext();
        LocationChecker checker = new LocationChecker(context_m_v);
        if (!checker.checkLocationSettings().equals("")) {
            Dialog dialog = checker.buildSettingsDialog(context_m_v).create();
            dialog.show();
        }
        SharedPreferences MyPrefs = context_m_v.getSharedPreferences("Medrep_Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = MyPrefs.edit();
        prefsEditor.putInt("ActivityID", currentActivity.getId());
        // actualDate first takes the text on screen as is; the dd-MM-yyyy form below then replaces
        // it.
        CharSequence dateModif = dateText.getText();
        currentActivity.setActualDate((String) dateModif);
        prefsEditor.commit();
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext)));
        timeFormat = DateFormatFactory.createDateFormat("HH:mm:ss");
        Date date = new Date();
        String dateString = timeFormat.format(today.getTime());
        Date newDate = new Date(CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(SBPApplicationClass.appContext))).getTimeInMillis() + 12 * 60000);
        String allowedEndTime = timeFormat.format(newDate);


        String activitydate_V = (String) dateText.getText();
        new Targeted_Visit_PlanningActivity();
        String neededdate_v = Targeted_Visit_PlanningActivity.formatDate("d-MM-yyyy", "dd-MM-yyyy",
                activitydate_V);

        currentActivity.setActualDate(neededdate_v);

        if ((currentActivity.getDate().equals("01-01-1900"))) {

            currentActivity.setDate(neededdate_v);
            currentActivity.setActualDate(neededdate_v);

            currentActivity.setTimeFrom(dateString);
            currentActivity.setTimeTo(allowedEndTime);
        }

        // A visit never saved also gets its start and end times here. A saved one keeps its times
        // but still takes the accomplish time and the current GPS.
        if (currentActivity.getSaved() == 0) {
            currentActivity.setSaved(1);
            currentActivity.setAccomplished(1);
            currentActivity.setAccomplishTime(dateString);
            currentActivity.setIsUpdated(1);

            currentActivity.setTimeFrom(dateString);
            currentActivity.setTimeTo(allowedEndTime);
            currentActivity.setGpsLatitude(latitudeText);
            currentActivity.setGpsLongitude(longitudeText);


        } else {
            currentActivity.setSaved(1);
            currentActivity.setIsUpdated(1);
            currentActivity.setAccomplishTime(dateString);

            currentActivity.setGpsLatitude(latitudeText);
            currentActivity.setGpsLongitude(longitudeText);
            currentActivity.setAccomplished(1);
        }
        String s = "";
        s = "" + activityDatabase.updateActivity(currentActivity);
        Log.i("MedRepAct-AccomplishAct", "UpdateActivity res = " + s);

        List<ActivityLink> links = new ArrayList<ActivityLink>();
        List<Physician> actphy = new ArrayList<Physician>();
        List<Physician> apr = new ArrayList<Physician>();

        for (int i = 0; i < selectedPhysicians.size(); i++) {
            Physician currPhysician_v = selectedPhysicians.get(i);
            int phy_id = currPhysician_v.getID();
            if (currPhysician_v.isSelected() == true) {
                ActivityLink links_v = new ActivityLink();
                links_v.setActivityId(activityId);
                links_v.setPhysicianId(phy_id);
                links_v.setStatus(1);
                links.add(links_v);

            }

        }
        s = "";
        s = "" + physicianActivityDao.saveActivities(links, context_m_v, true, true);
        Log.i("MedRepAct-AccomplishAct", "AddNewPhysicianActivity res = " + s);


        // Merge the rx units kept in the temporary files into the in-memory lists
        String[] bonuses = productRxUnits.split("\\}");
        String[] products = competitorRxUnits.split("\\}");

        for (String bonus : bonuses) {
            boolean found = false;
            if (bonus.contains("{")) {
                bonus = bonus + '}';

                ActivityPharmacyProduct orderItem_v = new Gson().fromJson(bonus, ActivityPharmacyProduct.class);
                for (ActivityPharmacyProduct currOrderItem_v : activityProducts) {
                    if (currOrderItem_v.getLegalEntityId() == orderItem_v.getLegalEntityId()) {
                        if (currOrderItem_v.getPhysicianId() == orderItem_v.getPhysicianId()) {
                            if (currOrderItem_v.getProductId() == orderItem_v.getProductId()) {

                                found = true;
                                currOrderItem_v.setRxUnits(orderItem_v.getRxUnits());
                                break;
                            }
                        }
                    }
                }

                if (!found) {
                    activityProducts.add(orderItem_v);
                }

            }


        }
        for (String product : products) {
            boolean found = false;
            if (product.contains("{")) {
                product = product + '}';

                ActivityPharmacyCompatitor orderItem_v = new Gson().fromJson(product, ActivityPharmacyCompatitor.class);

                for (ActivityPharmacyCompatitor currOrderItem_v : activityCompetitors) {
                    if (currOrderItem_v.getLegalEntityId() == orderItem_v.getLegalEntityId()) {
                        if (currOrderItem_v.getPhysicianId() == orderItem_v.getPhysicianId()) {
                            if (currOrderItem_v.getProductId() == orderItem_v.getProductId()) {
                                if (currOrderItem_v.getCompetitorId() == orderItem_v.getCompetitorId()) {
                                    found = true;
                                    currOrderItem_v.setRxUnits(orderItem_v.getRxUnits());
                                    break;
                                }
                            }

                        }
                    }
                }

                if (!found) {
                    activityCompetitors.add(orderItem_v);
                }

            }

        }

        // Empty lists are skipped here, while persistSavedActivity deletes the stored rows in that
        // case.
        if (!activityProducts.isEmpty()) {
            activityPharmacyProductDao.saveAll(activityProducts);
        }
        if (!activityCompetitors.isEmpty()) {
            activityPharmacyCompatitorDao.saveAll(activityCompetitors);

        }
        if (!orderLines.isEmpty()) {
            orderTakingDao.replaceOrderTakings(orderLines);
        }
        AppUtils.resetProductRxUnitsFile(currentActivity.getId());
        AppUtils.resetCompetitorRxUnitsFile(currentActivity.getId());

        List<PostCallAnalysis2> PostCalls = new ArrayList<PostCallAnalysis2>();
        for (int i = 0; i < postCalls.size(); i++) {
            PostCallAnalysis currCall_v = postCalls.get(i);
            int call_id = currCall_v.getId();

            if (currCall_v.isChecked() == true) {
                PostCallAnalysis2 pca = new PostCallAnalysis2();
                pca.setActivityId(activityId);
                pca.setPostCallAnalysisId(call_id);
                if (postCallComments.containsKey(call_id)) {
                    pca.setComment(postCallComments.get(call_id));
                }
                PostCalls.add(pca);
            }
        }
        s = "";
        s = "" + activityPostCallAnalysisDao.saveAll(PostCalls, getApplicationContext(), true, true);
        Log.v("MedRepAct-SavehAct", "AddNewActivityPostCallAnalysis res = " + s);

        List<NextCallObjective2> NextCalls = new ArrayList<NextCallObjective2>();
        List<Frame> frames = new ArrayList<Frame>();
        for (int i = 0; i < nextCalls.size(); i++) {
            NextCallObjective currCall_v = nextCalls.get(i);
            if (currCall_v.isChecked() == true) {
                NextCallObjective2 nco = new NextCallObjective2();
                Frame frame_v = new Frame();
                nco.setActivityId(activityId);
                nco.setNextCallObjectiveId(currCall_v.getId());
                frame_v.setActivityId(activityId);
                frame_v.setUserId(currentActivity.getUserId());
                frame_v.setPhysicianId(currentPhysician.getID());
                frame_v.setPlanReference(currentActivity.getPlanReference());
                frame_v.setTeamId(new TeamDao(this).getById(AppUtils.getLoginSession(getApplicationContext()).getTeamId()).getId());
                frame_v.setNextCallId(currCall_v.getId());
                if (nextCallComments.containsKey(currCall_v.getId())) {
                    nco.setComment(nextCallComments.get(currCall_v.getId()));
                    frame_v.setNextCallId(currCall_v.getId());
                }
                NextCalls.add(nco);
                frames.add(frame_v);
            }
        }
        s = "";
        s = "" + activityNextCallObjectiveDao.replaceForActivity(NextCalls, getApplicationContext(), true, true);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityNextCallObjective res = " + s);

        AffiliationNextCallObjectiveDao affiliationNextCallObjective_v = new AffiliationNextCallObjectiveDao(this);
        affiliationNextCallObjective_v.replaceByActivity(frames, this, true, true);


        List<ActivityRequest> request = new ArrayList<ActivityRequest>();
        for (int i = 0; i < requestItems.size(); i++) {
            Request2 currRequest_v = requestItems.get(i);
            int req_id = currRequest_v.getId();
            if (currRequest_v.isChecked() == true) {
                ActivityRequest requests = new ActivityRequest();
                requests.setActivityId(activityId);
                requests.setRequestId(req_id);
                requestName = currRequest_v.getName();
                requests.setNote(requestNote);
                requests.setQuantity(requestQuantity);
                requests.setName(requestName);
                requests.setFlag(requestFlag);
                if (requestComments.containsKey(req_id)) {
                    requests.setComment(requestComments.get(req_id));
                }

                request.add(requests);
            }
        }
        s = "";
        s = "" + activityRequestStore.saveRequests(request, getApplicationContext(), true, true);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityrRequest res = " + s);

        List<ActivityPromotionalMaterial> promMaterials = new ArrayList<ActivityPromotionalMaterial>();
        for (int i = 0; i < promotionalMaterials.size(); i++) {
            PromotionalMaterial currMaterial_v = promotionalMaterials.get(i);
            int pm_id = currMaterial_v.getId();

            if (currMaterial_v.isChecked() == true) {
                ActivityPromotionalMaterial promMaterial = new ActivityPromotionalMaterial();
                promMaterial.setActivityId(activityId);
                promMaterial.setPromotionalMaterialId(pm_id);
                promMaterial.setQuantity(materialQuantity);
                if (promotionalMaterialComments.containsKey(pm_id)) {
                    promMaterial.setComment(promotionalMaterialComments.get(pm_id));
                }
                promMaterials.add(promMaterial);
            }
        }
        s = "";
        s = "" + activityPromotionalMaterialDao.saveMaterials(promMaterials, getApplicationContext(), true, true);
        Log.i("MedRepAct-AccomplishAct", "AddNewActivityrPromotionalMaterial res = " + s);

        // The Schedule row records one visit to the current physician under the current week
        // label, with completed 0 and status 1, for the team of the login session.
        activityId = 0;
        AppUtils.showCancelableMessage(PharmacyVisit.this, "Activity Accomplished Successfully.");
        BestTimeToVisitDao scheduleDao_v = new BestTimeToVisitDao(this);
        Schedule schedule_v = new Schedule();
        schedule_v.setUserId(currentActivity.getUserId());
        schedule_v.setPhysicianId(currentPhysician.getID());
        schedule_v.setTeamId(new TeamDao(this).getById(AppUtils.getLoginSession(getApplicationContext()).getTeamId()).getId());
        schedule_v.setWeekLabel(AppUtils.weekLabelWithDay());
        schedule_v.setCompleted(0);
        schedule_v.setVisitCount(1);
        schedule_v.setStatus(1);
        scheduleDao_v.insert(schedule_v);
    }

    /**
     * Builds one of the two pager pages, chosen by the page_position argument: 1 is order taking,
     * any other value the prescriptions page. It reads and writes the outer class's statics, such
     * as currentActivity, orderLines, activityProducts, activityCompetitors and selectedShipment,
     * and that is how its edits reach the save methods. Its DAOs use the application context
     * because field initialisers run before the fragment is attached to an activity.
     */
    public static class PharmacyVisitFragment extends Fragment {
        TextView loyaltyPercentText;
        TextView unitPriceText;
        TextView newLoyaltyText;
        TextView newPotentialText;
        TextView newLoyaltyPercentText;

        public TextView orderValueText;

        public TextView bonusValueText;

        public TextView dateText;

        public TextView orderUnitPriceText;
        public TextView productOrderValueText;
        public TextView productBonusValueText;

        public Spinner orderNoSpinner;

        public Spinner orderProductGroupSpinner;

        public Spinner orderProductPackSpinner;

        public Spinner productMessageSpinner;

        public EditText stockEdit;

        public EditText orderQuantityEdit;

        public EditText bonusQuantityEdit;

        public ImageView addItemButton;
        public ImageView viewInvoiceButton;


        public ListView orderListView;
        CheckBox linkedCheck;
        GridView competitorsGrid;
        RadioGroup radioGroup;
        ImageView calculateButton;
        ImageView updateButton;
        Spinner filterType;
        Spinner filterChoice;
        Spinner physicianSpinner;
        Spinner legalEntitySpinner;
        Spinner productGroupSpinner;
        Spinner productPackSpinner;
        EditText filterEdit;
        EditText rxUnitsEdit;
        TextView physiciansCountText;
        TextView affiliationText;
        TextView potentialText;
        TextView loyaltyText;
        TextView specialityText;
        TextView classText;

        SpecialityDao specialityDao = new SpecialityDao(SBPApplicationClass.appContext);
        ProductFamilyDao productFamilyDao = new ProductFamilyDao(SBPApplicationClass.appContext);
        ProductDao productDao = new ProductDao(SBPApplicationClass.appContext);
        ProductCompetitorDao productCompetitorDao = new ProductCompetitorDao(SBPApplicationClass.appContext);
        ActivityDatabase activityDatabase = new ActivityDatabase(SBPApplicationClass.appContext);
        PhysicianRepository physicianRepository = new PhysicianRepository(SBPApplicationClass.appContext);
        LegalEntityDao legalEntityDao = new LegalEntityDao(SBPApplicationClass.appContext);
        PhysicianFrequencyDao physicianFrequencyDao = new PhysicianFrequencyDao(SBPApplicationClass.appContext);
        final AffiliationDao affiliationDao = new AffiliationDao(SBPApplicationClass.appContext);

        LinkedAffiliationPharmacyStore linkedAffiliationPharmacyStore = new LinkedAffiliationPharmacyStore(SBPApplicationClass.appContext);
        ActivityPharmacyProductDao activityPharmacyProductDao = new ActivityPharmacyProductDao(SBPApplicationClass.appContext);
        ActivityPharmacyCompatitorDao activityPharmacyCompatitorDao = new ActivityPharmacyCompatitorDao(SBPApplicationClass.appContext);
        OrderTakingDao orderTakingDao = new OrderTakingDao(SBPApplicationClass.appContext);
        /**
         * Running sums for page 2. refreshPage2Totals and refreshPage2Filters add to them, and
         * only the reset methods set them back to 0. A reset must therefore come before each
         * refresh, or the new sums start from the previous values.
         */
        double totalProductOrders = 0;
        double totalProductBonuses = 0;
        double totalAmount = 0;


        /**
         * Binds the page 1 views. In accomplished mode the add button is hidden and the group,
         * pack, stock, order and bonus inputs are disabled. The order list and the invoice button
         * stay usable.
         */
        private void bindPage1Views(View rootView) {
            orderValueText = (TextView) rootView.findViewById(R.id.frag1orderValuenumber);
            bonusValueText = (TextView) rootView.findViewById(R.id.frag1Bonusvaluenumber);
            dateText = (TextView) rootView.findViewById(R.id.frag1Datenumber);
            orderUnitPriceText = (TextView) rootView.findViewById(R.id.frag1Unitpricevalue);
            productOrderValueText = (TextView) rootView.findViewById(R.id.frag1productordervaluetext);
            productBonusValueText = (TextView) rootView.findViewById(R.id.frag1productbonusvaluetext);
            orderNoSpinner = (Spinner) rootView.findViewById(R.id.frag1ordernospinner);
            orderProductGroupSpinner = (Spinner) rootView.findViewById(R.id.frag1productgroupeditspinner);
            orderProductPackSpinner = (Spinner) rootView.findViewById(R.id.frag1productpackeditspinner);
            productMessageSpinner = (Spinner) rootView.findViewById(R.id.frag1productmessagespinner);
            stockEdit = (EditText) rootView.findViewById(R.id.frag1productstockedittext);
            orderQuantityEdit = (EditText) rootView.findViewById(R.id.frag1productorderquanedit);
            bonusQuantityEdit = (EditText) rootView.findViewById(R.id.frag1productbonusquanedittext);
            addItemButton = (ImageView) rootView.findViewById(R.id.frag1imageView6);
            orderListView = (ListView) rootView.findViewById(R.id.frag1_lv_productsorder);
            viewInvoiceButton = (ImageView) rootView.findViewById(R.id.frag1ViewOrderInvoice);


            // An accomplished visit is read-only
            if (PharmacyVisit.visitMode == 2) {
                addItemButton.setVisibility(View.INVISIBLE);
                orderProductGroupSpinner.setEnabled(false);
                orderProductPackSpinner.setEnabled(false);
                stockEdit.setEnabled(false);
                orderQuantityEdit.setEnabled(false);
                bonusQuantityEdit.setEnabled(false);
            }
        }

        /**
         * Binds the page 2 views. In accomplished mode the rx-units field takes no keyboard input,
         * the filters, linked box, radio group and update button are disabled, and the radio group
         * is set to its updated-only option.
         */
        private void bindPage2Views(View rootView) {
            classText = (TextView) rootView.findViewById(R.id.frag2classvalue);
            loyaltyText = (TextView) rootView.findViewById(R.id.frag2Loyaltyvalueedittext);
            potentialText = (TextView) rootView.findViewById(R.id.frag2potenialvalueedit);
            affiliationText = (TextView) rootView.findViewById(R.id.frag2affivaluevalue);
            filterEdit = (EditText) rootView.findViewById(R.id.frag2Filteredittext);
            rxUnitsEdit = (EditText) rootView.findViewById(R.id.frag2Rxunitsvalue);
            linkedCheck = (CheckBox) rootView.findViewById(R.id.frag2linkedcheck);
            loyaltyPercentText = (TextView) rootView.findViewById(R.id.frag2Loyaltypercentvalue);
            physiciansCountText = (TextView) rootView.findViewById(R.id.frag2numberofphysiciansvalue);
            unitPriceText = (TextView) rootView.findViewById(R.id.frag2ProductUnitPriceValue);
            specialityText = (TextView) rootView.findViewById(R.id.frag2specialityvalue);
            filterChoice = (Spinner) rootView.findViewById(R.id.frag2Filterspinnerchoice);
            filterType = (Spinner) rootView.findViewById(R.id.frag2Filtertype);

            legalEntitySpinner = (Spinner) rootView.findViewById(R.id.frag2legalentitynamespinner);
            physicianSpinner = (Spinner) rootView.findViewById(R.id.frag2PhysicianNamespinner);
            productGroupSpinner = (Spinner) rootView.findViewById(R.id.frag2ProductGroupspinner);
            productPackSpinner = (Spinner) rootView.findViewById(R.id.frag2ProductPackspinner);
            radioGroup = (RadioGroup) rootView.findViewById(R.id.frag2radiogroup);
            competitorsGrid = (GridView) rootView.findViewById(R.id.frag2compatitorslistview);
            calculateButton = (ImageView) rootView.findViewById(R.id.frag2calculatevalues);
            newLoyaltyText = (TextView) rootView.findViewById(R.id.frag2newloyaltyvalue);
            newPotentialText = (TextView) rootView.findViewById(R.id.frag2newpotenialvalue);
            newLoyaltyPercentText = (TextView) rootView.findViewById(R.id.frag2newloyaltypercent);
            updateButton = (ImageView) rootView.findViewById(R.id.frag2updateicon);
            if (PharmacyVisit.visitMode == 2) {
                rxUnitsEdit.setInputType(InputType.TYPE_NULL);
                filterType.setEnabled(false);
                filterChoice.setEnabled(false);
                linkedCheck.setEnabled(false);
                radioGroup.setEnabled(false);
                updateButton.setEnabled(false);
                radioGroup.check(R.id.frag2radiogroupupdatedonly);
            }
        }

        /**
         * pageNumber is the pager position plus 1. Page 1 loads orderLines from the database, then
         * wires the invoice button and the product group spinner. Page 2 loads the stored rx units
         * and their affiliations and keeps the free-text filter disabled.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = null;
            Bundle args = getArguments();
            int pageNumber = args.getInt("page_position");
            if (pageNumber == 1) {
                rootView = inflater.inflate(R.layout.pharmacyvisitfragment, container, false);
                bindPage1Views(rootView);
                loadOrderItems();
                viewInvoiceButton.setOnClickListener(new InvoiceDialogListener(this));
                setupProductGroupSpinner();

            } else {
                rootView = inflater.inflate(R.layout.pharmacyvisitfragment2, container, false);
                bindPage2Views(rootView);
                loadAccompaniedItems();
                filterEdit.setEnabled(false);
                // The blank first filter type keeps the spinner from starting on an active filter.
                // FilterSelectionListener receives this fragment to act on its views.
                filterType.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, new String[]{" ", "Circle Radius", "Pharmacy Brick", "Linked Affiliation"}));
                filterType.setOnItemSelectedListener(new FilterSelectionListener(this));

            }
            return rootView;
        }

        /**
         * Each line's product is looked up by its own id. Each total is unit price times
         * quantity.
         */
        final void refreshPage1Totals() {
            dateText.setText(currentActivity.getDisplayDate());
            String productIdsString = joinProductIds(orderLines);
            List<Product2> products = productDao.findByIds(productIdsString);
            double totalOrderValue = 0;
            double totalBonusValue = 0;
            int productRowIndex = 0;
            for (InvoiceLine item : orderLines) {

                // Example: a line with order 3 and bonus 1 at price 2.5 plus a line with order 2
                // and bonus 0 at price 10 give an order value of 27.5 and a bonus value of 2.5.
                totalOrderValue = (totalOrderValue + (item.getOrderQty() * productDao.findById(item.getProductId()).getUnitPrice()));

                totalBonusValue = (totalBonusValue + (item.getBonusQty() * productDao.findById(item.getProductId()).getUnitPrice()));
                productRowIndex++;

            }
            // #.## keeps at most two decimals and drops trailing zeros, and English symbols force
            // a dot separator. Example: 27.5 shows as "27.5" and 10.0 as "10".
            orderValueText.setText("" + new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(totalOrderValue));
            bonusValueText.setText("" + new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en"))).format(totalBonusValue));

        }

        /**
         * Position 0 is blank, so no family is preselected. Family i sits at spinner position i +
         * 1, and the listener receives the same list the positions were built from.
         */
        final void setupProductGroupSpinner() {
            List<Product3> productFamilies = productFamilyDao.getAll();
            String[] productFamilyListView = new String[productFamilies.size() + 1];
            productFamilyListView[0] = "";
            int productIndex = 1;
            for (Product3 item : productFamilies) {
                productFamilyListView[productIndex++] = item.getName();

            }
            orderProductGroupSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, productFamilyListView));
            orderProductGroupSpinner.setOnItemSelectedListener(new ProductCategoryListener(this, productFamilies));

        }

        /**
         * Clears page 2, then lists the physician names of the given affiliations after a blank
         * entry. Example: names A, B, A give "", A, B and a count of 2. The spinner gets a
         * String[] copy of the list, and CategorySelectedListener2 holds the same list.
         */
        void populateFilters(List<Appointment> appointments_v) {
            appointments = appointments_v;
            resetAllPage2Fields();

            List<LegalEntity> legalEntities = new ArrayList<>();
            List<Physician> physicians = new ArrayList<>();
            List<String> legalEntitiesNames = new ArrayList<>();
            legalEntitiesNames.add("");

            for (Appointment appointment_v : appointments) {

                LegalEntity legalEntity = new LegalEntity();
                legalEntity.setId(appointment_v.getLegalEntityId());
                legalEntity.setName(appointment_v.getLegalEntityName());
                legalEntities.add(legalEntity);

                Physician physician = new Physician();
                physician.setID(appointment_v.getPhysicianId());
                physician.setFirstName(appointment_v.getPhysicianName());
                physicians.add(physician);

                // Deduplication is by exact name: a name already in the list is not added. An
                // empty name matches the blank first entry and is treated as present.
                if (!containsName(appointment_v.getPhysicianName(), legalEntitiesNames)) {
                    legalEntitiesNames.add(appointment_v.getPhysicianName());
                }

            }

            physiciansCountText.setText("" + (legalEntitiesNames.size() - 1));
            physicianSpinner.setEnabled(true);

            physicianSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.copyOf(legalEntitiesNames.toArray(), legalEntitiesNames.toArray().length, String[].class)));
            physicianSpinner.setOnItemSelectedListener(new CategorySelectedListener2(this, legalEntitiesNames));
        }

        /**
         * Same build as populateFilters, with SubcategorySelectedListener attached instead.
         * loadAccompaniedItems calls it with the affiliations of the stored rx-unit rows.
         */
        private void populateFiltersAlt(List<Appointment> appointments_v) {
            appointments = appointments_v;
            resetAllPage2Fields();
            List<LegalEntity> legalEntities = new ArrayList<>();
            List<Physician> physicians = new ArrayList<>();
            List<String> legalEntitiesNames = new ArrayList<>();
            legalEntitiesNames.add("");

            for (Appointment appointment_v : appointments) {

                LegalEntity legalEntity = new LegalEntity();
                legalEntity.setId(appointment_v.getLegalEntityId());
                legalEntity.setName(appointment_v.getLegalEntityName());
                legalEntities.add(legalEntity);

                Physician physician = new Physician();
                physician.setID(appointment_v.getPhysicianId());
                physician.setFirstName(appointment_v.getPhysicianName());
                physicians.add(physician);
                if (!containsName(appointment_v.getPhysicianName(), legalEntitiesNames)) {
                    legalEntitiesNames.add(appointment_v.getPhysicianName());
                }
            }


            physiciansCountText.setText("" + (legalEntitiesNames.size() - 1));
            physicianSpinner.setEnabled(true);

            physicianSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.copyOf(legalEntitiesNames.toArray(), legalEntitiesNames.toArray().length, String[].class)));
            physicianSpinner.setOnItemSelectedListener(new SubcategorySelectedListener(this, legalEntitiesNames));
        }

        /**
         * Loyalty is the sum of unit price times rx units over the physician's own-product rows.
         * Potential adds the competitor rows, each priced at the unit price of its own product id.
         * Example: 300 own and 100 competitor give loyalty 300, potential 400 and 75 %. Loyalty
         * and potential are cut to int; the share shows no decimals, so 66.67 shows as 67.
         */
        final void refreshPage2Totals() {
            specialityText.setText(specialityDao.getById(selectedShipment.getSpecialityId()).getDescription());
            classText.setText(selectedAffiliationDetails.getPhysicianClass());
            affiliationText.setText("" + selectedAffiliationDetails.getAffiliationValue());
            physicianProducts = activityPharmacyProductDao.findUnitPrices(currentActivity.getId(), selectedShipment.getPhysicianId(), selectedShipment.getLegalEntityId());
            for (ActivityPharmacyProduct activityPharmacyProduct : physicianProducts) {
                totalProductOrders = (totalProductOrders + activityPharmacyProduct.getUnitPrice() * activityPharmacyProduct.getRxUnits());
            }
            loyaltyText.setText("" + (int) totalProductOrders);
            physicianCompetitors = activityPharmacyCompatitorDao.findByActivityPhysicianEntity(currentActivity.getId(), selectedShipment.getPhysicianId(), selectedShipment.getLegalEntityId());
            for (ActivityPharmacyCompatitor activityPharmacyCompatitor : physicianCompetitors) {
                totalProductBonuses = (totalProductBonuses + productDao.findById(activityPharmacyCompatitor.getProductId()).getUnitPrice() * activityPharmacyCompatitor.getRxUnits());
            }
            potentialText.setText("" + (int) (totalProductBonuses + totalProductOrders));
            // When both totals are 0 the share is shown as 0.
            loyaltyPercentText.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((totalProductBonuses + totalProductOrders) == 0 ? 0 : (totalProductOrders / (totalProductBonuses + totalProductOrders)) * 100) + " % ");

            // The box is set before its listener is attached, so restoring the stored state does
            // not fire OrderCheckedListener. The reset methods detach the listener again.
            if (linkedAffiliationPharmacyStore.findByPhysicianAndEntity(selectedShipment.getPhysicianId(), selectedShipment.getLegalEntityId()).isEmpty()) {
                linkedCheck.setChecked(false);
            } else {
                linkedCheck.setChecked(true);
            }
            linkedCheck.setOnCheckedChangeListener(new OrderCheckedListener(this));
            List<Product3> productGroups = productFamilyDao.getAll();
            String[] productGroupsSpinnerArray = new String[productGroups.size() + 1];
            productGroupsSpinnerArray[0] = "";
            int productIndex = 1;
            for (Product3 item : productGroups) {
                productGroupsSpinnerArray[productIndex++] = item.getName();

            }

            productGroupSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, productGroupsSpinnerArray));
            productGroupSpinner.setOnItemSelectedListener(new ProductGroupSelectedListener2(this, productGroups));

        }

        /**
         * Same totals and linked box as refreshPage2Totals, with OrderCheckedListenerAlt attached.
         * The product group spinner lists only the groups found from the product ids of
         * activityProducts for the selected legal entity and physician.
         */
        final void refreshPage2Filters() {
            specialityText.setText(specialityDao.getById(selectedShipment.getSpecialityId()).getDescription());
            classText.setText(selectedAffiliationDetails.getPhysicianClass());
            affiliationText.setText("" + selectedAffiliationDetails.getAffiliationValue());
            physicianProducts = activityPharmacyProductDao.findUnitPrices(currentActivity.getId(), selectedShipment.getPhysicianId(), selectedShipment.getLegalEntityId());
            for (ActivityPharmacyProduct activityPharmacyProduct : physicianProducts) {
                totalProductOrders = (totalProductOrders + activityPharmacyProduct.getUnitPrice() * activityPharmacyProduct.getRxUnits());
            }
            loyaltyText.setText("" + (int) totalProductOrders);
            physicianCompetitors = activityPharmacyCompatitorDao.findByActivityPhysicianEntity(currentActivity.getId(), selectedShipment.getPhysicianId(), selectedShipment.getLegalEntityId());
            for (ActivityPharmacyCompatitor activityPharmacyCompatitor : physicianCompetitors) {

                totalProductBonuses = (totalProductBonuses + productDao.findById(activityPharmacyCompatitor.getProductId()).getUnitPrice() * activityPharmacyCompatitor.getRxUnits());

            }
            potentialText.setText("" + (int) (totalProductBonuses + totalProductOrders));
            loyaltyPercentText.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((totalProductBonuses + totalProductOrders) == 0 ? 0 : (totalProductOrders / (totalProductBonuses + totalProductOrders)) * 100) + " % ");

            if (linkedAffiliationPharmacyStore.findByPhysicianAndEntity(selectedShipment.getPhysicianId(), selectedShipment.getLegalEntityId()).isEmpty()) {
                linkedCheck.setChecked(false);
            } else {
                linkedCheck.setChecked(true);
            }
            linkedCheck.setOnCheckedChangeListener(new OrderCheckedListenerAlt(this));
            // Only rows of the selected legal entity and physician feed the group list and the
            // group listener.
            List<ActivityPharmacyProduct> activityProductsForSelection = new ArrayList<>();
            for (ActivityPharmacyProduct activityPharmacyProduct : activityProducts) {
                if (activityPharmacyProduct.getLegalEntityId() == selectedShipment.getLegalEntityId() && activityPharmacyProduct.getPhysicianId() == selectedShipment.getPhysicianId()) {
                    activityProductsForSelection.add(activityPharmacyProduct);
                }
            }
            List<Product3> productGroups = productFamilyDao.findByIds(joinRowIds(activityProductsForSelection));
            String[] productGroupsSpinnerArray = new String[productGroups.size() + 1];
            productGroupsSpinnerArray[0] = "";
            int productIndex = 1;
            for (Product3 item : productGroups) {
                productGroupsSpinnerArray[productIndex++] = item.getName();

            }

            productGroupSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, productGroupsSpinnerArray));
            productGroupSpinner.setOnItemSelectedListener(new ProductGroupFilteredSelectedListener(this, productGroups, activityProductsForSelection));

        }

        /**
         * Totals for one product id, selectedIndex, at the selected legal entity and physician. A
         * file entry counts only when no list entry has the same key, so an entry present in both
         * counts once, from the list. Example at price 10: a file entry of 4 units with no list
         * match gives loyalty 40; with a matching list entry of 6, the file entry is skipped and
         * loyalty is 60.
         */
        void updateFamilyTotals(int selectedIndex) {

            String fileContentOrder = AppUtils.readProductRxUnits(currentActivity.getId());
            String fileContentBonus = AppUtils.readCompetitorRxUnits(currentActivity.getId());
            String[] products = fileContentOrder.split("\\}");
            String[] bonuses = fileContentBonus.split("\\}");
            double accomplisherOrderTotals = 0;
            double accomplisherBonusTotals = 0;
            // Entries still only in the temporary file are counted here; the rest below
            for (String product : products) {
                boolean found = false;
                if (product.contains("{")) {
                    product = product + '}';

                    ActivityPharmacyProduct orderItem_v = new Gson().fromJson(product, ActivityPharmacyProduct.class);
                    for (ActivityPharmacyProduct currOrderItem_v : activityProducts) {
                        if (currOrderItem_v.getLegalEntityId() == orderItem_v.getLegalEntityId()) {
                            if (currOrderItem_v.getPhysicianId() == orderItem_v.getPhysicianId()) {
                                if (currOrderItem_v.getProductId() == orderItem_v.getProductId()) {

                                    found = true;

                                    break;
                                }
                            }
                        }
                    }

                    if (!found && orderItem_v.getLegalEntityId() == selectedShipment.getLegalEntityId() && orderItem_v.getPhysicianId() == selectedShipment.getPhysicianId() && orderItem_v.getProductId() == selectedIndex) {

                        accomplisherOrderTotals = (accomplisherOrderTotals + productDao.findById(selectedIndex).getUnitPrice() * orderItem_v.getRxUnits());

                    }

                }


            }

            for (String bonus : bonuses) {
                boolean found = false;
                if (bonus.contains("{")) {
                    bonus = bonus + '}';

                    ActivityPharmacyCompatitor orderItem_v = new Gson().fromJson(bonus, ActivityPharmacyCompatitor.class);

                    for (ActivityPharmacyCompatitor currOrderItem_v : activityCompetitors) {
                        if (currOrderItem_v.getLegalEntityId() == orderItem_v.getLegalEntityId()) {
                            if (currOrderItem_v.getPhysicianId() == orderItem_v.getPhysicianId()) {
                                if (currOrderItem_v.getProductId() == orderItem_v.getProductId()) {
                                    if (currOrderItem_v.getCompetitorId() == orderItem_v.getCompetitorId()) {
                                        found = true;

                                        break;
                                    }
                                }

                            }
                        }
                    }

                    if (!found && orderItem_v.getLegalEntityId() == selectedShipment.getLegalEntityId() && orderItem_v.getPhysicianId() == selectedShipment.getPhysicianId() && orderItem_v.getProductId() == selectedIndex) {

                        accomplisherBonusTotals = (accomplisherBonusTotals + productDao.findById(selectedIndex).getUnitPrice() * orderItem_v.getRxUnits());
                    }

                }
            }

            // Entries already in the in-memory lists are added for the same legal entity,
            // physician and product, each priced at its product's unit price.
            for (ActivityPharmacyProduct activityPharmacyProduct : activityProducts) {
                if (activityPharmacyProduct.getLegalEntityId() == selectedShipment.getLegalEntityId() && activityPharmacyProduct.getPhysicianId() == selectedShipment.getPhysicianId() && activityPharmacyProduct.getProductId() == selectedIndex) {
                    accomplisherOrderTotals = (accomplisherOrderTotals + productDao.findById(activityPharmacyProduct.getProductId()).getUnitPrice() * activityPharmacyProduct.getRxUnits());
                }
            }

            for (ActivityPharmacyCompatitor activityPharmacyCompatitor : activityCompetitors) {
                if (activityPharmacyCompatitor.getLegalEntityId() == selectedShipment.getLegalEntityId() && activityPharmacyCompatitor.getPhysicianId() == selectedShipment.getPhysicianId() && activityPharmacyCompatitor.getProductId() == selectedIndex) {
                    accomplisherBonusTotals = (accomplisherBonusTotals + productDao.findById(activityPharmacyCompatitor.getProductId()).getUnitPrice() * activityPharmacyCompatitor.getRxUnits());
                }
            }
            // Shown as in refreshPage2Totals: loyalty and potential cut to int, and a whole-number
            // share that is 0 when both totals are 0.
            loyaltyText.setText("" + (int) accomplisherOrderTotals);
            potentialText.setText("" + (int) (accomplisherBonusTotals + accomplisherOrderTotals));
            loyaltyPercentText.setText(new DecimalFormat("##", new DecimalFormatSymbols(new Locale("en"))).format((accomplisherBonusTotals + accomplisherOrderTotals) == 0 ? 0 : (accomplisherOrderTotals / (accomplisherBonusTotals + accomplisherOrderTotals)) * 100) + " % ");
        }

        /**
         * Clears the page 2 outputs, the filter text and every spinner, detaches the rx, linked,
         * calculate and update listeners, and zeroes the totals. The competitor grid keeps its
         * adapter.
         */
        final void resetFilterFields() {
            totalAmount = 0;
            totalProductOrders = 0;
            totalProductBonuses = 0;


            classText.setText("");
            loyaltyText.setText("");
            potentialText.setText("");
            affiliationText.setText("");
            filterEdit.setText("");
            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            linkedCheck.setOnCheckedChangeListener(null);

            linkedCheck.setChecked(false);
            loyaltyPercentText.setText("");
            physiciansCountText.setText("");
            unitPriceText.setText("");
            specialityText.setText("");

            calculateButton.setOnClickListener(null);
            legalEntitySpinner.setAdapter(null);
            physicianSpinner.setAdapter(null);
            productGroupSpinner.setAdapter(null);
            productPackSpinner.setAdapter(null);

            updateButton.setOnClickListener(null);

        }

        /**
         * Clears the same as resetFilterFields and also the competitor grid, but leaves the filter
         * text as typed.
         */
        final void resetFilterFieldsKeepGrid() {
            totalAmount = 0;
            totalProductOrders = 0;
            totalProductBonuses = 0;


            classText.setText("");
            loyaltyText.setText("");
            potentialText.setText("");
            affiliationText.setText("");
            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            linkedCheck.setOnCheckedChangeListener(null);
            linkedCheck.setChecked(false);
            loyaltyPercentText.setText("");
            physiciansCountText.setText("");
            unitPriceText.setText("");
            specialityText.setText("");

            calculateButton.setOnClickListener(null);
            updateButton.setOnClickListener(null);

            legalEntitySpinner.setAdapter(null);
            physicianSpinner.setAdapter(null);

            productGroupSpinner.setAdapter(null);
            productPackSpinner.setAdapter(null);

            competitorsGrid.setAdapter(null);
        }

        /**
         * Clears every page 2 output, spinner, listener and the grid, and zeroes the totals; the
         * filter text stays. populateFilters and populateFiltersAlt call it before rebuilding the
         * physician spinner.
         */
        private void resetAllPage2Fields() {
            classText.setText("");
            loyaltyText.setText("");
            potentialText.setText("");
            affiliationText.setText("");
            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            linkedCheck.setOnCheckedChangeListener(null);

            linkedCheck.setChecked(false);
            loyaltyPercentText.setText("");
            physiciansCountText.setText("");
            unitPriceText.setText("");
            specialityText.setText("");

            calculateButton.setOnClickListener(null);
            updateButton.setOnClickListener(null);
            legalEntitySpinner.setAdapter(null);
            physicianSpinner.setAdapter(null);
            productGroupSpinner.setAdapter(null);
            productPackSpinner.setAdapter(null);
            competitorsGrid.setAdapter(null);

            totalAmount = 0;
            totalProductOrders = 0;
            totalProductBonuses = 0;


        }

        /**
         * Keeps the physician spinner and the physician count. Clears the other outputs, the
         * remaining spinners, the listeners and the grid, and zeroes the totals.
         */
        final void resetPageSpecialFields() {
            classText.setText("");
            totalAmount = 0;
            totalProductOrders = 0;
            totalProductBonuses = 0;


            loyaltyText.setText("");
            potentialText.setText("");
            affiliationText.setText("");
            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            updateButton.setOnClickListener(null);
            updateButton.setOnClickListener(null);
            linkedCheck.setOnCheckedChangeListener(null);

            linkedCheck.setChecked(false);
            loyaltyPercentText.setText("");

            unitPriceText.setText("");
            specialityText.setText("");

            calculateButton.setOnClickListener(null);
            legalEntitySpinner.setAdapter(null);
            productGroupSpinner.setAdapter(null);
            productPackSpinner.setAdapter(null);
            competitorsGrid.setAdapter(null);
        }

        /**
         * Keeps the legal entity and physician spinners and the count. Clears the rest, including
         * the product group, pack and grid, and zeroes the totals.
         */
        final void resetCompetitorFields() {
            classText.setText("");
            loyaltyText.setText("");
            potentialText.setText("");
            affiliationText.setText("");
            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            updateButton.setOnClickListener(null);
            linkedCheck.setOnCheckedChangeListener(null);
            linkedCheck.setChecked(false);
            loyaltyPercentText.setText("");

            unitPriceText.setText("");
            specialityText.setText("");

            calculateButton.setOnClickListener(null);
            productGroupSpinner.setAdapter(null);
            productPackSpinner.setAdapter(null);
            competitorsGrid.setAdapter(null);

            totalAmount = 0;
            totalProductOrders = 0;
            totalProductBonuses = 0;


        }

        /**
         * Clears only the rx-units entry, the unit price, the calculate and update listeners and
         * the grid; spinners and totals stay.
         */
        final void resetRxFields() {
            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            calculateButton.setOnClickListener(null);
            unitPriceText.setText("");
            updateButton.setOnClickListener(null);
            competitorsGrid.setAdapter(null);


        }

        /**
         * Same as resetRxFields, and it also empties the pack spinner.
         */
        final void resetRowFields() {

            rxUnitsEdit.setEnabled(true);
            rxUnitsEdit.setOnEditorActionListener(null);
            rxUnitsEdit.setText("");
            calculateButton.setOnClickListener(null);
            unitPriceText.setText("");

            productPackSpinner.setAdapter(null);

            competitorsGrid.setAdapter(null);
            updateButton.setOnClickListener(null);


        }

        /**
         * Clears the page 1 entry area for the next line. Listeners are detached first because
         * they hold the line edited before. Removing them from the pack and message spinners
         * before their adapters go keeps the old handlers from seeing these changes.
         */
        final void resetPage1Fields() {
            orderProductPackSpinner.setOnItemSelectedListener(null);
            orderProductPackSpinner.setAdapter(null);
            orderUnitPriceText.setText("");
            productMessageSpinner.setOnItemSelectedListener(null);
            productMessageSpinner.setAdapter(null);
            stockEdit.setOnEditorActionListener(null);
            stockEdit.setText("");
            orderQuantityEdit.setOnEditorActionListener(null);
            orderQuantityEdit.setOnFocusChangeListener(null);
            orderQuantityEdit.setText("");
            productOrderValueText.setText("");
            bonusQuantityEdit.setOnEditorActionListener(null);
            bonusQuantityEdit.setOnFocusChangeListener(null);
            bonusQuantityEdit.setText("");
            productBonusValueText.setText("");
            addItemButton.setOnClickListener(null);


        }

        /**
         * Opens a line for editing. While editingFinished is false, no other line can be edited or
         * deleted and the visit cannot be saved or accomplished. The line is taken out of
         * orderLines and the list is rebound, so the toast's number is computed first. Example:
         * editing the third line shows "Editing item number 3".
         */
        public void editOrderItem(InvoiceLine item) {

            if (editingFinished == false) {
                Toast.makeText(getActivity(), "Please finish editing your product first ", Toast.LENGTH_SHORT).show();
                return;
            }
            editingFinished = false;
            if (orderLines.contains(item)) {
                Toast.makeText(getActivity(), "Editing item number " + (orderLines.indexOf(item) + 1), Toast.LENGTH_SHORT).show();

                orderLines.remove(item);
                PharmacyVisitAdapter adapter = new PharmacyVisitAdapter(getActivity(), (ArrayList<InvoiceLine>) orderLines);
                orderListView.setAdapter(adapter);
            }
            fillOrderItemFields(item);

        }

        /**
         * Loads a line into the page 1 fields. Its family's spinner position is found by name as
         * index + 1, because of the blank first entry. If two families share a name the later one
         * wins, and with no match position 1 is used. Example: families X, Y, Z and a line in Y
         * select position 2. Listeners are removed before setSelection so setting the values does
         * not trigger the family and pack handlers.
         */
        public void fillOrderItemFields(InvoiceLine item) {

            Product2 product = productDao.findById(item.getProductId());
            Product3 familyname = productFamilyDao.findById(item.getFamilyId());
            List<Product3> productfamilies = productFamilyDao.getAll();
            String[] productFamilyListView = new String[productfamilies.size() + 1];
            productFamilyListView[0] = "";
            int productpos = 1;
            int productIndex = 1;
            for (Product3 currProd : productfamilies) {

                productFamilyListView[productIndex++] = currProd.getName();
                if (currProd.getName().equals(familyname.getName())) {
                    productpos = (productIndex - 1);
                }
            }

            orderProductGroupSpinner.setOnItemSelectedListener(null);
            orderProductGroupSpinner.setSelection(productpos);

            orderProductPackSpinner.setOnItemSelectedListener(null);
            orderProductPackSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, new String[]{"", product.getName()}));
            orderProductPackSpinner.setSelection(1);
            orderUnitPriceText.setText("" + product.getUnitPrice());
            stockEdit.setOnEditorActionListener(null);
            // The stock, order and bonus handlers and the add button all receive this line, which
            // is how changes reach it.
            stockEdit.setOnEditorActionListener(new QuantityEditorListener(this, item));
            stockEdit.setText("" + item.getStock());
            orderQuantityEdit.setOnEditorActionListener(null);
            orderQuantityEdit.setOnFocusChangeListener(null);
            orderQuantityEdit.setOnFocusChangeListener(new AmountFocusListener(this, item, product));
            orderQuantityEdit.setText("" + item.getOrderQty());
            bonusQuantityEdit.setOnEditorActionListener(null);
            bonusQuantityEdit.setOnFocusChangeListener(null);
            bonusQuantityEdit.setText("" + item.getBonusQty());
            bonusQuantityEdit.setOnFocusChangeListener(new DiscountFocusListener(this, item, product));
            addItemButton.setOnClickListener(null);
            addItemButton.setOnClickListener(new AddItemClickListener2(this, item));

        }

        /**
         * Replaces the static orderLines with the stored lines. The cast requires OrderTakingDao
         * to return an ArrayList.
         */
        private void loadOrderItems() {
            orderLines = orderTakingDao.getByActivityId(currentActivity.getId());
            PharmacyVisitAdapter adapter = new PharmacyVisitAdapter(getActivity(), (ArrayList<InvoiceLine>) orderLines);
            orderListView.setAdapter(adapter);
        }

        /**
         * Replaces activityProducts and activityCompetitors with the stored rows. It collects each
         * legal entity once by id and one physician per product row, then shows the affiliations
         * found for those ids. With no stored rows, both id strings are empty.
         */
        private void loadAccompaniedItems() {

            activityProducts = activityPharmacyProductDao.findByActivityId(currentActivity.getId());
            activityCompetitors = activityPharmacyCompatitorDao.findByActivityId(currentActivity.getId());
            List<LegalEntity> legalEntities = new ArrayList<>();
            List<Physician> physicians = new ArrayList<>();

            for (ActivityPharmacyProduct item : activityProducts) {
                boolean legalEntityExists = false;
                for (LegalEntity legalEntity : legalEntities) {
                    if (legalEntity.getId() == item.getLegalEntityId()) {
                        legalEntityExists = true;
                        break;
                    }
                }
                if (!legalEntityExists) {
                    legalEntities.add(legalEntityDao.getById(item.getLegalEntityId()));
                }
                boolean physicianExists = false;
                for (Physician physician : physicians) {
                    if (physician.getID() == item.getPhysicianId()) {
                        physicianExists = true;
                        break;
                    }
                }
                physicians.add(physicianRepository.getPhysicianById(item.getPhysicianId()));
            }

            populateFiltersAlt(affiliationDao.getAffiliationDetailsByIds(joinClientNames(legalEntities), joinPhysicianIds(physicians)));

        }

        /**
         * Returns true when any entry equals name_v. Example: "Ali" does not count as present
         * when only "Alice" is listed.
         */
        private boolean containsName(final String name_v, final List<String> list_v) {

            // equals compares exact text, so case and spacing count, and a null name matches
            // nothing.
            for (final String fruta : list_v) {

                if (fruta.equals(name_v)) {
                    return true;
                }

            }

            return false;

        }

        // Haversine distance in meters
        public double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
            // 6.371E06 is a mean earth radius in meters. Example: two points one degree of
            // latitude apart on one meridian give c = pi/180 and about 111195 m.
            double earthRadius = 6.371E06;
            double dLat = Math.toRadians(lat2 - lat1);
            double dLng = Math.toRadians(lng2 - lng1);
            double sindLat = Math.sin(dLat / 2);
            double sindLng = Math.sin(dLng / 2);
            double a = sindLat * sindLat + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                    * sindLng * sindLng;
            double c = Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2;


            return c * earthRadius;
        }

        /**
         * Joins legal entity ids with " , " between them and nothing after the last, using
         * counter_v to detect the last. Example: ids 4 and 7 give "4 , 7"; an empty list gives "".
         */
        String joinClientNames(List<LegalEntity> orders_v) {

            StringBuilder sb = new StringBuilder();
            int counter_v = 0;
            for (LegalEntity client_v : orders_v) {
                sb.append(client_v.getId());
                counter_v++;
                if (counter_v == orders_v.size()) {
                    sb.append("");
                } else {
                    sb.append(" , ");
                }

            }
            if (sb.toString().length() == 0) {
                sb.append("");
            }
            return sb.toString();

        }

        /**
         * Same join over line product ids with a bare comma, duplicates kept. Example: 3, 5, 3
         * give "3,5,3".
         */
        private String joinProductIds(List<InvoiceLine> orders_v) {

            StringBuilder sb = new StringBuilder();
            int counter_v = 0;
            for (InvoiceLine client_v : orders_v) {
                sb.append(client_v.getProductId());
                counter_v++;
                if (counter_v == orders_v.size()) {
                    sb.append("");
                } else {
                    sb.append(",");
                }

            }
            if (sb.toString().length() == 0) {
                sb.append("");
            }
            return sb.toString();

        }

        /**
         * Joins product ids with commas, leaving out the comma after any id equal to the last
         * entry's id. Example: ids 3 and 5 give "3,5". On an empty list the loop never runs, so
         * get(size - 1) is not reached.
         */
        final String joinRowIds(List<ActivityPharmacyProduct> orders_v) {

            StringBuilder sb = new StringBuilder();
            for (ActivityPharmacyProduct client_v : orders_v) {
                sb.append(client_v.getProductId());
                if (client_v.getProductId() == orders_v.get(orders_v.size() - 1).getProductId()) {
                    sb.append("");
                } else {
                    sb.append(",");
                }

            }
            if (sb.toString().length() == 0) {
                sb.append("");
            }
            return sb.toString();

        }

        /**
         * Same " , " join over physician ids; a single id gives that id alone.
         */
        final String joinPhysicianIds(List<Physician> orders_v) {

            StringBuilder sb = new StringBuilder();
            int counter_v = 0;
            for (Physician client_v : orders_v) {
                sb.append(client_v.getID());
                counter_v++;
                if (counter_v == orders_v.size()) {
                    sb.append("");
                } else {
                    sb.append(" , ");
                }

            }
            if (sb.toString().length() == 0) {
                sb.append("");
            }
            return sb.toString();

        }

        /**
         * Blocked while a line is being edited. The totals summed here, unformatted, are
         * overwritten by refreshPage1Totals after the family spinner is rebuilt. Example: removing
         * a line with order 2 at price 10 lowers the order value by 20.
         */
        public void deleteOrderItem(InvoiceLine item) {
            if (editingFinished == false) {
                Toast.makeText(getActivity(), "Please finish editing your product first", Toast.LENGTH_SHORT).show();
                return;
            }
            if (orderLines.contains(item)) {
                orderLines.remove(item);
                Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
            }
            resetPage1Fields();
            PharmacyVisitAdapter adapter = new PharmacyVisitAdapter(getActivity(), (ArrayList<InvoiceLine>) orderLines);
            orderListView.setAdapter(adapter);
            //Calculate totals

            double currentOrderValue = 0;
            double currentBonusValue = 0;
            for (InvoiceLine orderline : orderLines) {
                Product2 product = productDao.findById(orderline.getProductId());


                currentOrderValue += (product.getUnitPrice() * orderline.getOrderQty());

                currentBonusValue += (product.getUnitPrice() * orderline.getBonusQty());

            }
            orderValueText.setText("" + currentOrderValue);
            bonusValueText.setText("" + currentBonusValue);
            setupProductGroupSpinner();
            refreshPage1Totals();

        }


    }

    /**
     * A non-static inner class, so each adapter holds a reference to its PharmacyVisit. getItem
     * builds a new fragment for each page it is asked for.
     */
    class PharmacyPagerAdapter extends FragmentPagerAdapter {
        Context context;

        public PharmacyPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new PharmacyVisitFragment();
            Bundle args = new Bundle();
            // page_position counts from 1: position 0 gives 1 (order taking) and position 1 gives
            // 2 (prescriptions).
            args.putInt("page_position", position + 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages. getPageTitle returns the order-taking title for position 0 and the
            // prescriptions title for any other position.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Pharmacy Stock And Order Taking";
            } else {
                return "Physicians Prescriptions And Potenial";
            }
        }
    }
}
