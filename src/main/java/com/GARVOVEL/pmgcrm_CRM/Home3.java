/*
 * Builds the home dashboard. onCreate inflates the page into the drawer layout, then fills in the
 * sync status, activity counters, a welcome line, a one-second clock and the header of the totals
 * table, and passes the remaining loading to task classes run on the thread-pool executor. The pie
 * charts are built one slice at a time: buildCharts resets every series and renderer, and
 * addChartValues sends each value to an addToChartN method that redraws that chart's view. Visits
 * sit in static fields (visitItems, activityAdapter, todayVisitList), so the Sort methods and the
 * row callbacks that take a list position all work on the same, possibly re-sorted, list. onResume
 * starts a reload when the static refreshVisits or refreshAlerts flag is set, and the alerts
 * receiver is registered in onStart and removed in onStop.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.adapters.ProductDialogAdapter2;
import com.GARVOVEL.pmgcrm_CRM.adapters.TodayVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NewsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.login.LoginTask;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.GARVOVEL.pmgcrm_CRM.stats.SalesChartBuilder;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONObject;

public class Home3 extends BaseActivity {

    /**
     * A Login object made with new rather than started as a screen; Sync passes it to LoginTask
     * when no session exists.
     */
    Login loginScreen = new Login();
    /**
     * These DAOs are built while the fields initialize, before onCreate runs, and each is given
     * the activity itself as its Context.
     */
    TeamDao userRepository=new TeamDao(this);
    CycleDao alertRepository=new CycleDao(this);
    ActivityDatabase activityRepository=new ActivityDatabase(this);
    PhysicianRepository physicianRepository=new PhysicianRepository(this);
    DepartmentFrequencyDao contactRepository=new DepartmentFrequencyDao(this);
    LegalEntityDao legalEntityRepository = new LegalEntityDao(this);
    DepartmentPhysicianDao targetRepository =new DepartmentPhysicianDao(this);
    NewsDao newsRepository = new NewsDao(this);
    /**
     * onCreate fills this with every stored news item whose getIsSeen() is 0; when it is
     * non-empty, the news icon is swapped and animated.
     */
    List<News> unreadNews = new ArrayList<News>();
    /**
     * Each flag says whether the next tap on its column sorts ascending; the matching Sort method
     * flips it after every sort.
     */
    boolean sortByTypeAsc=true;
    boolean sortByNameAsc=true;
    boolean sortByLeAsc=true;
    boolean sortByTimeAsc=true;
    boolean sortByStatusAsc=true;
    ImageView iconView1;
    ImageView iconView2;
    ImageView iconView3;
    ImageView iconView4;
    ImageView iconView5;
    ImageView iconView6;
    ImageView newsIcon;
    ImageView secondaryIcon;
    GraphicalView chartView1;
    GraphicalView chartView2;
    GraphicalView chartView3;
    GraphicalView chartView4;
    GraphicalView chartView5;
    GraphicalView chartView6;
    GraphicalView spareChartView1;
    GraphicalView spareChartView2;
    GraphicalView spareChartView3;
    GraphicalView spareChartView4;
    GraphicalView spareChartView5;
    GraphicalView spareChartView6;
    //clock instances
    TextView dateView;
    /**
     * Created in onCreate with the "dd-MM-yyyy" pattern to show the date once; the clock text uses
     * timeFormatter ("hh:mm:ss a").
     */
    private SimpleDateFormat dateFormatter;
    TextView timeView;
    SimpleDateFormat timeFormatter;
    /**
     * Created in onCreate, which runs on the main thread, so this Handler is bound to the main
     * looper.
     */
    Handler handler;
    /**
     * Scheduled in onCreate to run ClockTimerTask every 1000 ms and cancelled in onDestroy, so the
     * task stops once the activity is gone.
     */
    private Timer updateTimer;
    DecimalFormat decimalFormat;
    //graph instances
    double[] graphValues1;
    double[] graphValues2;
    double[] graphValues3;
    /**
     * Replaced with empty series on each buildCharts call; each addToChartN call adds one slice to
     * its series.
     */
    CategorySeries graphData1;
    CategorySeries graphData2;
    CategorySeries graphData3;
    CategorySeries graphData4;
    CategorySeries graphData5;
    CategorySeries graphData6;
    /**
     * Replaced with each buildCharts call; addToChartN adds one SimpleSeriesRenderer per slice,
     * matching the slice count of its series.
     */
    DefaultRenderer renderer1;
    DefaultRenderer renderer2;
    DefaultRenderer renderer3;
    DefaultRenderer renderer4;
    DefaultRenderer renderer5;
    DefaultRenderer renderer6;
    SalesChartBuilder graphCalculator;

    LinearLayout rowsContainer;
    LinearLayout rowSeparator;
    LinearLayout cellTitles;
    private LinearLayout headerRow;
    LinearLayout currentRow;
    static String pendingText;
    TextView rowLabel;
    TextView currentCell;
    static double netTotal;

    LinearLayout drawArea1;
    LinearLayout drawArea2;
    LinearLayout drawArea3;
    LinearLayout drawArea4;
    LinearLayout drawArea5;
    LinearLayout drawArea6;

    // the container for larger graphs
    LinearLayout largerGraphContainer;
    // the container for all stacked graphs: primarily for re-tapping to return to
    // the small charts after viewing large...hides this and shows the allgraph container
    LinearLayout allGraphsContainer;

    LinearLayout graphContainer1;
    LinearLayout graphContainer2;
    LinearLayout graphContainer3;
    LinearLayout graphContainer4;
    LinearLayout graphContainer5;
    LinearLayout graphContainer6;

    TextView largeGraphTitle;
    LinearLayout largeDrawArea; // will be used to add & remove chart to/from

    /**
     * Set by readScreenSize in device pixels. The table builders treat widths below 700 as small
     * (text size 8) and widths above 1000 as large (text size 14), and leave text in between at
     * its default size.
     */
    public static int screenWidth;
    private static int screenHeight;
    /**
     * Two slice colours; chart slices alternate between them by slice index, so a two-value pie
     * shows one slice in each colour.
     */
    private static int[] seriesColors=new int[]{Color.parseColor("#34C75B"),Color.parseColor("#EA4335")};

    /**
     * Static, so another screen can set them; onResume clears whichever is set and starts one
     * RefreshActivitiesTask for both.
     */
    static boolean refreshVisits=false;
    static boolean refreshAlerts=false;
    AlertDialog alertDialog;
    ImageView alertIcon;
    /**
     * Two values that buildCharts always sends to chart 4, even when both are still 0.
     */
    double[] pairTotals = new double[2];
    TextView kpiLabel;
    TextView titleView;
    /**
     * Created in onCreate, registered with LocalBroadcastManager in onStart and unregistered in
     * onStop, so it only receives the alerts action while the activity is visible.
     */
    private BroadcastReceiver alertReceiver;
    private LocationChecker syncHelper;
    /**
     * Set to this in onCreate; onKeyDown reads the package name through it.
     */
    public static Home3 currentInstance;
    public ActivityDao activityDao;
    TextView savedCountView;
    String  syncMessage;
    TextView oftTotalView;
    TextView oftApprovedView;
    TextView notVisitedView;

    /**
     * Static list state: the Sort methods reorder visitItems in place and notify this adapter, and
     * the row callbacks read visitItems by position.
     */
    public static TodayVisitAdapter activityAdapter;
    public static List<VisitItem> visitItems;
    public static ListView todayVisitList;
    public static ArrayList<News> newsItems = new ArrayList<>();

    /**
     * Creates a fresh ActivityDatabase on the application context and writes its unsynced record
     * count into the noacti view as plain digits, for example "3".
     */
    public void updateNoActivityCount() {
        ActivityDatabase db = new ActivityDatabase(getApplicationContext());
        ((TextView) findViewById(R.id.noacti)).setText( ""+db.countAllUnsyncedRecords() );
    }

    public static Cycle cachedProfile;

    /**
     * Reads SyncTime and Syncresponse from the "sp_medicalrep_data" preferences. The
     * responseboolean view is made visible and gets circle for exactly "true", circle2 for exactly
     * "false", and circle3 for a missing key, a null value or any other text such as "True". The
     * KITKAT-and-newer branch and the older branch run the same steps.
     */
    public void updateSyncStatus(){
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            String syncTime="";

            SharedPreferences syncTimePreferences=getSharedPreferences("sp_medicalrep_data",Context.MODE_PRIVATE);
            // When SyncTime is missing, syncTime keeps its starting value "", so the label still
            // reads "Last Sync. : " with nothing after it.
            if (syncTimePreferences.contains("SyncTime")){syncTime= syncTimePreferences.getString("SyncTime",null);}
            else if (syncTimePreferences.contains("SyncTime")) syncTime=null;

            if(syncTimePreferences.contains("Syncresponse"))
            {
                if(syncTimePreferences.getString("Syncresponse",null)!=null ){
                    findViewById(R.id.responseboolean).setVisibility(View.VISIBLE);
                    // equals is case-sensitive, so only the lower-case strings select circle or
                    // circle2.
                    if(   syncTimePreferences.getString("Syncresponse",null).equals("true"))
                    {
                        findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle);}

                    else  if(   syncTimePreferences.getString("Syncresponse",null).equals("false"))
                    {   findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle2);}

                    else {
                        findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle3);
                    }
                }

                else {
                    findViewById(R.id.responseboolean).setVisibility(View.VISIBLE);
                    findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle3);
                }

            }
            else
            {
                findViewById(R.id.responseboolean).setVisibility(View.VISIBLE);
                findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle3);
            }

            if (syncTime!=null){
                ((TextView)findViewById(R.id.textViewSynctime)).setText("Last Sync. : "+ syncTime);}
        }
        else
        {
            SharedPreferences syncTimePreferences=getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            // The same lookup as the KITKAT branch: a missing SyncTime leaves syncTime as "".
            String syncTime=""; if (syncTimePreferences.contains("SyncTime")){ syncTime= syncTimePreferences.getString("SyncTime",null);

                }
            else if (syncTimePreferences.contains("SyncTime")) syncTime=null;

            if(syncTimePreferences.contains("Syncresponse"))
            {
                if(syncTimePreferences.getString("Syncresponse",null)!=null ){
                    findViewById(R.id.responseboolean).setVisibility(View.VISIBLE);

                    if(   syncTimePreferences.getString("Syncresponse",null).equals("true"))
                    {
                        findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle);}

                    else  if(   syncTimePreferences.getString("Syncresponse",null).equals("false"))
                    {   findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle2);}

                    else {
                        findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle3);
                    }
                }

                else {
                    findViewById(R.id.responseboolean).setVisibility(View.VISIBLE);
                    findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle3);}

            }
            else
            {
                findViewById(R.id.responseboolean).setVisibility(View.VISIBLE);
                findViewById(R.id.responseboolean).setBackgroundResource(R.drawable.circle3);

            }

            if (syncTime!=null){
                ((TextView)findViewById(R.id.textViewSynctime)).setText("Last Sync. : "+ syncTime);}
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * On either volume key, captures the content view as a JPEG under the external storage root
     * and opens an email chooser. The mail carries the screenshot, the person's name and code, the
     * device serial, the sync time and status, and the app version. Any Throwable along the way is
     * printed and no mail is opened. Every key, volume or not, returns true; other keys go to
     * super, but its result is dropped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode ==KeyEvent.KEYCODE_VOLUME_DOWN || keyCode ==KeyEvent.KEYCODE_VOLUME_UP){
            Date now = new Date();
            // The stamp uses hyphens and an underscore instead of colons or spaces, so it is valid
            // in a file name and sorts in time order.
            String fileStamp = android.text.format.DateFormat.format("yyyy-MM-dd_HH-mm-ss", now).toString();
            try {
                // image naming and path on the external storage
                String mPath = Environment.getExternalStorageDirectory().toString() + "/Acmeapp-Screenshots/"+fileStamp+".jpg";

                // create bitmap screen capture
                View contentView = findViewById(android.R.id.content);
                // createBitmap copies the drawing cache before the cache is turned off again,
                // because disabling the cache releases the cached bitmap.
                contentView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
                contentView.setDrawingCacheEnabled(false);

                File imageFile = new File(mPath);
                // mkdir creates only the last folder, so this relies on the storage root existing;
                // the folder must exist before the FileOutputStream below opens the file.
                final File sdCard=new File(Environment.getExternalStorageDirectory().toString()+"/Acmeapp-Screenshots");
                if(!sdCard.exists()){
                    sdCard.mkdir();
                }


                // Quality 100 is the maximum JPEG quality, the least compression.
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();

                StringBuilder stringBuilder = new StringBuilder();
                SharedPreferences userServicePreferences = this.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

                // Stays 0 when no "userName" key is stored; with the key but no "userId", getInt
                // returns -1. If getPersonById finds no one, the exception is caught below and no
                // mail is sent.
                int personId=0;
                //fetch the user id using the user name
                if(userServicePreferences.contains("userName")) {
                    personId = userServicePreferences.getInt("userId",-1);

                }

                stringBuilder.append(" Person Data: "+new PersonDao(this).getPersonById(personId).getName()+"     "+new PersonDao(this).getPersonById(personId).getCode()+"   \n");
                TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                stringBuilder.append(" Device serial: " +NetworkUtils.getDeviceSerial(this.getApplicationContext())+"     \n");
                String  syncStatus="";
                SharedPreferences userPreferences = getSharedPreferences("sp_medicalrep_data", MODE_PRIVATE);

                // Unlike updateSyncStatus, a missing SyncTime gives null here, so the text then
                // reads "Sync. status: null".
                String  syncTime = userPreferences.contains("SyncTime")
                        ? userPreferences.getString("SyncTime", "") : null;
                syncStatus=userPreferences.getString("Syncresponse", "");
                stringBuilder.append(" Sync. status: "+syncTime +"  Sync Status:  "+syncStatus +"   \n");
                String versionName = "";

                // Can throw NameNotFoundException, which the Throwable catch also absorbs.
                versionName = this.getPackageManager().getPackageInfo(currentInstance.getApplicationContext().getPackageName(), 0).versionName;

                stringBuilder.append(" Version number: "+versionName.replaceAll(" ","")+"       \n\n\n\n");

                stringBuilder.append("* please replace this text with your message explaining the issue *");

                // ACTION_SENDTO with a "mailto:" data URI limits resolution to mail apps; setData
                // runs after setType and, per Intent, clears that type, so matching goes by the
                // scheme.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));

                emailIntent.putExtra(Intent.EXTRA_TEXT,stringBuilder.toString());
                // The recipient is the email of the first CorporateDao row; an empty table throws,
                // and the catch absorbs it.
                emailIntent.putExtra(Intent.EXTRA_EMAIL,  new String[] {  new CorporateDao(this).getAll().get(0).getEmail() });
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final Intent _Intent = Intent.createChooser(emailIntent, "Choose App");
                // The chooser is started only when some app resolves the mail intent; otherwise
                // the key press only saves the screenshot.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    Home3.this.startActivity(_Intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        else
            super.onKeyDown(keyCode, event);
        return true;
    }
    /**
     * Scans every running service the system reports, comparing fully qualified class names. On
     * newer Android versions getRunningServices lists only the caller's own services.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Each tap flips the order: the first sorts ascending, the next descending, and so on.
     * visitItems is sorted in place and the adapter is then told to redraw. A failure, such as
     * visits not loaded yet, is ignored.
     */
    public void SortActType(View view){
        try {
            Home3RankDescComparator visitTypeDescComparator = new Home3RankDescComparator(this);
            FcRankComparator visitTypeAscComparator= new FcRankComparator(this);
            if(sortByTypeAsc) {
                Collections.sort(visitItems, visitTypeAscComparator);
                sortByTypeAsc=false;
            }else {
                Collections.sort(visitItems, visitTypeDescComparator);
                sortByTypeAsc=true;
            }
            activityAdapter.notifyDataSetChanged();
        }catch (Exception e){}
    }
    /**
     * Same toggle as SortActType, using AscendingNameComparator on one tap and
     * DescendingNameComparator on the next; any exception leaves the list as it was and is
     * ignored.
     */
    public void SortName(View view){
        try {
            DescendingNameComparator descendingNameComparator = new DescendingNameComparator(this);
            AscendingNameComparator ascendingNameComparator= new AscendingNameComparator(this);
            if(sortByNameAsc) {
                Collections.sort(visitItems, ascendingNameComparator);
                sortByNameAsc=false;
            }else {
                Collections.sort(visitItems, descendingNameComparator);
                sortByNameAsc=true;
            }
            activityAdapter.notifyDataSetChanged();
        }catch (Exception e){}
    }
    /**
     * Toggles between AscendingCategoryComparator and DescendingCategoryComparator on visitItems,
     * then redraws the adapter.
     */
    public void SortLE(View view){
        try {
            DescendingCategoryComparator descendingLeComparator = new DescendingCategoryComparator(this);
            AscendingCategoryComparator ascendingLeComparator= new AscendingCategoryComparator(this);
            if(sortByLeAsc) {
                Collections.sort(visitItems,ascendingLeComparator);
                sortByLeAsc=false;}
            else {
                Collections.sort(visitItems,descendingLeComparator);
                sortByLeAsc=true;}
            activityAdapter.notifyDataSetChanged();
        }catch (Exception w){}
    }
    /**
     * Toggles between AscendingDisplayNameComparator and DescendingDisplayNameComparator on
     * visitItems, then redraws the adapter.
     */
    public void SortTime(View view){
        try {
            DescendingDisplayNameComparator descendingTimeComparator = new DescendingDisplayNameComparator(this);
            AscendingDisplayNameComparator ascendingTimeComparator= new AscendingDisplayNameComparator(this);
            if(sortByTimeAsc) {Collections.sort(visitItems, ascendingTimeComparator);
                sortByTimeAsc=false;}
            else {Collections.sort(visitItems,descendingTimeComparator );
                sortByTimeAsc=true;}
            activityAdapter.notifyDataSetChanged();
        }catch (Exception er){}
    }
    /**
     * First tap sorts with Home3CompositeComparator, built with this activity; the next with
     * FcKeyDescComparator, built with null. The flag flips after each.
     */
    public void SortStatus(View view){
        try {
            Home3CompositeComparator ascendingStatusComparator = new Home3CompositeComparator(this);
            FcKeyDescComparator descendingStatusComparator = new FcKeyDescComparator(null);
            if(sortByStatusAsc) {
                Collections.sort(visitItems, ascendingStatusComparator);
                sortByStatusAsc=false;}
            else {
                Collections.sort(visitItems, descendingStatusComparator);
                sortByStatusAsc=true;}
            activityAdapter.notifyDataSetChanged();
        }catch (Exception rr){}
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with onStop; alertReceiver already exists because onCreate runs
        // before onStart.
        LocalBroadcastManager.getInstance(this).registerReceiver((alertReceiver), new IntentFilter("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alertReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the one-second clock timer before the activity is torn down.
        if (updateTimer != null) updateTimer.cancel();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance=this;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are ignored until the view is added
        // to mDrawerLayout below.
        View rowView = inflater.inflate(R.layout.home_page3, null, false);
        // The page is inserted at index 0, so it comes before anything mDrawerLayout already
        // holds.
        mDrawerLayout.addView(rowView, 0);
        ImageView eyslogo=(ImageView)rowView.findViewById(R.id.imageView1);
        // Runs on the thread-pool executor so it does not wait behind other AsyncTasks, which
        // share a serial executor by default.
        new LogoLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LinearLayout homelinear = (LinearLayout)rowView.findViewById(R.id.homelinear);


        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View.addOnLayoutChangeListener exists from API 11; this listener is only attached on
            // Lollipop and newer.
            homelinear.addOnLayoutChangeListener(new HomeLayoutChangeListener(this));
        }

        AppUtils.setLoggedIn(this);

        updateSyncStatus();
        updateNoActivityCount();
        // Everything in this block is optional display. An empty PersonCycle or CorporateDao table
        // (get(0) throws) or a missing roster is logged to Crashlytics, and the views not reached
        // keep their layout text.
        try {
            oftApprovedView=(TextView)findViewById(R.id.approvedOFT);
            oftTotalView=(TextView)findViewById(R.id.TVOFT);

            PersonCycle mypersonCycle = new PersonCycleDao(this).getAll().get(0);
            Roster mroster = new RosterDao(this).getByPersonId(AppUtils.getLoginSession(this).getId());
            if (mypersonCycle!=null) {
                oftApprovedView.setText("O.O.T.V: "+mypersonCycle.getApprovedOutOfTerritoryVisits());
                // Shows the roster's visits per day times the cycle's target points; for example
                // 10 visits a day and 20 points give "T.V: 200".
                oftTotalView.setText("T.V: "+mroster.getVisitsPerDay()* mypersonCycle.getTargetPoint()); }

            AppSettings settings= new CorporateDao(this).getAll().get(0);

            // A flag value of 1 shows "N.V:" with countNotVisitedByType(4); any other value hides
            // the view.
            if(settings.getNotVisitedPhysicianFlag()==1){

                notVisitedView = (TextView)findViewById(R.id.notvisitedtv);
                notVisitedView.setText("N.V: "+new ActivityDatabase(this).countNotVisitedByType(4));

            }
            else { notVisitedView = (TextView)findViewById(R.id.notvisitedtv);
                notVisitedView.setVisibility(View.GONE);
            }

        } catch (Exception ex2){
            Crashlytics.logException(ex2);}


        String dateTypeStr="dd-MM-yyyy";
        Calendar today = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
        Date todayDate = today.getTime();
        SimpleDateFormat todayFormat = DateFormatFactory.createDateFormat(dateTypeStr);
        String currentDateString = todayFormat.format(todayDate);

        // Must run before buildTotalsTable, which picks text sizes from screenWidth.
        readScreenSize();


        new CycleCompletionTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        newsIcon = (ImageView)findViewById(R.id.imageView4news);
        // A news item counts as unread only when getIsSeen() is 0.
        for (News n:newsRepository.getAllNews()){
            int isRead=n.getIsSeen();
            if(isRead==0){
                unreadNews.add(n);
            }
        }

        if(!unreadNews.isEmpty()){

            CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this))).add(Calendar.SECOND, 1);
            today.getTimeInMillis();
            newsIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon_2));
            Animation expandeIn = AnimationUtils.loadAnimation(this,R.animator.expand_in);
            newsIcon.setAnimation(expandeIn);
        }

        // Created before any chart work, because buildCharts calls splitPercentSecondary on it.
        graphCalculator = new SalesChartBuilder(getApplicationContext());

        /*** Allocating Instance to the chart containers begins ******/
        // container that holds the rows - the header and value row
        rowsContainer = (LinearLayout)findViewById(R.id.RowsContainer);
        // linear layout that acts as a white horizontal bar separator between rows
        rowSeparator = new LinearLayout(getApplicationContext());
        rowSeparator.setBackgroundColor(Color.WHITE);
        // The height of 5 is in pixels, not dp.
        rowSeparator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        cellTitles = (LinearLayout)findViewById(R.id.CellTitles);
        headerRow = (LinearLayout)findViewById(R.id.HeaderRow);
        // The title and header rows from the layout are hidden; buildTotalsTable adds its own
        // header row to rowsContainer.
        cellTitles.setVisibility(View.GONE);
        headerRow.setVisibility(View.GONE);

        // the container for larger graphs
        largerGraphContainer = (LinearLayout)findViewById(R.id.GraphLargerContainer);
        // Only the small stacked charts show at first; imageClicked switches back to this state.
        largerGraphContainer.setVisibility(View.GONE);
        // the container for all stacked graphs
        allGraphsContainer = (LinearLayout)findViewById(R.id.AllGraphsContainer);

        // dedicated layout containers for each stacked graph
        graphContainer1 = (LinearLayout)findViewById(R.id.LinLayout_graph1);
        graphContainer2 = (LinearLayout)findViewById(R.id.LinLayout_graph2);
        graphContainer3 = (LinearLayout)findViewById(R.id.LinLayout_graph3);
        graphContainer4 = (LinearLayout)findViewById(R.id.LinLayout_graph4);
        graphContainer5 = (LinearLayout)findViewById(R.id.LinLayout_graph5);
        graphContainer6 = (LinearLayout)findViewById(R.id.LinLayout_graph6);
        //dedicated layout containers that hold the actual drawn graphs
        drawArea1 = (LinearLayout)findViewById(R.id.LinLayout_graph1_drawArea);
        drawArea2 = (LinearLayout)findViewById(R.id.LinLayout_graph2_drawArea);
        drawArea3 = (LinearLayout)findViewById(R.id.LinLayout_graph3_drawArea);
        drawArea4 = (LinearLayout)findViewById(R.id.LinLayout_graph4_drawArea);
        drawArea5 = (LinearLayout)findViewById(R.id.LinLayout_graph5_drawArea);
        drawArea6 = (LinearLayout)findViewById(R.id.LinLayout_graph6_drawArea);
        //the large graph title
        largeGraphTitle  = (TextView)findViewById(R.id.largGraphTitle);
        // the large version of the drawing area
        largeDrawArea = (LinearLayout)findViewById(R.id.LinLayout_drawArea_large);
        // Taps on the enlarged panel go to ShowPanelClickListener.
        largerGraphContainer.setOnClickListener(new ShowPanelClickListener(this));
        /*** Allocating Instance to the chart containers ends *******/

        dateView = (TextView)findViewById(R.id.date_value);
        timeView = (TextView)findViewById(R.id.time_value);
        // format date
        dateFormatter = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        String today_date= dateFormatter.format(new Date());
        dateView.setText(today_date);
        // format time
        timeFormatter = DateFormatFactory.createDateFormat("hh:mm:ss a");
        String time_value = timeFormatter.format(new Date());
        timeView.setText(time_value);

        handler = new Handler();
        updateTimer = new Timer( );

        // A delay of 0 and a period of 1000 ms make the first tick run at once and then once a
        // second, on the Timer's background thread.
        updateTimer.schedule( new ClockTimerTask(this), 0, 1000 );
        todayVisitList = (ListView)findViewById(R.id.lv_todayVisit);
        // The header row is added before LoadActivitiesTask starts, so it comes first in
        // rowsContainer.
        buildTotalsTable();
        //get Today's contact items from database
        new LoadActivitiesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //call async task to check for updates
        new VersionCheckTask2(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");

        TextView welcomeTextView=(TextView) findViewById(R.id.welcometextview);
        int personId=0;
        SharedPreferences userServicePreferences = this.getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);

        //fetch the user id using the user name
        if(userServicePreferences.contains("userName")) {
            // Same lookup as in onKeyDown: 0 without "userName", -1 when "userId" is missing.
            personId = userServicePreferences.getInt("userId",-1);

        }
        // If no person matches, the welcome view keeps its layout text; a person with a null name
        // gets an empty string.
        if(new PersonDao(this).getPersonById(personId)!=null) {

            welcomeTextView.setText(new PersonDao(this).getPersonById(personId).getName() != null ?
                    "Welcome, " + new PersonDao(this).getPersonById(personId).getName() : "");
        }
        //receiver for updating alerts, registered in onStart
        alertReceiver = new AlertsUpdateReceiver(this);
        //display number of saved items
        savedCountView = (TextView)rowView.findViewById(R.id.visitsnosaved);
        // The count comes from activityRepository, one of the DAOs built at field initialization.
        savedCountView.setText("No. of saved activities: "+activityRepository.countRecentSavedActivities());

        ((TextView)rowView.findViewById(R.id.textViewKPI)).setOnClickListener(new KpiClickListener(this));
    }
    Dialog newsDialog;
    AdapterView.OnItemClickListener newsItemClickListener;
    ArrayList<News> visitsList;
    ListView spareListView;

    /**
     * Shows a fixed message with no buttons; back or a tap outside dismisses it.
     */
    public void ShowAlerts(View view) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(Home3.this, R.style.MyCustomTheme);

        alertDialog.setTitle("Alerts");
        alertDialog.setMessage("Check Play Store App To update Acmeapp application");
        alertDialog.show();
    }

    /**
     * false enables the alert icon, swaps in the alert drawable and starts the expand animation;
     * true only disables it and keeps the current drawable.
     */
    void updateAlertIcon(Boolean alertsOff){
        alertIcon = (ImageView)findViewById(R.id.imageView5);
        if(!alertsOff){
            alertIcon.setEnabled(true);
            alertIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_alert_icon_2));
            Animation expandeIn = AnimationUtils.loadAnimation(this,R.animator.expand_in);
            alertIcon.setAnimation(expandeIn);
        }
        else{
            //disable the alert icon
            alertIcon.setEnabled(false);
        }
    }

    /**
     * Returns false only when the remote flag "check_app_version" is on and the remote number is
     * above this build's versionCode. The double is cast to int first, so 12.9 becomes 12 and
     * counts as up to date for versionCode 12. Any exception is logged and true is returned.
     */
    public Boolean isAppUpToDate(){
        try {
            FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
            if(mRemoteConfig.getBoolean("check_app_version")){
                return (int) mRemoteConfig.getDouble("app_version_number") <=
                        getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;}}
        catch (Exception ex){
            Crashlytics.logException(ex);
        }
        return true;
    }

    /**
     * Both flags are cleared before the task starts, so a later resume reloads only if some flag
     * is set again. An exception is logged and then handed to the default uncaught handler.
     */
    @Override
    protected void onResume(){
        super.onResume();
        try {
            //rebuild list if a visit has been uploaded
            if (refreshVisits || refreshAlerts) {
                if(refreshVisits) refreshVisits = false;
                if(refreshAlerts) refreshAlerts = false;
                new RefreshActivitiesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), ex);
        }
    }

    /**
     * Reads the airplane setting from Settings.System before API 17 and from Settings.Global from
     * API 17 on, where the setting lives. The dialog cannot be cancelled, so the user must pick
     * Settings or Cancel.
     */
    public void checkAirplaneMode(Context context) {

        boolean isAirplaneMode = false;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;

        } else {

            isAirplaneMode = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        }

        if (isAirplaneMode) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Home3.this);

            alertDialog.setTitle("Airplane settings");

            alertDialog.setMessage("Airplane mode is enabled. Do you want to go to settings menu?");

            alertDialog.setPositiveButton("Settings", new AirplaneSettingsClickListener(Home3.this,  context));

            alertDialog.setNegativeButton("Cancel", new ExitDialogClickListener2(Home3.this,  context));
            alertDialog.setCancelable(false);
            android.app.AlertDialog _dialog = alertDialog.create();
            DialogUtils.showDialog(_dialog,this);
        }
    }

    /**
     * The home button on this page does nothing.
     */
    public void GoToHome(View view){}
    public void GoToContacts(View v){
        Intent i = new Intent(Home3.this, CoverageListActivity.class);
        startActivity(i);
    }

    public static List<String> productNames;

    /**
     * pos indexes visitItems in its current order, which the Sort methods change in place and then
     * push to the adapter, so list rows and positions stay in step.
     */
    public void openPhysicianContact(int pos) {
        VisitItem visitItem = visitItems.get(pos);
        Physician myPhysician=physicianRepository.getPhysicianFrequencyById(visitItem.getPhysicianId());
        Intent intent= new Intent(this, ContactActivity.class);
        intent.putExtra("MyPhysician", myPhysician);
        startActivity(intent);

    }

    public void GoToCalendar(View view){
        Intent i = new Intent(Home3.this, CalenderTest.class);
        startActivity(i);
    }

    /**
     * With no saved login session and a network connection, sends fixed UserName and Password
     * fields to LoginTask; with no network it does nothing. When a session exists, no request is
     * sent.
     */
    public void Sync(View view){
        JSONObject jsonLogin = new JSONObject();
        LoginResult session= AppUtils.getLoginSession(this);
        if (session==null  )  {
            if( NetworkUtils.isNetworkAvailable(this) )
            {
                try {
                    jsonLogin.put("UserName", "aa");
                    jsonLogin.put("Password", "PASSWORD_PLACEHOLDER");
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                new LoginTask(loginScreen).execute(new JSONObject[]{jsonLogin});
            }
        }
        else if (session.getLogin().toString().equals("aa"))
        {
            session.getPassword().toString().equals("PASSWORD_PLACEHOLDER");
        }
    }


    /**
     * Starts a new visit with an empty choice: a physician with ID 0, a blank legal entity and a
     * blank activity, each in a one-item list. The same PhysicianList goes under the Physician,
     * LegalEntity and Activity keys.
     */
    public void  GoToActivity(View view) {
        Physician physician=new Physician();
        LegalEntity le= new LegalEntity();
        Activity2 activity = new Activity2();

        physician.setID(0);
        ArrayList<Physician> myPhysician = new ArrayList<>();
        ArrayList<LegalEntity> le_p = new ArrayList<>();
        ArrayList<Activity2> a_p= new ArrayList<>();


        myPhysician.add(physician);
        le_p.add(le);
        a_p.add(activity);

        PhysicianList pcv = new PhysicianList();
        pcv.setPhysicians(myPhysician);
        pcv.setLegalEntities(le_p);
        pcv.setActivities(a_p);


        Intent i = new Intent(this, MedRepActivity.class);
        i.putExtra("Physician", pcv);
        i.putExtra("LegalEntity", pcv);
        i.putExtra("CallingActivityPage", "HomePharmacyActivity");
        i.putExtra("Activity", pcv);

        // Scene transitions need API 21; older versions start the screen without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(i);
        }
    }



    public void GotoVisitPlanning(View view) {
        startActivity(new Intent(getApplicationContext(), Targeted_Visit_PlanningActivity.class));
    }

    /**
     * Building fresh series and renderers on every call means repeat calls do not pile up slices.
     * Charts 1 to 3 are only redrawn when their input array and its split result are non-null,
     * otherwise their draw areas keep the previous view. Chart 4 always gets pairTotals, and
     * charts 5 and 6 are left empty here.
     */
    public void buildCharts(){
        graphData1 = new CategorySeries("");
        graphData2 = new CategorySeries("");
        graphData3 = new CategorySeries("");
        graphData4 = new CategorySeries("");
        graphData5 = new CategorySeries("");
        graphData6 = new CategorySeries("");
        renderer1 = new DefaultRenderer();
        renderer2 = new DefaultRenderer();
        renderer3 = new DefaultRenderer();
        renderer4 = new DefaultRenderer();
        renderer5 = new DefaultRenderer();
        renderer6 = new DefaultRenderer();

        if(graphValues1 !=null ) {

            double[] chartValues = graphCalculator.splitPercentSecondary(graphValues1);
            if(chartValues !=null) addChartValues(chartValues,1);
        }
        if(graphValues2 !=null) {
            double[] chartValues = graphCalculator.splitPercentSecondary(graphValues2);
            if(chartValues !=null) addChartValues(chartValues,2);
        }
        if(graphValues3 !=null) {
            double[] chartValues = graphCalculator.splitPercentSecondary(graphValues3);
            if(chartValues !=null) addChartValues(chartValues,3);
        }
        addChartValues(pairTotals,4);
    }

    /**
     * Casts each value to int, which truncates toward zero: 2.7 gives 2 and -2.7 gives -2. A null
     * or empty array gives null, not an empty array.
     */
    public int[] toIntArray(double[] inputArray){
        int[] temp=null;
        if(inputArray!=null && inputArray.length>0){
            temp=new int[inputArray.length];
            for(int i = 0; i < inputArray.length; i++)
            {
                temp[i] = (int) inputArray[i];
            }
        }
        return temp;
    }


    /**
     * Converts int array to double array
     * @param inputArray
     * @return
     */
    public double[] toDoubleArray(int[] inputArray){
        double[]temp=null;
        if(inputArray!=null && inputArray.length>0){
            temp=new double[inputArray.length];
            for(int i = 0; i < inputArray.length; i++)
            {
                temp[i] = (double)inputArray[i];
            }
        }
        return temp;
    }

    /**
     * Adds the values one at a time, so a three-value array redraws the chart three times and only
     * the last view remains. Numbers outside 1 to 6 do nothing.
     */
    public void addChartValues(double[] chartValues,int seriesNo){
        switch (seriesNo){
            case 1:
                for (int x=0;x<chartValues.length;x++) addToChart1(chartValues[x]);
                break;
            case 2:
                for (int x=0;x<chartValues.length;x++) addToChart2(chartValues[x]);
                break;
            case 3:
                for (int x=0;x<chartValues.length;x++) addToChart3(chartValues[x]);
                break;
            case 4:
                for (int x=0;x<chartValues.length;x++) addToChart4(chartValues[x]);
                break;
            case 5:
                for (int x=0;x<chartValues.length;x++) addToChart5(chartValues[x]);
                break;
            case 6:
                for (int x=0;x<chartValues.length;x++) addToChart6(chartValues[x]);
                break;
        }
    }

    public void startBackgroundLoad(){
        //get graph values and other UI
        new ChartDataLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each call reapplies the renderer settings, adds one slice and one matching series renderer,
     * builds a new pie view and replaces whatever the draw area held. Label size is 16 scaled by
     * density, so on a density of 2.0 labels are 32 px. The start angle of 270 begins the first
     * slice at the top.
     */
    public void addToChart1( double graphSeries){
        renderer1.setStartAngle(270);
        renderer1.n(false);
        renderer1.setLabelsColor(Color.BLACK);
        renderer1.setLabelsTextSize(16 * this.getApplicationContext().getResources().getDisplayMetrics().density);
        renderer1.a(true);
        renderer1.q(true);
        renderer1.o(true);
        renderer1.h(false);
        renderer1.c(false);
        renderer1.setScale(1.3f);
        graphData1.add(graphSeries);

        SimpleSeriesRenderer graphData1Style = new SimpleSeriesRenderer();
        // The colour index is (getItemCount() - 1) modulo the two entries of seriesColors, so
        // getItemCount() of 1 picks the first colour, 2 the second and 3 the first again. A
        // getItemCount() of 0 would give index -1, because Java's % keeps the sign of the left
        // operand, and throw ArrayIndexOutOfBoundsException.
        graphData1Style.setColor(seriesColors[(graphData1.getItemCount() - 1)% seriesColors.length]);
        graphData1Style.d(false);
        // the series renderer is kept inside the chart renderer
        renderer1.addSeriesRenderer(graphData1Style);
        // A new GraphicalView is created per slice, so the click listener is attached to the
        // newest view each time.
        chartView1 = ChartFactory.getPieChartView(this, graphData1, renderer1);
        chartView1.repaint();
        // now add the generated chart view to the drawing area container
        drawArea1.removeAllViews();
        drawArea1.addView(chartView1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartView1.setOnClickListener(new CoverageChartClickListener3(this));
    }

    /**
     * Same steps as addToChart1 on the second series; taps go to VisitsChartClickListener3.
     */
    public void addToChart2( double graphSeries){
        renderer2.setStartAngle(270);
        renderer2.n(false);
        renderer2.setLabelsColor(Color.BLACK);
        renderer2.setLabelsTextSize(16 * this.getApplicationContext().getResources().getDisplayMetrics().density);
        renderer2.a(true);
        renderer2.q(true);
        renderer2.o(true);
        renderer2.h(false);
        renderer2.c(false);
        renderer2.setScale(1.3f);
        graphData2.add(graphSeries);

        SimpleSeriesRenderer graphData1Style = new SimpleSeriesRenderer();
        // This uses the same alternation as chart 1: (getItemCount() - 1) % 2 selects the colour,
        // and getItemCount() must be at least 1 here.
        graphData1Style.setColor(seriesColors[(graphData2.getItemCount() - 1) % seriesColors.length]);
        graphData1Style.d(false);
        renderer2.addSeriesRenderer(graphData1Style);
        chartView2 = ChartFactory.getPieChartView(this, graphData2, renderer2);
        chartView2.repaint();
        // now add the generated chart view to the drawing area container
        drawArea2.removeAllViews();
        drawArea2.addView(chartView2, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartView2.setOnClickListener(new VisitsChartClickListener3(this));
    }

    /**
     * Same slice-by-slice rebuild as chart 1, without the a(true) call and without d(false) on the
     * slice style; taps go to VisitsQualityChartClickListener2.
     */
    public void addToChart3( double graphSeries){
        renderer3.setStartAngle(270);
        renderer3.n(false);
        renderer3.setLabelsColor(Color.BLACK);
        renderer3.setLabelsTextSize(16 * this.getApplicationContext().getResources().getDisplayMetrics().density);

        renderer3.q(true);
        graphData3.add(graphSeries);
        renderer3.h(false);
        renderer3.c(false);
        renderer3.o(true);
        renderer3.setScale(1.3f);

        SimpleSeriesRenderer graphData1Style = new SimpleSeriesRenderer();
        // This uses the same alternation as chart 1, and getItemCount() must be at least 1 here.
        graphData1Style.setColor(seriesColors[(graphData3.getItemCount() - 1) % seriesColors.length]);
        renderer3.addSeriesRenderer(graphData1Style);
        chartView3 = ChartFactory.getPieChartView(this, graphData3, renderer3);
        chartView3.repaint();
        drawArea3.removeAllViews();
        drawArea3.addView(chartView3, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartView3.setOnClickListener(new VisitsQualityChartClickListener2(this));
    }

    /**
     * Chart 4 receives pairTotals, so with two values its slices take the two colours in order;
     * taps go to HomeLoadCycleClickListener.
     */
    public void addToChart4( double graphSeries){
        renderer4.setStartAngle(270);
        renderer4.n(false);
        renderer4.setLabelsColor(Color.BLACK);
        renderer4.setLabelsTextSize(16 * this.getApplicationContext().getResources().getDisplayMetrics().density);

        renderer4.q(true);
        graphData4.add(graphSeries);
        renderer4.h(false);
        renderer4.c(false);
        renderer4.o(true);

        renderer4.setScale(1.3f);
        SimpleSeriesRenderer graphData1Style= new SimpleSeriesRenderer();
        // This uses the same alternation as chart 1, and getItemCount() must be at least 1 here.
        graphData1Style.setColor(seriesColors[(graphData4.getItemCount() - 1) % seriesColors.length]);
        renderer4.addSeriesRenderer(graphData1Style);
        chartView4 = ChartFactory.getPieChartView(this, graphData4, renderer4);
        chartView4.repaint();
        drawArea4.removeAllViews();
        drawArea4.addView(chartView4, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartView4.setOnClickListener(new HomeLoadCycleClickListener(this));
    }

    /**
     * Same rebuild as chart 4 on the fifth series; taps go to HomeLoadSalesClickListener.
     */
    public void addToChart5( double graphSeries){

        renderer5.setStartAngle(270);
        renderer5.n(false);
        renderer5.setLabelsColor(Color.BLACK);
        renderer5.setLabelsTextSize(16 * this.getApplicationContext().getResources().getDisplayMetrics().density);

        renderer5.q(true);
        graphData5.add(graphSeries);
        renderer5.h(false);
        renderer5.c(false);
        renderer5.o(true);
        renderer5.setScale(1.3f);
        SimpleSeriesRenderer graphData1Style = new SimpleSeriesRenderer();
        // This uses the same alternation as chart 1, and getItemCount() must be at least 1 here.
        graphData1Style.setColor(seriesColors[(graphData5.getItemCount() - 1) % seriesColors.length]);
        renderer5.addSeriesRenderer(graphData1Style);
        chartView5 = ChartFactory.getPieChartView(this, graphData5, renderer5);
        chartView5.repaint();
        drawArea5.removeAllViews();
        drawArea5.addView(chartView5, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartView5.setOnClickListener(new HomeLoadSalesClickListener(this));
    }

    /**
     * Same rebuild as chart 4 on the sixth series; taps go to HomeLoadMarketShareClickListener.
     */
    public void addToChart6( double graphSeries){

        renderer6.setStartAngle(270);
        renderer6.n(false);
        renderer6.setLabelsColor(Color.BLACK);
        renderer6.setLabelsTextSize(16 * this.getApplicationContext().getResources().getDisplayMetrics().density);

        renderer6.q(true);
        graphData6.add(graphSeries);
        renderer6.h(false);
        renderer6.c(false);
        renderer6.o(true);
        renderer6.setScale(1.3f);
        SimpleSeriesRenderer graphData1Style = new SimpleSeriesRenderer();
        // This uses the same alternation as chart 1, and getItemCount() must be at least 1 here.
        graphData1Style.setColor(seriesColors[(graphData6.getItemCount() - 1) % seriesColors.length]);
        renderer6.addSeriesRenderer(graphData1Style);
        chartView6 = ChartFactory.getPieChartView(this, graphData6, renderer6);
        chartView6.repaint();
        drawArea6.removeAllViews();
        drawArea6.addView(chartView6, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chartView6.setOnClickListener(new HomeLoadMarketShareClickListener(this));
    }

    /**
     * Copies the values into a new series, so the larger chart can be shown without touching the
     * small chart's series or renderer. It starts at 180 degrees instead of 270 and does not set a
     * label size. The view is built on the application context, and taps go to
     * ChartEnlargeClickListener.
     */
    public GraphicalView createChartView(CategorySeries graphData){
        LinearLayout layout = new LinearLayout(getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CategorySeries graphSeriesCopy = new CategorySeries("");
        for(int i = 0; i < graphData.getItemCount(); i++)
        {
            graphSeriesCopy.add(graphData.getValue(i));
        }

        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setStartAngle(180);
        renderer.n(false);
        renderer.setLabelsColor(Color.BLACK);
        renderer.a(true);
        renderer.q(true);
        renderer.h(false);
        renderer.c(false);

        // one series renderer per slice is kept inside the chart renderer
        for(int i = 0; i < graphSeriesCopy.getItemCount(); i++) {
            SimpleSeriesRenderer graphData1Style =new SimpleSeriesRenderer();
            // The colours alternate per slice, as in the small charts.
            graphData1Style.setColor(seriesColors[i % seriesColors.length]);
            graphData1Style.d(false);
            renderer.addSeriesRenderer(graphData1Style);
        }

        GraphicalView zoomedChartView = ChartFactory.getPieChartView(getApplicationContext(), graphSeriesCopy, renderer);
        zoomedChartView.repaint();

        zoomedChartView.setOnClickListener( new ChartEnlargeClickListener(this));

        return zoomedChartView;
    }


    /**************************************************** Utility Methods *****************************************************/
    private Bitmap captureView(View view, int width, int height){
        Bitmap screenShot = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        view.layout(0,0,width,height);
        view.draw(canvas);
        return screenShot;
    }

    /**
     * Switches back from the enlarged chart to the stack of small charts.
     */
    public void imageClicked(View view) {
        Toast.makeText(getApplicationContext(),"aaaaaaaa",Toast.LENGTH_LONG).show();
        largerGraphContainer.setVisibility(View.GONE);
        allGraphsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes come from the default display in raw pixels; being static, they are shared by every
     * instance.
     */
    public void readScreenSize(){
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display defDisplay = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();

        defDisplay.getMetrics(displaymetrics);
        screenWidth= displaymetrics.widthPixels;
        screenHeight= displaymetrics.heightPixels;
    }


    /**
     * Static header cells, one per distinct physician class in the order it first appears.
     */
    public static TextView[]gridTextViews;
    //table creation
    public void buildTotalsTable(){
        LinearLayout titleRow = new LinearLayout(getApplicationContext()) ;
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        TableLayout.LayoutParams cellParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
        new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);
        //row label
        TextView rowLabel = new TextView(getApplicationContext());
        //title field
        TextView netTotal = new TextView(getApplicationContext());
        rowLabel.setText(" ");///totals label
        TypedValue typedValue;
        typedValue = new TypedValue();

        getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
        rowLabel.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(typedValue.data)));

        rowLabel.setTextColor(Color.BLACK);
        rowLabel.setGravity(Gravity.CENTER);
        rowLabel.setLayoutParams(cellParams);
        rowLabel.setTypeface(null, Typeface.BOLD);

        List<CoverageItem> doctorsFrequencyList = new PhysicianFrequencyDao(this).getAllFrequencies();
        productNames = new ArrayList<String>();
        // contains skips repeats, so three rows of classes A, B, A give the columns A, B.
        for(int i = 0; i < doctorsFrequencyList.size(); i++){
            CoverageItem dfa = doctorsFrequencyList.get(i);
            if(!productNames.contains(dfa.getPhysicianClass()) && dfa.getPhysicianClass().replaceAll(" ","").length()>=0){
                productNames.add(dfa.getPhysicianClass());
            }}

        titleRow.addView(rowLabel);
        gridTextViews = new TextView[productNames.size()];
        for(int i = 0; i < productNames.size(); i++){
            //add titles
            String field = "";
            field = productNames.get(i);
            gridTextViews[i] = new TextView(this);
            gridTextViews[i].setText(field);
            gridTextViews[i].setTextColor(Color.BLACK);
            gridTextViews[i].setLayoutParams(cellParams);
            gridTextViews[i].setGravity(Gravity.CENTER);
            gridTextViews[i].setLines(1);
            gridTextViews[i].setTypeface(null, Typeface.BOLD);
            // Below 700 px the text is 8 sp, above 1000 px it is 14 sp, and in between it keeps
            // the default size.
            if(screenWidth < 700) {
                gridTextViews[i].setTextSize(8);
            }
            else if(screenWidth > 1000) gridTextViews[i].setTextSize(14);
            titleRow.addView(gridTextViews[i]);
        }
        //add total label
        netTotal.setText("Net Total");
        netTotal.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(typedValue.data)));

        netTotal.setTextColor(Color.BLACK);
        netTotal.setLayoutParams(cellParams);
        netTotal.setGravity(Gravity.CENTER);
        netTotal.setTypeface(null, Typeface.BOLD);
        // Same width bands as the header cells; only the large band also gives the corner label a
        // 120 px minimum width, and the small band gives it 50 px.
        if(!(screenWidth < 700)) {
            if(screenWidth > 1000) {
                rowLabel.setMinimumWidth(120);
                rowLabel.setTextSize(14);
                netTotal.setTextSize(14);
            }
        }
        else {
            rowLabel.setMinimumWidth(50);
            rowLabel.setTextSize(8);
            netTotal.setTextSize(8);
        }
        titleRow.addView(netTotal);

        // rowsContainer must already be set by onCreate before this runs.
        rowsContainer.addView(titleRow);
    }

    /**
     * rowType must be 1, 2 or 3 to pick a theme colour; any other value leaves bkgndColor at 0,
     * and "#0" is rejected by Color.parseColor with an IllegalArgumentException. Each value
     * becomes one weighted cell after the label, and a 1 px white spacer follows the row.
     */
    public void addTableRow(double[] values, int rowType,String rowLabelStr,boolean isValueInt){
        TypedValue typedValue2;
        int bkgndColor=0;
        switch(rowType){
            case 1:
                typedValue2 = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.Appcolorspecific4, typedValue2, true);
                bkgndColor=typedValue2.data;
                break;
            case 2:
                typedValue2 = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.Appcolorspecific1, typedValue2, true);
                bkgndColor=typedValue2.data;
                break;

            case 3:
                typedValue2 = new TypedValue();
                this.getTheme().resolveAttribute(R.attr.Appcolorspecific6, typedValue2, true);
                bkgndColor=typedValue2.data;
                break;
        }
        currentRow = new LinearLayout(getApplicationContext()) ;
        currentRow.setOrientation(LinearLayout.HORIZONTAL);

        currentRow.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(bkgndColor)));
        // Width 0 with equal weight 0.1 makes the label and each value cell share the row width
        // equally.
        TableLayout.LayoutParams cellParams = new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
        currentRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        //rows label
        rowLabel = new TextView(getApplicationContext());
        rowLabel.setText(rowLabelStr);
        rowLabel.setTypeface(null, Typeface.BOLD);
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(!(screenWidth < 700)) {
            if(screenWidth > 1000) {
                rowLabel.setMinimumWidth(120);
                rowLabel.setTextSize(14);
            }
        }
        else {
            rowLabel.setMinimumWidth(50);
            rowLabel.setTextSize(8);
        }
        rowLabel.setTextColor(Color.BLACK);
        rowLabel.setLines(1);
        rowLabel.setLayoutParams(cellParams);
        currentRow.addView(rowLabel);
        for(int i = 0; i < values.length; i++){
            currentCell = new TextView(getApplicationContext());

            if (isValueInt) {

                // The int cast truncates, so 3.9 shows "3"; the other branch uses Double's text,
                // so 3.0 shows "3.0".
                currentCell.setText((int) values[i] + "");
            } else {
                currentCell.setText(values[i] + "");
            }
            if(!(screenWidth < 700)) {
                if(screenWidth > 1000) {
                    currentCell.setTextSize(14);
                }
            }
            else {
                currentCell.setTextSize(8);
            }
            currentCell.setTextColor(Color.BLACK);
            currentCell.setLayoutParams(cellParams);
            currentCell.setGravity(Gravity.CENTER);
            currentCell.setLines(1);
            currentRow.addView(currentCell);
        }
        rowsContainer.addView(currentRow);
        // Separates this row from the next with a 1 px white line.
        addSpacer(this.getResources().getColor(R.color.white),1);
    }

    /**
     * The height is in pixels; the colour goes through the same "#" plus hex conversion as the
     * table rows.
     */
    void addSpacer(int bkgndClr, int varHeight) {
        View bar = new View(this);
        bar.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(bkgndClr)));
        TableLayout.LayoutParams horizontalLineParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, varHeight);
        bar.setLayoutParams(horizontalLineParams);
        rowsContainer.addView(bar);

    }


    /**
     *
     * Click callback for the "Start" buttons dynamically generated in the visit items
     * @param position
     */
    public void startVisitFromList(int position) {
        // Looks up the legal entity, the stored activity and the physician by the ids on the item
        // at this position, wraps the physician in a one-item PhysicianList and opens
        // MedRepActivity with fromF2f true.
        VisitItem visitItem = visitItems.get(position);
        LegalEntity myLegalEntity =legalEntityRepository.getById(visitItem.getLegalEntityId());
        Activity2 activity= activityRepository.getActivityById(visitItem.getId());
        Physician myPhysician=physicianRepository.getPhysicianFrequencyById(visitItem.getPhysicianId());

        ArrayList<Physician> myPhysicians = new ArrayList<>();
        myPhysicians.add(myPhysician);
        PhysicianList pcv = new PhysicianList();

        pcv.setPhysicians(myPhysicians);
        Intent i = new Intent(this, MedRepActivity.class);
        i.putExtra("Physician", pcv);
        i.putExtra("LegalEntity", myLegalEntity);
        i.putExtra("CallingActivityPage", "HomePharmacyActivity");
        i.putExtra("Activity", activity);
        i.putExtra("fromF2f", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(i);
        }
    }

    /**
     *
     * Click callback for the "Start" buttons dynamically generated in the visit items
     * @param position
     */
    public void startVisitFromListAlt(int position) {
        // Performs the same lookups and sends the same extras as startVisitFromList.
        VisitItem visitItem = visitItems.get(position);
        LegalEntity myLegalEntity =legalEntityRepository.getById(visitItem.getLegalEntityId());
        Activity2 activity= activityRepository.getActivityById(visitItem.getId());
        Physician myPhysician=physicianRepository.getPhysicianFrequencyById(visitItem.getPhysicianId());

        ArrayList<Physician> myPhysicians = new ArrayList<Physician>();
        myPhysicians.add(myPhysician);
        PhysicianList pcv = new PhysicianList();

        pcv.setPhysicians(myPhysicians);
        Intent i = new Intent(this, MedRepActivity.class);
        i.putExtra("Physician", pcv);
        i.putExtra("LegalEntity", myLegalEntity);
        i.putExtra("CallingActivityPage", "HomePharmacyActivity");
        i.putExtra("Activity", activity);
        i.putExtra("fromF2f", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(i);
        }
    }

    /**
     *
     * Click callback for the FTF item dynamically generated in the list for each activity
     * item
     * @param position
     */
    public void openFtfActivity(int position){
        // Unlike the Start buttons, this collects every physician linked to the activity through
        // GroupVisitPhysicianDao and skips ids with no physician. It sends fromF2f false and the
        // caller "HomeFTFActivity", with no scene transition. A missing activity makes getId
        // throw.
        VisitItem visitItem = visitItems.get(position);

        LegalEntity myLegalEntity =legalEntityRepository.getById(visitItem.getLegalEntityId());
        Activity2 myActivity= activityRepository.getActivityById(visitItem.getId());
        List<ActivityItem> lists =  new GroupVisitPhysicianDao(this).getByActivityId(myActivity.getId());

        ArrayList<Physician> myPhysicians = new ArrayList<>();
        PhysicianRepository physicianRepository =  new PhysicianRepository(this);
        for (ActivityItem listItem : lists){
            Physician physician = physicianRepository.getPhysicianFrequencyById(listItem.getPhysicianId());
            if (physician != null)
                myPhysicians.add(physician);
        }

        PhysicianList pcv = new PhysicianList();
        pcv.setPhysicians(myPhysicians);
        pcv.setActivities(null);
        pcv.setProducts(null);
        pcv.setLegalEntities(null);
        Intent i = new Intent(this, MedRepActivity.class);
        i.putExtra("CallingActivityPage","HomeFTFActivity");

        i.putExtra("Physician", pcv);
        i.putExtra("LegalEntity", myLegalEntity);
        i.putExtra("Activity",myActivity);
        i.putExtra("fromF2f", false);
        startActivity(i);

    }

    /**
     *
     * Click callback for the "Start" buttons dynamically generated in the visit items
     * @param position
     */
    public void openActivityFromPlan(int position) {
        // The physician list is every doctor matching the item's speciality and legal entity, not
        // a single physician.
        VisitItem visitItem = visitItems.get(position);
        LegalEntity myLegalEntity =legalEntityRepository.getById(visitItem.getLegalEntityId());
        Activity2 myActivity=activityRepository.getActivityById(visitItem.getId());
        ArrayList<Physician> myTargetedPhysician =targetRepository.getDoctorsBySpecialityAndEntity(visitItem.getSpecialityId(),visitItem.getLegalEntityId());


        PhysicianList pcv = new PhysicianList();


        pcv.setPhysicians(myTargetedPhysician);
        pcv.setActivities(null);
        pcv.setProducts(null);
        pcv.setLegalEntities(null);

        Intent i = new Intent(this, MedRepActivity.class);
        i.putExtra("Physician", pcv);
        i.putExtra("LegalEntity", myLegalEntity);
        i.putExtra("CallingActivityPage", "HomePharmacyActivity");
        i.putExtra("Activity", myActivity);
        i.putExtra("fromF2f", false);
        startActivity(i);

    }



    public void goToContactsActivity(View view) {
        startActivity(new Intent(this, ContactActivity.class));
    }

    /* HOME Page */
    public void HomePage1(View view) {
        Intent i = new Intent(this, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
        } catch (Exception e){ e.printStackTrace();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
           handler.uncaughtException(Thread.currentThread(), e);}
    }
    /* HOME Page */
    public void HomePage4(View view) {
        Intent i = new Intent(this, Home4.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(i);
        } catch (Exception e){ e.printStackTrace();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);}
    }

    /* HOME Page */
    public void HomePage2 (View view){
        Intent i = new Intent(this, Home2.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(i);
        } catch (Exception e){ e.printStackTrace();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            handler.uncaughtException(Thread.currentThread(), e);}
    }

    /* Calendar Page */
    public void gotoCalenderTest(View view) {
        Intent i = new Intent(this, CalenderTest.class);
        startActivity(i);
    }
    /* Reports Page */
    public void GotoReportsActivity(View view) {
        Intent i = new Intent(this, ReportActivity.class);
        startActivity(i);
    }

    public void  openLegalEntity(int position) {
        VisitItem visitItem = visitItems.get(position);
        LegalEntity myLegalEntity =legalEntityRepository.getById(visitItem.getLegalEntityId());

        Intent i = new Intent(this, LegalEntityActivity.class);


        i.putExtra("MyLegalEntity", myLegalEntity);
        startActivity(i);

    }

    public void  GoToSetting(View view) {
        Intent i = new Intent(this, Setting.class);
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP) {
            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        }
        else {
            startActivity(i);
        }
    }
    /**
     * Opens a fixed address in a browser; with no app to handle it, startActivity throws and
     * nothing catches it here.
     */
    public void SBPWebSite(View view){
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse("http://www.company.example/"));
        startActivity(myIntent);
    }
    /**
     * The address comes from the first CorporateDao row; an empty table, a bad URI or no handling
     * app is printed and ignored.
     */
    public void PhoenixWebSite(View view){
        try {
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(new CorporateDao(this).getAll().get(0).getCompanyWebSite()));
        startActivity(myIntent);}
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public void Facebook(View view) {
        startActivity(facebookIntent(getApplicationContext()));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is missing, which selects the
     * web fallback; otherwise the app's own URI scheme is used.
     */
    public static Intent facebookIntent(Context context) {
        //facebook page id
        String facebookId = "<id_here>";
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0);

            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+facebookId));
        } catch (Exception ex) {

            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        }
    }
    public void Twitter(View view) {
        startActivity(twitterIntent(getApplicationContext()));
    }

    /**
     * Same installed-package check; the installed case opens a compose address with
     * FLAG_ACTIVITY_NEW_TASK, which the application context passed in by the caller requires.
     */
    public static Intent twitterIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.twitter.android", 0);

            return new Intent(Intent.ACTION_VIEW).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
        } catch (Exception e) {

            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
        }
    }
    public void Linkedin(View view) {
        startActivity(linkedinIntent(getApplicationContext()));
    }
    /**
     * Same check; the installed case uses the app's own scheme, and the fallback opens the
     * website.
     */
    public static Intent linkedinIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.linkedin.android", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://" + "you")).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception ex) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
        }


    }

    public void Skype(View view) {
        startActivity(skypeIntent(getApplicationContext()));
    }

    /**
     * When installed, targets a named activity class inside that package directly instead of
     * resolving by URI.
     */
    public static Intent skypeIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.skype.raider", 0);
            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName("com.skype.raider", "com.skype.raider.Main");
        } catch (Exception ex) {

            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
        }
    }
    public void whatsapp(View view) {
        whatsappShare(this);
    }

    /**
     * setPackage limits the share chooser to the one app; if it is missing, the lookup throws
     * first and the catch opens its website instead.
     */
    public static void whatsappShare(Context context) {

        PackageManager packageManager = context.getPackageManager();
        Intent whatsappIntent = null;
        try {
            whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");

            //throws if the package is not installed, handled in the catch block
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            whatsappIntent.setPackage("com.whatsapp");

            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT HERE");
            context.startActivity(Intent.createChooser(whatsappIntent, "Share with"));

        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.whatsapp.com")));
        }

    }

    /**
     * Clears the saved login flag and starts Login; this activity is not finished here.
     */
    public void logout(View view) {
        AppUtils.clearLoggedIn(this);
        startActivity(new Intent(this, Login.class));
    }

    public void ShowNews(View view) {
        prepareNewsDialog();
        DialogUtils.showDialog(newsDialog, this);
    }

    /**
     * Builds a new dialog on every call, so each opening shows the current news rows. The dismiss
     * listener is set last, once the list is filled.
     */
    private void prepareNewsDialog() {
        newsDialog = new Dialog(this, R.style.MyCustomTheme);
        newsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newsDialog.setContentView(R.layout.news_dialog);
        newsDialog.setCanceledOnTouchOutside(true);
        newsDialog.setCancelable(true);
        ListView newsListView = (ListView) newsDialog.findViewById(R.id.lv_news_dialog_v);
        newsItemClickListener = new NoOpItemClickListener3(this);
        newsListView.setOnItemClickListener(newsItemClickListener);
        newsItems = (ArrayList) newsRepository.getAllNews();
        newsListView.setAdapter(new ProductDialogAdapter2(this, newsItems));
        newsDialog.setOnDismissListener(new CoverageDialogDismissListener(this));
    }

    /**
     * A dialog is shown only when checkLocationSettings returns a non-empty string.
     */
    public void showSyncHelperDialog() {
        syncHelper = new LocationChecker(this);
        if (!syncHelper.checkLocationSettings().equals("")) {
            DialogUtils.showDialog(syncHelper.buildSettingsDialog(this).create(), this);
        }
    }

    /**
     * Refuses to start while any MyService JSON task reports RUNNING and logs the refusal.
     * Otherwise it cancels the earlier sync alarm and sets a new one five seconds out. Because the
     * request code is 0 and the action is "service" each time, the cancelled PendingIntent matches
     * one this method set before.
     */
    public void ManualSync(View view) {
        PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent(getApplicationContext(), ServiceReceiver.class).setAction("service"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        isServiceRunning(MyService.class);
        // a running sync task blocks a new manual sync
        for (AsyncTask<JSONObject, Void, String> task : MyService.jsonTasks) {
            // AsyncTask.Status.RUNNING prints as "RUNNING", which lower-cased matches "running";
            // null entries and PENDING or FINISHED tasks are skipped.
            if (task == null || !task.getStatus().toString().toLowerCase().equals("running")) {
                continue;
            }
            Toast.makeText(this, "Sync. is already in progress", Toast.LENGTH_SHORT).show();
            AppUtils.logActivity(this, "", "", "press manual sync. , sync is allready in progress");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), ServiceReceiver.class);
        intent.setAction("service");
        PendingIntent syncIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(syncIntent);
        // schedule the sync broadcast five seconds from now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, setExactAndAllowWhileIdle fires even in Doze; started at time T, the
            // broadcast goes to ServiceReceiver at T + 5000 ms.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000L, syncIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000L, syncIntent);
        }
        AppUtils.logActivity(this, "", "", "press manual sync. , the app will try to sync in few seconds");
        Toast.makeText(this, "The app will try to sync in a few seconds", Toast.LENGTH_SHORT).show();
    }

}
