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
import android.text.format.DateFormat;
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
import com.GARVOVEL.pmgcrm_CRM.dao.CycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.DepartmentPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.GroupVisitPhysicianDao;
import com.GARVOVEL.pmgcrm_CRM.dao.LegalEntityDao;
import com.GARVOVEL.pmgcrm_CRM.dao.NewsDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonCycleDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.login.LoginTask;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.GARVOVEL.pmgcrm_CRM.stats.SalesChartBuilder;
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
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONObject;

public class Home4 extends BaseActivity {
    /**
     * Header label cells, one per entry of distinctLabels and in the same order; buildHeaderRow
     * replaces the array whenever it runs.
     */
    public static TextView[] labelViews ;
    /**
     * Physician classes in first-seen order, rebuilt from scratch by each buildHeaderRow call.
     */
    public static List<String > distinctLabels;
    private static int screenHeight;
    /**
     * Reordered in place by the Sort methods and indexed by position in openContact, the
     * openMedRep methods and openLegalEntity; a position outside 0 to size-1 throws
     * IndexOutOfBoundsException there.
     */
    public static List<VisitItem> visitList;
    public static TodayVisitAdapter visitAdapter  ;
    public static ListView visitListView;
    /**
     * Pixel width from readScreenSize; the table uses 700 and 1000 as thresholds for text size and
     * cell width.
     */
    public static int screenWidth;
    /**
     * Set at the start of onCreate; onKeyDown reads the package name through it.
     */
    public static Home4 instance;
    /**
     * A flag that is true means the next tap on that column sorts ascending; every sort flips its
     * own flag after sorting.
     */
    boolean sortActTypeAsc=true , sortNameAsc=true, sortLeAsc=true , sortTimeAsc=true , sortStatusAsc = true;
    /**
     * Package-visible static flags that onResume reads and clears; either one being true makes the
     * next resume start a reload task.
     */
    static boolean needsRefresh = false;
    static boolean needsReload = false;
    /**
     * A Login object made with new rather than launched as a screen; Sync hands it to LoginTask.
     */
    Login loginScreen = new Login();
    /**
     * These data-access objects are built with this activity as context when the instance is
     * constructed, which is before onCreate runs.
     */
    CycleDao cycleDao = new CycleDao(this);
    TeamDao teamDao = new TeamDao(this);
    /**
     * Two entries, both 0.0 until something sets them; initChartData always draws chart 4 from
     * this array.
     */
    double[] cyclePercentValues = new double[2];
    ActivityDatabase activityDatabase = new ActivityDatabase(this);
    PhysicianRepository physicianRepo = new PhysicianRepository(this);
    DepartmentFrequencyDao  targetDao = new DepartmentFrequencyDao(this);
    LegalEntityDao legalEntityDao = new LegalEntityDao(this);
    DepartmentPhysicianDao visitDao = new DepartmentPhysicianDao(this);
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver alertReceiver;
    private LinearLayout headerRow ;
    /**
     * Sources for charts 1 to 3; a null array makes initChartData skip that chart.
     */
    double [] graphValues1 , graphValues2 , graphValues3 ;
    /**
     * Replaced by new empty series and renderers on every initChartData call; each addGraphNPoint
     * appends to its own series and renderer pair.
     */
    CategorySeries graphData1, graphData2,graphData3,graphData4 ,graphData5,graphData6;
    DefaultRenderer renderer1 , renderer2, renderer3, renderer4, chartPoints1b , chartPoints2b;
    /**
     * Holds the news items that onCreate found unseen; only whether it is empty is used here.
     */
    List<News> todayVisits = new ArrayList<News>();
    private SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;

    DecimalFormat  decimalFormat ;
    String systemDate;
   /**
    * Public static list that buildNewsDialog replaces with all stored news on each build.
    */
   public static ArrayList<News> newsItems = new ArrayList<>();
   public ActivityDao activityDao ;
    TextView timeValue , dateValue , oftApprovedView , oftTotalView ,cycleCompletionText ;
    public static Cycle cycle ;
    private LocationChecker locationChecker;
    TextView  largeGraphTitle ,   headerCell ,lastCell ,savedCountView;
    LinearLayout  rowsContainer , graphLargerContainer , allGraphsContainer , largeDrawArea,
            graph1Container , graph2Container , graph3Container , graph4Container , graph5Container , graph6Container ,
            graph1DrawArea , graph2DrawArea , graph3DrawArea , graph4DrawArea , graph5DrawArea , graph6DrawArea , cellTitles, divider ;
    LinearLayout    currentRow ;
    ImageView alertIcon , newsIcon , crmIcon ;
    TextView versionText;
    AdapterView.OnItemClickListener newsItemClickListener ;
    Handler handler ;
    private Timer clockTimer;
    Dialog newsDialog;
    ListView newsListView;
    AlertDialog alertDialog;
    ArrayList<News> newsList ;
    SalesChartBuilder salesChartBuilder ;

    static String currentDate ;
    static double currentValue ;
    ImageView  hospitalButton , pharmacyButton , groupButton,
            twitterIcon ,  linkedinIcon , facebookIcon;
    GraphicalView      chart1  , chart2 , chart3 ,chart4 ,chart5 , chart6 , chartExtra1 , chartExtra2 , chartExtra3 , chartExtra4 ,chartExtra5 , chartExtra6;
    NewsDao newsDao = new NewsDao(this);
    /**
     * Counts unsynced records through a new ActivityDatabase on the application context and shows
     * the number in the noacti view.
     */
    public void showNoActivityCount(){
        int count =new ActivityDatabase(this.getApplicationContext()).countAllUnsyncedRecords();
        TextView textView =(TextView ) findViewById(R.id.noacti);
        // Appending "" turns the count into text; setText with a bare int would treat the number
        // as a string resource id.
        textView.setText(count+"");

    }
    /**
     * Reads the sync result and time stored under sp_medicalrep_data. The responseboolean view is
     * always made visible and gets circle for "true", circle2 for "false", and circle3 for any
     * other text or for no entry; the match is case-sensitive, so "TRUE" also gets circle3.
     */
    public  void showSyncStatus(){
        // Both branches of this check run the same steps, so the output does not depend on the API
        // level.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 19) {
            SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            String time = "" ;
            if ( prefs.contains("SyncTime")) {
                time = prefs.getString("SyncTime", null);}
            else if ( prefs.contains("SyncTime")){ time = null ; }

            if ( prefs.contains("Syncresponse")) {
                View TV =findViewById(R.id.responseboolean);
                String resp = prefs.getString("Syncresponse",null);
                if(resp!=null){
                    TV.setVisibility(View.VISIBLE);
                    if(prefs.getString("Syncresponse",null).equals("true")){
                        TV.setBackgroundResource(R.drawable.circle);
                    }
                    else if(prefs.getString("Syncresponse",null).equals("false")){
                        TV.setBackgroundResource(R.drawable.circle2);
                    }
                    else {
                        TV.setBackgroundResource(R.drawable.circle3);}
                } else{
                    TV.setVisibility(View.VISIBLE);
                    TV.setBackgroundResource(R.drawable.circle3);}

            } else{
                View TV =findViewById(R.id.responseboolean);
                TV.setVisibility(View.VISIBLE);
                TV.setBackgroundResource(R.drawable.circle3);}



            // time starts as the empty string, so with no SyncTime entry the label reads "Last
            // Sync. : " with nothing after it.
            if (time != null) {

                TextView textView = findViewById(R.id.textViewSynctime);
                textView.setText("Last Sync. : " + time);
            }
        }
        else {
            // Same steps as the branch above, for API levels below 19.
            SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            String time = "" ;
            if ( prefs.contains("SyncTime")) {
                time = prefs.getString("SyncTime", null);}
            else if ( prefs.contains("SyncTime")){ time = null ; }
            if ( prefs.contains("Syncresponse")) {
                View TV =findViewById(R.id.responseboolean);
                String resp = prefs.getString("Syncresponse",null);
                if(resp!=null){
                    TV.setVisibility(View.VISIBLE);
                if(prefs.getString("Syncresponse",null).equals("true")){
                    TV.setBackgroundResource(R.drawable.circle);
                }
                else if(prefs.getString("Syncresponse",null).equals("false")){
                    TV.setBackgroundResource(R.drawable.circle2);
                }
                else {
                    TV.setBackgroundResource(R.drawable.circle3);}
                } else{
                    TV.setVisibility(View.VISIBLE);
                    TV.setBackgroundResource(R.drawable.circle3);}

            } else{
                View TV =findViewById(R.id.responseboolean);
                TV.setVisibility(View.VISIBLE);
                TV.setBackgroundResource(R.drawable.circle3);}

            if (time != null) {

                TextView textView = findViewById(R.id.textViewSynctime);
                textView.setText("Last Sync. : " + time);
            }



        }}
    /**
     * Only forwards to the base class; nothing calls setIntent, so getIntent keeps returning the
     * intent that first started this activity.
     */
    @Override
    protected void onNewIntent(Intent mintent) {

        super.onNewIntent(mintent);
    }

    /**
     * Shared by every pie chart here; slices alternate between these two entries in the order
     * their points are added.
     */
    private static int[] chartColors =
            new int[]{ Color.parseColor("#34C75B") ,Color.parseColor("#EA4335") };


    /**
     * Either volume key builds a screenshot and a support mail instead of changing the volume. The
     * method returns true for every key, so the result of super.onKeyDown is dropped and each key
     * press counts as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            Date now = new Date();
            CharSequence nowfileName = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
            try
            {
                // The file name is the capture time with no spaces or colons,
                // placed in a folder under external storage that is created on first use.
                String path =Environment.getExternalStorageDirectory().toString()+"/VendorCRM-Screenshots/"+nowfileName+".jpg";

                View rootView = findViewById(android.R.id.content);
                rootView.setDrawingCacheEnabled(true);
                 // The cache is copied with createBitmap before it is switched off on the next
                 // line, because turning the drawing cache off discards the cached bitmap.
                 Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
                File imageFile = new File(path);
                File fol=new File(Environment.getExternalStorageDirectory().toString()+"/VendorCRM-Screenshots");
                if(!fol.exists()) {
                    fol.mkdir();
                }
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // 100 is the top of compress's 0 to 100 quality range for JPEG, so the least
                // compression is applied.
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
                // userId stays 0 when no "userName" entry is stored; when one is, "userId" is read
                // with -1 as default, so a stored name without an id gives -1.
                int userId = 0 ;
                SharedPreferences authPreferences = getApplicationContext().getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                if( authPreferences.contains("userName")){
                    userId = authPreferences.getInt("userId",-1);

                }
                String messageBody = "";
                // The body lists the person's name and code, the device serial from NetworkUtils,
                // the sync time and response, and the version name with its spaces removed, each
                // on its own line.
                messageBody=messageBody+" "+"Person Data: "+new PersonDao(this).getPersonById(userId).getName()+"     "+new PersonDao(this).getPersonById(userId).getCode()+"   \n";
                TelephonyManager telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                messageBody=messageBody+" "+"Device serial: "+NetworkUtils.getDeviceSerial(getApplicationContext())+"     \n";
                SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                // time is null when SyncTime is absent; string concatenation then writes the word
                // null into the body, and the conditional below yields time in both cases.
                String time = null ;
                if ( prefs.contains("SyncTime")) {
                    time = prefs.getString("SyncTime", "");}
                else if ( prefs.contains("SyncTime")){ time = null ; }

                String Syncres ="";
                Syncres = prefs.getString("Syncresponse", "");

                messageBody=messageBody+" "+"Sync. status: "+(time!= null?time:null)+"  Sync Status:  "+Syncres+"   \n";

                messageBody=messageBody+" "+"Version number: "+ getPackageManager().getPackageInfo(instance.getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ","")+"       \n\n\n\n";

                messageBody=messageBody+"* please replace this text with your message explaining the issue *";
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                // setData after setType clears the type, so the intent is matched only by the
                // mailto: scheme of ACTION_SENDTO; the reverse order would leave the type and
                // clear the data instead.
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ticket issue");
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
                emailIntent.putExtra(Intent.EXTRA_TEXT,  messageBody);
                List<AppSettings> compinfo = new CorporateDao(this).getAll();
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{compinfo.get(0).getEmail()});
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent sendIntent = Intent.createChooser(emailIntent,"Choose App");
                // resolveActivity checks the plain mail intent, not the chooser; if no app handles
                // mailto:, nothing is started and no message is shown.
                if (emailIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntent);
                }
            }
            catch (Throwable e){
                // Catching Throwable means any failure ends the screenshot and mail, and a short
                // message is shown. This includes a missing person, an empty CorporateDao list, an I/O
                // error, or a missing package info.
                e.printStackTrace();
                Toast.makeText(this, "Could not prepare the support email", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            super.onKeyDown(keyCode, event);
        }

        return true;
    }
    /**
     * Walks the running-service list and matches on the fully qualified class name, returning true
     * at the first match and false for an empty list. On newer platform levels getRunningServices
     * reports only the caller's own services.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;

    }
    /**
     * Each call flips direction: the first tap sorts ascending, the next descending. A failure,
     * such as visits not loaded yet, is ignored.
     */
    public void SortActType(View view){ DescendingCountComparator descendingFcRComparator;
        VisitRankComparator ascendingFcRComparator;
        try {
            descendingFcRComparator = new DescendingCountComparator(this);
            ascendingFcRComparator = new VisitRankComparator(this);
            // Collections.sort is stable, so items that compare equal keep the order from the
            // previous sort. If visitList is null, sort throws before the flag flips, the empty
            // catch swallows it, and the next tap tries the same direction again.
            if (sortActTypeAsc){ Collections.sort(visitList, ascendingFcRComparator); sortActTypeAsc =false;} else{Collections.sort(visitList,descendingFcRComparator);sortActTypeAsc =true;}
            visitAdapter.notifyDataSetChanged();



        } catch (Exception e) {


        }

    }
    /**
     * Same toggle as SortActType, using the Name comparators and its own flag sortNameAsc; the
     * other column flags are left as they are.
     */
    public void SortName(View view){
        NameDescendingComparator descendingFcRComparator;
        NameAscendingComparator ascendingFcRComparator;
        try {
            descendingFcRComparator = new NameDescendingComparator(this);
            ascendingFcRComparator = new NameAscendingComparator(this);
            if (sortNameAsc){ Collections.sort(visitList, ascendingFcRComparator); sortNameAsc =false;} else{Collections.sort(visitList,descendingFcRComparator);sortNameAsc =true;}
            visitAdapter.notifyDataSetChanged();



        } catch (Exception e) {


        }

    }
    /**
     * Same toggle as SortActType, using the Code comparators and sortLeAsc.
     */
    public void SortLE(View view){ CodeDescendingComparator descendingFcRComparator;
        CodeAscendingComparator ascendingFcRComparator;
        try {
            descendingFcRComparator = new CodeDescendingComparator(this);
            ascendingFcRComparator = new CodeAscendingComparator(this);
            if (sortLeAsc){ Collections.sort(visitList, ascendingFcRComparator); sortLeAsc =false;} else{Collections.sort(visitList,descendingFcRComparator);sortLeAsc =true;}
            visitAdapter.notifyDataSetChanged();



        } catch (Exception e) {


        }

    }
    /**
     * Same toggle as SortActType, using the Title comparators and sortTimeAsc, a flag that
     * SortStatus also flips.
     */
    public void SortTime(View view){
        TitleDescendingComparator descendingFcRComparator;
        TitleAscendingComparator ascendingFcRComparator;
        try {
            descendingFcRComparator = new TitleDescendingComparator(this);
            ascendingFcRComparator = new TitleAscendingComparator(this);
            if (sortTimeAsc){ Collections.sort(visitList, ascendingFcRComparator); sortTimeAsc =false;} else{Collections.sort(visitList,descendingFcRComparator);sortTimeAsc =true;}
            visitAdapter.notifyDataSetChanged();



        } catch (Exception e) {

        }

    }
    /**
     * Same toggle and in-place sort as SortActType, by status. It also flips sortTimeAsc, so a
     * SortTime call that follows runs in the opposite direction.
     */
    public void SortStatus(View view){
        CountThenScoreComparator descendingFcRComparator;
        FcKeyAscComparator ascendingFcRComparator;
        try {
            descendingFcRComparator = new CountThenScoreComparator(this);
            ascendingFcRComparator = new FcKeyAscComparator(null);
            if (sortStatusAsc){ Collections.sort(visitList, ascendingFcRComparator); sortStatusAsc =false;} else{Collections.sort(visitList,descendingFcRComparator);sortStatusAsc =true;}
            visitAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        DescendingDisplayNameAltComparator descendingFcNameAltComparator;
        AscendingDisplayNameAltComparator ascendingFcNameAltComparator;
        try {
            descendingFcNameAltComparator = new DescendingDisplayNameAltComparator(this);
            ascendingFcNameAltComparator = new AscendingDisplayNameAltComparator(this);
            if (sortTimeAsc){  sortTimeAsc =false;} else{ sortTimeAsc =true;}
        } catch (Exception e) {
        }
    }


    /**
     * Registers alertReceiver for the UPDATEALERTS action on the in-process LocalBroadcastManager,
     * so only intents sent through that manager in this app reach it, and only between onStart and
     * onStop.
     */
    @Override
    protected void onStart(){
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                alertReceiver,
                new IntentFilter("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS")
        );
    }


    @Override
    protected void onStop(){
        // Unregistering before super.onStop pairs each onStart registration with one removal, so
        // no alert broadcast is delivered while the screen is hidden.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                alertReceiver
        );
        super.onStop();
    }

    /**
     * Cancels the clock timer so its once-a-second task stops with the activity; without this the
     * timer thread would keep running ClockTimerTask2 after destruction.
     */
    @Override
    protected void onDestroy(){
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Order matters here: the content view is attached before any findViewById call, the screen
     * size is read before buildHeaderRow, and salesChartBuilder exists before any chart setup can
     * use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set before anything else, so instance points at this activity during the rest of
        // onCreate and afterwards.
        instance = this;

        // To inflate your layout inside the drawer layout to add the menu to current view
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.home_page4, null, false);
        // The view was inflated without a parent and is attached at index 0, ahead of the layout's
        // existing children, which are drawn after it and so appear on top.
        mDrawerLayout.addView(contentView, 0);

        final ImageView imageView = contentView.findViewById(R.id.imageView1);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this and the other tasks started below
        // run in parallel rather than waiting in turn on AsyncTask's default serial executor.
        LogoLoadTask2 logoLoadTask = new LogoLoadTask2(this);
        logoLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LinearLayout homellayout = contentView.findViewById(R.id.homelinear);

        // Fade in and fade out replace the default window transition for this screen.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            homellayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                }

            });
        }

        AppUtils.setLoggedIn(this);

        // Both read views by id, so they must come after the addView above; before it,
        // findViewById would not find the sync and count views.
        showSyncStatus();
        showNoActivityCount();

        try {
            oftApprovedView = (TextView) findViewById(R.id.approvedOFT);
            oftTotalView = (TextView) findViewById(R.id.TVOFT);
            // get(0) throws on an empty list; the catch logs the exception to Crashlytics and
            // onCreate goes on, skipping the roster lookup below.
            PersonCycle personCycle = new PersonCycleDao(this).getAll().get(0);

            RosterDao covDao = new RosterDao(this);
            covDao.getByPersonId(AppUtils.getLoginSession(this).getId());

        }catch (Exception ex){
            com.crashlytics.android.Crashlytics.logException(ex);
        }
        // The calendar uses the country time zone from AppUtils, and the formatter gives day,
        // month and four-digit year joined by dashes.
        Calendar cal = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
        SimpleDateFormat sdf = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        String currentTaskDate = sdf.format(  cal.getTime() );

        // Must run before buildHeaderRow: screenWidth starts at 0, which would send every header
        // cell down the narrow-screen path for widths below 700 px.
        readScreenSize();
        // Runs on the thread pool like the logo task, so onCreate continues without waiting for
        // it.
        new CycleCompletionTask2(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        newsIcon = (ImageView) findViewById(R.id.imageView4news);
        // Only items whose isSeen value is exactly 0 go into todayVisits; 1 or any other value
        // counts as seen.
        List<News> alertsLst = newsDao.getAllNews();
        for (News alerts  :  alertsLst) {
                      if (alerts.getIsSeen() == 0) {
                        todayVisits.add(alerts);
                  }
        }

        if (!todayVisits.isEmpty()) {
            Calendar cal2 = CalendarFactory.getCalendar(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)));
            cal2.add(Calendar.SECOND,1);
            long now = cal.getTimeInMillis();
            // Any unseen item swaps the news icon for the notification drawable and attaches the
            // expand_in animation; with none, the icon from the layout stays.
            newsIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon_2));
            Animation expand = AnimationUtils.loadAnimation(this,R.animator.expand_in);
            newsIcon.setAnimation(expand);
        }

        // Built before any chart setup, since initChartData calls its splitPercentTertiary.
        salesChartBuilder = new SalesChartBuilder(getApplicationContext());
        rowsContainer = (LinearLayout) findViewById(R.id.RowsContainer);
        // The divider height of 5 is in raw pixels, not density-independent units.
        divider =new LinearLayout(getApplicationContext());
        divider.setBackgroundColor(Color.WHITE);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,5));

        cellTitles = (LinearLayout) findViewById(R.id.CellTitles);
        headerRow = (LinearLayout) findViewById(R.id.HeaderRow);
        // The layout's header row, its titles and the enlarged-chart container start hidden; only
        // chart taps and the click handlers below switch the large view on and off.
        cellTitles.setVisibility(View.GONE);
        headerRow.setVisibility(View.GONE);
        graphLargerContainer = (LinearLayout) findViewById(R.id.GraphLargerContainer);
        graphLargerContainer.setVisibility(View.GONE);
        allGraphsContainer = (LinearLayout) findViewById(R.id.AllGraphsContainer);
        graph1Container = (LinearLayout) findViewById(R.id.LinLayout_graph1);
        graph2Container = (LinearLayout) findViewById(R.id.LinLayout_graph2);
        graph3Container = (LinearLayout) findViewById(R.id.LinLayout_graph3);
        graph4Container = (LinearLayout) findViewById(R.id.LinLayout_graph4);
        graph5Container = (LinearLayout) findViewById(R.id.LinLayout_graph5);
        graph6Container = (LinearLayout) findViewById(R.id.LinLayout_graph6);

        graph1DrawArea = (LinearLayout) findViewById(R.id.LinLayout_graph1_drawArea);
        graph2DrawArea = (LinearLayout) findViewById(R.id.LinLayout_graph2_drawArea);
        graph3DrawArea = (LinearLayout) findViewById(R.id.LinLayout_graph3_drawArea);
        graph4DrawArea = (LinearLayout) findViewById(R.id.LinLayout_graph4_drawArea);
        graph5DrawArea = (LinearLayout) findViewById(R.id.LinLayout_graph5_drawArea);
        graph6DrawArea = (LinearLayout) findViewById(R.id.LinLayout_graph6_drawArea);
        largeGraphTitle = (TextView) findViewById(R.id.largGraphTitle);
        largeDrawArea = (LinearLayout) findViewById(R.id.LinLayout_drawArea_large);
        // Tapping the enlarged view brings back the grid of small charts; the enlarged chart stays
        // inside largeDrawArea until the next enlarge clears it.
        graphLargerContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                graphLargerContainer.setVisibility(View.GONE);
                allGraphsContainer.setVisibility(View.VISIBLE);
            }
        });

        dateValue = (TextView) findViewById(R.id.date_value);
        timeValue = (TextView) findViewById(R.id.time_value);
        // Date and time are written once here so the fields are not empty before the timer's first
        // run.
        dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        String date = dateFormat.format(new Date());
        dateValue.setText(date);
        // hh is the 12-hour clock and a adds the AM or PM marker, so a quarter past one in the
        // afternoon shows as 01:15:00 PM.
        timeFormat = DateFormatFactory.createDateFormat("hh:mm:ss a");
        String time = timeFormat.format(new Date());
        timeValue.setText(time);
        // A Handler made with no arguments binds to the looper of the thread that creates it, here
        // the main thread.
        handler = new Handler();
        // A Timer runs its tasks on its own background thread, not the main thread; the task is
        // scheduled with no initial delay and repeats every 1000 ms, and clockTimer keeps the
        // Timer so onDestroy can cancel it.
        Timer t = new Timer();
        clockTimer = t;
        TimerTask clockTask = new ClockTimerTask2(this);
        t.schedule(clockTask,0,1000);

        visitListView  = (ListView) findViewById(R.id.lv_todayVisit);


        // Runs after readScreenSize and after rowsContainer was looked up, since it sizes text by
        // screenWidth and appends the header row to rowsContainer.
        buildHeaderRow();

        CalendarLoadTask calendarLoadTask = new CalendarLoadTask(this);
        calendarLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The single empty-string argument reaches the task's background method as its one-element
        // parameter array.
        VersionCheckTask3 loadTask = new VersionCheckTask3(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");


        TextView welcomeMsg = (TextView) findViewById(R.id.welcometextview);

        // Same lookup as in onKeyDown: userId is 0 without a stored userName and -1 when a name is
        // stored without an id.
        int userId=0;
        SharedPreferences authPreferences = getApplicationContext().getSharedPreferences("sp_medicalrep_data",
                Context.MODE_PRIVATE);
        if( authPreferences.contains("userName")){
            userId = authPreferences.getInt("userId",-1);
        }
        // getPersonById runs up to three times for the same id; the greeting is set only when a
        // person is found, and becomes empty text when that person has no name.
        if ( new PersonDao(this).getPersonById(userId) != null ){
            welcomeMsg.setText((new PersonDao(this).getPersonById(userId).getName() != null
                    ? "Welcome, " + new PersonDao(this).getPersonById(userId).getName() : ""));
        }


        // Built here so it exists before onStart registers it, since onStart always follows
        // onCreate.
        alertReceiver = new AlertsReceiver(this);

        savedCountView = (TextView) contentView.findViewById(R.id.visitsnosaved);
        // The count comes from activityDatabase, which was constructed with this activity when the
        // instance was created.
        savedCountView.setText("No. of saved activities: " + activityDatabase.countRecentSavedActivities());



        TextView kpiText = (TextView) contentView.findViewById(R.id.textViewKPI);

    }
    /**
     * Shows a fixed message in a dialog with the custom theme and no buttons; AlertDialog is
     * cancelable by default, so back dismisses it.
     */
    public void ShowAlerts(View view)
    {
        AlertDialog.Builder superBuilder = new AlertDialog.Builder(this,R.style.MyCustomTheme);
        String job = "Check Play Store App To update FieldCRM application";
        superBuilder.setTitle("Alerts");
        superBuilder.setMessage(job);

        superBuilder.show();

    }
    /**
     * false enables the icon, swaps in the alert drawable and attaches the expand animation; true
     * only disables the icon and leaves its drawable as it was. A null argument throws when it is
     * unboxed for the test.
     */
    void updateAlertIcon (Boolean alertButton){
        alertIcon = (ImageView) findViewById((R.id.imageView5));
        if (!alertButton) {
            alertIcon.setEnabled(true);
            alertIcon.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_alert_icon_2));
            Animation expand = AnimationUtils.loadAnimation(this, R.animator.expand_in);
            alertIcon.setAnimation(expand);
        } else {
            alertIcon.setEnabled(false);
        }
    }
    /**
     * Checks if the app is up to date using firebase remote config.
     */
    public  Boolean isAppUpToDate() {
        try {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            int updateApp = 0;

            // When the check_app_version flag is off, no comparison is made and the app counts as
            // up to date.
            if (mFirebaseRemoteConfig.getBoolean("check_app_version")) {

                // The remote number is read as a double and cut to an int, so 12.9 becomes 12.
                // With 13 remotely and an installed versionCode of 12 the result is false; with 12
                // against 12 it is true.
                updateApp = (int) mFirebaseRemoteConfig.getDouble("app_version_number");

                if (updateApp > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                    return false;
                }

                return true;
            }

            return true;
        }
        catch (Exception ex) {
            // Any failure, such as a missing package entry, is logged and falls through to true,
            // so an error never reports the app as out of date.
            com.crashlytics.android.Crashlytics.logException(ex);
        }

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Both flags are cleared before the task starts, so one resume runs a single
            // ActivitiesLoadTask even when both are set, and the next resume runs none unless
            // something sets a flag again.
            if (needsRefresh || needsReload) {
                if (needsRefresh) {
                    needsRefresh = false;
                }

                if (needsReload) {
                    needsReload = false;
                }

                ActivitiesLoadTask tsk = new ActivitiesLoadTask(this);

                tsk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            // After logging, the exception goes to the default uncaught-exception handler, which
            // on Android normally ends the process.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
    /**
     * Reads the airplane-mode setting with 0 as the default when none is stored; only a value of 1
     * shows a non-cancelable dialog whose two buttons are handled by AirplaneSettingsListener and
     * ExitDialogListener.
     */
    public void checkAirplaneMode(Context context) {

        boolean isAirplaneModeOn = false;

        // Below API 17 the value lives in Settings.System; from API 17 on it is read from
        // Settings.Global, where the platform moved it.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {

            isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        }
        else {
            isAirplaneModeOn = Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        }

        if (isAirplaneModeOn) {
            // offer to open the airplane mode settings
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Airplane settings");
            alertDialogBuilder.setMessage("Airplane mode is enabled. Do you want to go to settings menu?");
            alertDialogBuilder.setPositiveButton("Settings",new AirplaneSettingsListener(this, context));
            alertDialogBuilder.setNegativeButton("Cancel",new ExitDialogListener(this , context));
            alertDialogBuilder
                    .setCancelable(false);

            // create alert dialog
            final AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            DialogUtils.showDialog(alertDialog, this);

        }

    }
    public void GoToContacts(View v){
        Intent intent = new Intent(this, CoverageListActivity.class);
        startActivity(intent);
    }
    /**
     * pos must be a valid index into visitList; the physician is loaded by the item's physician id
     * and sent to ContactActivity under the MyPhysician key.
     */
    public void openContact(int pos){
        VisitItem visitItem = visitList.get(pos);
        Physician physician = physicianRepo.getPhysicianFrequencyById(visitItem.getPhysicianId());
        Intent intent = new Intent(this, ContactActivity.class);
        intent.putExtra("MyPhysician", physician);
        startActivity(intent);
    }
    public void GoToCalendar(View view){
        Intent intent = new Intent(this, CalenderTest.class);
        startActivity(intent);
    }
    /**
     * Starts LoginTask only when AppUtils holds no login session and the network is available; the
     * request is a JSON object with UserName and Password keys, and loginScreen is handed to the
     * task. With a session present, no task is started.
     */
    public void Sync( View v){
        JSONObject auth = new JSONObject();
        LoginResult authResult = AppUtils.getLoginSession(this);
        if ( authResult == null ){
            if (NetworkUtils.isNetworkAvailable(this)){
                try {
                    auth.put("UserName", "USERNAME_PLACEHOLDER");
                    auth.put("Password", "PASSWORD_PLACEHOLDER");
                } catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }
                LoginTask loginTask = new LoginTask(loginScreen);
                // Plain execute runs on AsyncTask's default serial executor, so this task waits
                // behind any other task queued that way.
                loginTask.execute(new JSONObject[]{auth});
            }
        }else {
            String uName = authResult.getLogin().toString();
            if ( uName.equals("USERNAME_PLACEHOLDER")){
                authResult.getPassword().toString().equals("PASSWORD_PLACEHOLDER");
            }
        }
    }
    /**
     * Opens MedRepActivity with an empty visit plan holding one new Physician whose id is 0, one
     * new LegalEntity and one new Activity2; the same PhysicianList goes under the Physician,
     * LegalEntity and Activity keys.
     */
    public void GoToActivity(View view){
        Physician physician = new Physician();

        LegalEntity pharmacyItem = new LegalEntity();
        Activity2 activity = new Activity2();
        physician.setID(0);
        ArrayList<Physician> physicians = new ArrayList<Physician>();
        ArrayList<LegalEntity> pharmacies = new ArrayList<LegalEntity>();
        ArrayList<Activity2> activities = new ArrayList<Activity2>();
        physicians.add(physician);
        pharmacies.add(pharmacyItem);
        activities.add(activity);
        PhysicianList myVisitPlan = new PhysicianList();
        myVisitPlan.setPhysicians(physicians);
        myVisitPlan.setLegalEntities(pharmacies);
        myVisitPlan.setActivities(activities);

        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", myVisitPlan);
        intent.putExtra("LegalEntity", myVisitPlan);
        String callingActivity = "HomePharmacyActivity";
        intent.putExtra("CallingActivityPage", callingActivity);
        intent.putExtra("Activity", myVisitPlan);

        // makeSceneTransitionAnimation exists from API 21, so older devices start the screen
        // without the transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);

        }
    }
    public void GotoVisitPlanning(View view){
        Intent intent = new Intent(getApplicationContext(), Targeted_Visit_PlanningActivity.class);
        startActivity(intent);
    }
    /**
     * Creates new series and renderers on every call, so a repeat call does not add to earlier
     * points. Charts 1 to 3 are drawn only when their source array exists and the split result is
     * non-null. Chart 4 is always drawn from cyclePercentValues. Charts 5 and 6 are not filled here.
     */
    public void initChartData (){

        graphData1  = new CategorySeries("");
        graphData2  = new CategorySeries("");
        graphData3  = new CategorySeries("");
        graphData4  = new CategorySeries("");
        graphData5  = new CategorySeries("");
        graphData6  = new CategorySeries("");
        renderer1 = new DefaultRenderer();
        renderer2 = new DefaultRenderer();
        renderer3 = new DefaultRenderer();
        renderer4 = new DefaultRenderer();
        chartPoints1b = new DefaultRenderer();
        chartPoints2b = new DefaultRenderer();
        double[] splitValue1 ,splitValue2  ;
        if (graphValues1 != null ) {
            splitValue1 = salesChartBuilder.splitPercentTertiary(graphValues1);
            if (splitValue1 != null ){
                drawChartSeries(splitValue1, 1);
            }
        }
        if (graphValues2 != null) {
            splitValue2 = salesChartBuilder.splitPercentTertiary(graphValues2);
            if (splitValue2 != null ){
                drawChartSeries(splitValue2, 2);
            }
        }
        if (graphValues3 != null) {
            splitValue2 = salesChartBuilder.splitPercentTertiary(graphValues3);
            if (splitValue2 != null ){
                drawChartSeries(splitValue2, 3);
            }
        }
        // With cyclePercentValues still at its initial 0.0 and 0.0, chart 4 gets two zero-sized
        // slices.
        drawChartSeries( cyclePercentValues, 4 );

    }

    /**
     * Each value is handed to its addGraphNPoint on its own; each call replaces that draw area's
     * chart with one that holds the values so far. Numbers outside 1 to 6 do nothing.
     */
    public void drawChartSeries(double[] values, int chartNumber) {

        // values must not be null for numbers 1 to 6, since reading values.length on null throws;
        // an empty array adds nothing and leaves the draw area as it was.
        switch (chartNumber) {
            case 1:
                for (int i = 0; i < values.length; i++) {
                    addGraph1Point(values[i]);
                }
                break;

            case 2:
                for (int i = 0; i < values.length; i++) {
                    addGraph2Point(values[i]);
                }
                break;

            case 3:
                for (int i = 0; i < values.length; i++) {
                    addGraph3Point(values[i]);
                }
                break;
            case 4:
                for (int i = 0; i < values.length; i++) {
                    addGraph4Point(values[i]);
                }
                break;
            case 5:
                for (int i = 0; i < values.length; i++) {
                    addGraph5Point(values[i]);
                }
                break;

            case 6:
                for (int i = 0; i < values.length; i++) {
                    addGraph6Point(values[i]);
                }
                break;
        }
    }
    /**
     * The bitmap size comes from the width and height passed in; ARGB_8888 takes four bytes per
     * pixel, so a 1000 by 500 capture needs 2,000,000 bytes.
     */
    private Bitmap captureView(View srcView, int viewWidth, int viewHeight) {
        //Create a bitmap matching srcView's size.
        Bitmap bitmap =             Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        //Allocate a canvas draw operations on and attach
        //the just created bitmap.
        Canvas dstCanvas = new    Canvas(bitmap);
        //Layout the view, just in case it is programmatically
        //created and has never been laid out yet.
        srcView.layout(0, 0, viewWidth, viewHeight);
        //Render srcView and all of its children onto dstCanvas.
        srcView.draw(dstCanvas);
        return bitmap;
    }
    /**
     * Shows a toast, then returns from the enlarged chart to the grid as the large container's
     * listener does.
     */
    public void imageClicked (View v){
        Toast.makeText(getApplicationContext(), "aaaaaaaa", Toast.LENGTH_LONG).show();
        graphLargerContainer.setVisibility(View.GONE);
        allGraphsContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the tapped small chart alone in the large area. A view has one parent only, so the
     * chart leaves its draw area first: the "chart_graph_N" tags that the listeners search for
     * are never set.
     */
    void enlarge(View chart) {
        if (chart.getParent() != null) {
            ((ViewGroup) chart.getParent()).removeView(chart);
        }
        // Clearing first keeps a single chart in the large area; the previous one is dropped from
        // view, not returned to its small draw area.
        largeDrawArea.removeAllViews();
        largeDrawArea.addView(chart);
    }

    /**
     * Builds a separate pie chart from a copy of data's values with its own renderer, so the given
     * series and the shared renderers are left as they were; the chart has a single series
     * renderer, colored from the copy's item count.
     */
    public GraphicalView createChart(CategorySeries data) {
        LinearLayout parentLayout = new LinearLayout(getApplicationContext());
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        CategorySeries graph1 = new CategorySeries("");
        for (int count = 0; count < data.getItemCount(); count++) {
            graph1.add(data.getValue(count));
        }
        DefaultRenderer myRenderer = new DefaultRenderer();
        // Slices start at 180 degrees here, while the addGraphNPoint charts start at 270.
        myRenderer.setStartAngle(180f);
        myRenderer.n(false);
        myRenderer.setLabelsColor(Color.BLACK);
        myRenderer.a(true);
        myRenderer.q(true);
        myRenderer.h(false);
        myRenderer.c(false);
        SimpleSeriesRenderer style = new SimpleSeriesRenderer();
        // The color index wraps over the two entries of chartColors: 1 gives (1-1)%2 = 0, 2 gives
        // 1, 3 gives 0 again. getItemCount() must return at least 1 here, because in Java -1 % 2 is
        // -1, and that is not a valid array index.
        style.setColor(chartColors[
                ((graph1.getItemCount() - 1) %
                        chartColors.length)]);
        style.d(false);
        myRenderer.addSeriesRenderer(style);
        final GraphicalView view = ChartFactory.getPieChartView(getApplicationContext(), graph1, myRenderer);
        view.repaint();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graphLargerContainer.setVisibility(View.VISIBLE);
                allGraphsContainer.setVisibility(View.GONE);

                chart1 = graph1DrawArea.findViewWithTag("chart_graph_1");
                if (chart1 != null) {
                    graph1DrawArea.removeView(chart1);
                }

                // Unlike enlarge, this listener does not clear largeDrawArea first, so each tap
                // adds the view after whatever is already there.
                largeDrawArea.addView(view);
            }
        });
        return view ;
    }
    /**
     * Each call appends one value to graphData1 and one SimpleSeriesRenderer to renderer1, keeping
     * their counts equal, then builds a fresh pie view and swaps it into graph1DrawArea. For three
     * values in a row the slices take chartColors entries 0, 1, 0, and only the third view built
     * stays on screen.
     */
    public void addGraph1Point(double value) {

        // These renderer settings are the same on every call, so after the first point setting
        // them again changes nothing.
        renderer1.setStartAngle(270f);
        renderer1.n(false);
        renderer1.setLabelsColor(Color.BLACK);
        // Label size scales with screen density: 16 px at density 1.0 and 32 px at density 2.0.
        renderer1.setLabelsTextSize(getApplicationContext().getResources().getDisplayMetrics().density * 16);
        renderer1.a(true);
        renderer1.q(true);
        renderer1.o(true);
        renderer1.h(false);
        renderer1.c(false);
        renderer1.setScale(1.3f);



        graphData1.add(value);


        SimpleSeriesRenderer style1 = new SimpleSeriesRenderer();
        style1.setColor(chartColors[
                ((graphData1.getItemCount() - 1) %
                        chartColors.length)]);
        style1.d(false);

        renderer1.addSeriesRenderer(style1);

            // A new view is made for each point, and it picks up the whole series so far.
            chart1 = ChartFactory.getPieChartView(this, graphData1, renderer1);
            chart1.repaint();
            // Clearing the area first drops the view built for the previous point, so only the
            // latest chart is shown.
            graph1DrawArea.removeAllViews();
            graph1DrawArea.addView(chart1,  new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // v is the tapped chart; enlarge moves it out of graph1DrawArea into the large area,
            // so the small slot for chart 1 stays empty until addGraph1Point runs again. The toast
            // appears on every tap.
            chart1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "The Chart is still being generated. Please try again later", Toast.LENGTH_SHORT).show();

                    graphLargerContainer.setVisibility(View.VISIBLE);
                    allGraphsContainer.setVisibility(View.GONE);

                    chart2 = graph2DrawArea.findViewWithTag("chart_graph_2");
                    chart3 = graph3DrawArea.findViewWithTag("chart_graph_3");
                    chart4 = graph4DrawArea.findViewWithTag("chart_graph_4");
                    chart5 = graph5DrawArea.findViewWithTag("chart_graph_5");
                    chart6 = graph6DrawArea.findViewWithTag("chart_graph_6");
                    if (chart2 != null) {
                        graph2DrawArea.removeView(chart2);
                    }
                    if (chart3 != null) {
                        graph3DrawArea.removeView(chart3);
                    }
                    if (chart4 != null) {
                        graph4DrawArea.removeView(chart4);
                    }
                    if (chart5 != null) {
                        graph5DrawArea.removeView(chart5);
                    }
                    if (chart6 != null) {
                        graph6DrawArea.removeView(chart6);
                    }
                    enlarge(v);
                }
            });

    }
    /**
     * Same steps as addGraph1Point, on graphData2, renderer2 and graph2DrawArea, with chart2
     * holding the newest view.
     */
    public void addGraph2Point(double value) {

        renderer2.setStartAngle(270f);
        renderer2.n(false);
        renderer2.setLabelsColor(Color.BLACK);
        renderer2.setLabelsTextSize(getApplicationContext().getResources().getDisplayMetrics().density * 16);
        renderer2.a(true);
        renderer2.q(true);
        renderer2.o(true);
        renderer2.h(false);
        renderer2.c(false);

        renderer2.setScale(1.3f);
        graphData2.add(value);


        SimpleSeriesRenderer style1 = new SimpleSeriesRenderer();
        style1.setColor(chartColors[
                ((graphData2.getItemCount() - 1) %
                        chartColors.length)]);
        style1.d(false);
        renderer2.addSeriesRenderer(style1);

        chart2 = ChartFactory.getPieChartView(this, graphData2, renderer2);
        chart2.repaint();
        graph2DrawArea.removeAllViews();
        graph2DrawArea.addView(chart2,  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), "The Chart is still being generated. Please try again later", Toast.LENGTH_SHORT).show();

                graphLargerContainer.setVisibility(View.VISIBLE);
                allGraphsContainer.setVisibility(View.GONE);

                chart1 = graph1DrawArea.findViewWithTag("chart_graph_1");
                chart3 = graph3DrawArea.findViewWithTag("chart_graph_3");
                chart4 = graph4DrawArea.findViewWithTag("chart_graph_4");
                chart5 = graph5DrawArea.findViewWithTag("chart_graph_5");
                chart6 = graph6DrawArea.findViewWithTag("chart_graph_6");
                if (chart1 != null) {
                    graph1DrawArea.removeView(chart1);
                }
                if (chart3 != null) {
                    graph3DrawArea.removeView(chart3);
                }
                if (chart4 != null) {
                    graph4DrawArea.removeView(chart4);
                }
                if (chart5 != null) {
                    graph5DrawArea.removeView(chart5);
                }
                if (chart6 != null) {
                    graph6DrawArea.removeView(chart6);
                }
                enlarge(v);
            }
        });
    }
    /**
     * Same steps as addGraph1Point for chart 3, on graphData3, renderer3 and graph3DrawArea; its
     * tap listener shows no toast.
     */
    public void addGraph3Point(double value) {

        renderer3.setStartAngle(270f);
        renderer3.n(false);
        renderer3.setLabelsColor(Color.BLACK);
        renderer3.setLabelsTextSize(getApplicationContext().getResources().getDisplayMetrics().density * 16);
        renderer3.q(true);
        // The value is added between the renderer setters; that order has no effect, since the
        // view is built only after all of them.
        graphData3.add(value);
        renderer3.h(false);
        renderer3.c(false);
        renderer3.o(true);
        renderer3.setScale(1.3f);

        SimpleSeriesRenderer style1 = new SimpleSeriesRenderer();
        style1.setColor(chartColors[
                ((graphData3.getItemCount() - 1) %
                        chartColors.length)]);

        renderer3.addSeriesRenderer(style1);

        chart3 = ChartFactory.getPieChartView(this, graphData3, renderer3);
        chart3.repaint();
        graph3DrawArea.removeAllViews();
        graph3DrawArea.addView(chart3,  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                graphLargerContainer.setVisibility(View.VISIBLE);
                allGraphsContainer.setVisibility(View.GONE);

                chart2 = graph2DrawArea.findViewWithTag("chart_graph_2");
                chart1 = graph1DrawArea.findViewWithTag("chart_graph_1");
                chart4 = graph4DrawArea.findViewWithTag("chart_graph_4");
                chart5 = graph5DrawArea.findViewWithTag("chart_graph_5");
                chart6 = graph6DrawArea.findViewWithTag("chart_graph_6");
                if (chart2 != null) {
                    graph2DrawArea.removeView(chart2);
                }
                if (chart1 != null) {
                    graph1DrawArea.removeView(chart1);
                }
                if (chart4 != null) {
                    graph4DrawArea.removeView(chart4);
                }
                if (chart5 != null) {
                    graph5DrawArea.removeView(chart5);
                }
                if (chart6 != null) {
                    graph6DrawArea.removeView(chart6);
                }
                enlarge(v);
            }
        });

    }


    /**
     * Same steps for chart 4, on graphData4, renderer4 and graph4DrawArea; initChartData feeds it
     * from cyclePercentValues.
     */
    public void addGraph4Point(double value) {

        renderer4.setStartAngle(270f);
        renderer4.n(false);
        renderer4.setLabelsColor(Color.BLACK);
        renderer4.setLabelsTextSize(getApplicationContext().getResources().getDisplayMetrics().density * 16);
        renderer4.q(true);

        graphData4.add(value);
        renderer4.h(false);
        renderer4.c(false);
        renderer4.o(true);
        renderer4.setScale(1.3f);

        SimpleSeriesRenderer style1 = new SimpleSeriesRenderer();
        style1.setColor(chartColors[
                ((graphData4.getItemCount() - 1) %
                        chartColors.length)]);

        renderer4.addSeriesRenderer(style1);

        chart4 = ChartFactory.getPieChartView(this, graphData4, renderer4);
        chart4.repaint();
        graph4DrawArea.removeAllViews();
        graph4DrawArea.addView(chart4,  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            chart4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    graphLargerContainer.setVisibility(View.VISIBLE);
                   allGraphsContainer.setVisibility(View.GONE);

                    chart2 = graph2DrawArea.findViewWithTag("chart_graph_2");
                    chart3 = graph3DrawArea.findViewWithTag("chart_graph_3");
                    chart1 = graph1DrawArea.findViewWithTag("chart_graph_1");
                    chart5 = graph5DrawArea.findViewWithTag("chart_graph_5");
                    chart6 = graph6DrawArea.findViewWithTag("chart_graph_6");
                    if (chart2 != null) {
                        graph2DrawArea.removeView(chart2);
                    }
                    if (chart3 != null) {
                        graph3DrawArea.removeView(chart3);
                    }
                    if (chart1 != null) {
                        graph1DrawArea.removeView(chart1);
                    }
                    if (chart5 != null) {
                        graph5DrawArea.removeView(chart5);
                    }
                    if (chart6 != null) {
                        graph6DrawArea.removeView(chart6);
                    }
                    enlarge(v);
                }
            });

    }
    /**
     * Same steps for chart 5, on graphData5 and the renderer chartPoints1b, drawn into
     * graph5DrawArea.
     */
    public void addGraph5Point(double value) {

        chartPoints1b.setStartAngle(270f);
        chartPoints1b.n(false);
        chartPoints1b.setLabelsColor(Color.BLACK);
        chartPoints1b.setLabelsTextSize(getApplicationContext().getResources().getDisplayMetrics().density * 16);
        chartPoints1b.q(true);
        graphData5.add(value);

        chartPoints1b.h(false);
        chartPoints1b.c(false);
        chartPoints1b.o(true);
        chartPoints1b.setScale(1.3f);


        SimpleSeriesRenderer style1 = new SimpleSeriesRenderer();
        style1.setColor(chartColors[
                ((graphData5.getItemCount() - 1) %
                        chartColors.length)]);

        chartPoints1b.addSeriesRenderer(style1);

        chart5 = ChartFactory.getPieChartView(this, graphData5, chartPoints1b);
        chart5.repaint();
        graph5DrawArea.removeAllViews();
        graph5DrawArea.addView(chart5,  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                graphLargerContainer.setVisibility(View.VISIBLE);
                allGraphsContainer.setVisibility(View.GONE);

                chart2 = graph2DrawArea.findViewWithTag("chart_graph_2");
                chart3 = graph3DrawArea.findViewWithTag("chart_graph_3");
                chart4 = graph4DrawArea.findViewWithTag("chart_graph_4");
                chart1 = graph1DrawArea.findViewWithTag("chart_graph_1");
                chart6 = graph6DrawArea.findViewWithTag("chart_graph_6");
                if (chart2 != null) {
                    graph2DrawArea.removeView(chart2);
                }
                if (chart3 != null) {
                    graph3DrawArea.removeView(chart3);
                }
                if (chart4 != null) {
                    graph4DrawArea.removeView(chart4);
                }
                if (chart1 != null) {
                    graph1DrawArea.removeView(chart1);
                }
                if (chart6 != null) {
                    graph6DrawArea.removeView(chart6);
                }
                enlarge(v);
            }
        });

    }
    /**
     * Same steps for chart 6, on graphData6 and the renderer chartPoints2b, drawn into
     * graph6DrawArea.
     */
    public void addGraph6Point(double value) {

        chartPoints2b.setStartAngle(270f);
        chartPoints2b.n(false);
        chartPoints2b.setLabelsColor(Color.BLACK);
        chartPoints2b.setLabelsTextSize(getApplicationContext().getResources().getDisplayMetrics().density * 16);
        chartPoints2b.q(true);
        graphData6.add(value);
        chartPoints2b.h(false);
        chartPoints2b.c(false);
        chartPoints2b.o(true);
        chartPoints2b.setScale(1.3f);


        SimpleSeriesRenderer style1 = new SimpleSeriesRenderer();
        style1.setColor(chartColors[
                ((graphData6.getItemCount() - 1) %
                        chartColors.length)]);
        chartPoints2b.addSeriesRenderer(style1);

        chart6 = ChartFactory.getPieChartView(this, graphData6, chartPoints2b);
        chart6.repaint();
        graph6DrawArea.removeAllViews();
        graph6DrawArea.addView(chart6,  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                graphLargerContainer.setVisibility(View.VISIBLE);
                allGraphsContainer.setVisibility(View.GONE);
                chart2 = graph2DrawArea.findViewWithTag("chart_graph_2");
                chart3 = graph3DrawArea.findViewWithTag("chart_graph_3");
                chart4 = graph4DrawArea.findViewWithTag("chart_graph_4");
                chart5 = graph5DrawArea.findViewWithTag("chart_graph_5");
                chart1 = graph1DrawArea.findViewWithTag("chart_graph_1");
                if (chart2 != null) {
                    graph2DrawArea.removeView(chart2);
                }
                if (chart3 != null) {
                    graph3DrawArea.removeView(chart3);
                }
                if (chart4 != null) {
                    graph4DrawArea.removeView(chart4);
                }
                if (chart5 != null) {
                    graph5DrawArea.removeView(chart5);
                }
                if (chart1 != null) {
                    graph1DrawArea.removeView(chart1);
                }
                enlarge(v);
            }
        });

    }
    /**
     * Starts ChartDataTask on the thread pool and returns at once; the caller does not wait for it
     * to finish.
     */
    public void loadDataAsync(){
        ChartDataTask chartDataTask = new ChartDataTask(this);
        chartDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Casts each value toward zero: 2.9 gives 2 and -2.9 gives -2. Values beyond the int range
     * clamp to Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0. Both null and an empty array
     * return null, not an empty array.
     */
    public int[] toIntArray(double[] myValues ) {
        int[] goalRates ;
        if (myValues != null && myValues.length > 0) {
            goalRates = new int[myValues.length];
            for (int i = 0; i < myValues.length; i++) {
                goalRates[i] = (int) myValues[i];
            }
        } else {
            goalRates = null ;
        }
        return goalRates ;
    }
    /**
     * Every int converts to a double exactly; as in toIntArray, null and empty input both return
     * null.
     */
    public double[] toDoubleArray(int[] myValues ) {
        double[] result ;
        if (myValues != null && myValues.length > 0) {
            result = new double[myValues.length];
            for (int i = 0; i < myValues.length; i++) {
                result[i] = (double) myValues[i];
            }
        } else {
            result = null ;
        }
        return result ;
    }
    /**
     * Called once from onCreate; getMetrics reports the area available to the app, which can be
     * smaller than the panel when system bars take space.
     */
    public void readScreenSize(){
        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d= w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight  = metrics.heightPixels;
    }
    // Builds the header row of the table
    public void buildHeaderRow (){

        // This local hides the headerRow field, so the layout's HeaderRow view stays hidden while
        // this new row goes into rowsContainer.
        LinearLayout headerRow = new LinearLayout(getApplicationContext());
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        TableLayout.LayoutParams headerLayoutParams = new  TableLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        headerRow.setLayoutParams(headerLayoutParams);
        TextView headerCell ;
        TextView lastCell ;
        TableLayout.LayoutParams cellLayoutParams = new  TableLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.1);
        TableLayout.LayoutParams lastCellLayoutParams = new  TableLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.2);
        headerCell = new TextView(getApplicationContext());
        lastCell = new TextView(getApplicationContext());
        headerCell.setText(" ");
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.Appcolorspecific3, typedValue, true);
        // The theme color is turned into hex and parsed back. With a full alpha byte, 0xFF336699
        // gives "ff336699", read as the same ARGB color; with alpha 0 the leading zeros drop, so
        // 0x00336699 gives "336699", which parseColor reads as an opaque color.
        headerCell.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(typedValue.data)));
        headerCell.setTextColor(Color.BLACK);
        headerCell.setGravity(Gravity.CENTER);
        headerCell.setLayoutParams(cellLayoutParams);
        headerCell.setTypeface(null , Typeface.BOLD);
        PhysicianFrequencyDao physicianFrequencyDao= new PhysicianFrequencyDao(this);

        List<CoverageItem> coverageItems = physicianFrequencyDao.getAllFrequencies();

        distinctLabels = new ArrayList<String>();

        // Keeps each physician class once, in first-seen order: classes A, B, A, C give A, B, C.
        for (int i = 0; i <coverageItems.size(); i++){
            CoverageItem m=coverageItems.get(i);
            if (!distinctLabels.contains(m.getPhysicianClass()) )
            {

                if (m.getPhysicianClass().replaceAll(" ", "").length() >= 0) {

                distinctLabels.add(m.getPhysicianClass());

            }}

        }

        headerRow.addView(headerCell);

        // One TextView per distinct class, so the header holds the blank first cell, one label per
        // class and then the Net Total cell.
        labelViews = new TextView[distinctLabels.size()];

         for (int k = 0; k < distinctLabels.size(); k++) {


             String entry = distinctLabels.get(k);
             // Label cells take the activity as context and so its theme, while the other cells
             // here use the application context, which does not carry the activity theme.
             labelViews[k] = new TextView(this);
             labelViews[k].setText(entry);
             labelViews[k].setTextColor(Color.BLACK);
             labelViews[k].setLayoutParams(cellLayoutParams);
             labelViews[k].setGravity(Gravity.CENTER);
             labelViews[k].setLines(1);
             labelViews[k].setTypeface(null, Typeface.BOLD);

             // Widths below 700 px get 8 sp text and widths above 1000 px get 14 sp; a width from
             // 700 to 1000, such as 720, keeps the default size.
             if (screenWidth < 700) {
                 labelViews[k].setTextSize(8);
             }
             if (screenWidth > 1000) {
                 labelViews[k].setTextSize(14);
             }
             headerRow.addView(labelViews[k]);
        }
        lastCell.setText("Net Total");
        lastCell.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(typedValue.data)));
        lastCell.setTextColor(Color.BLACK);
        lastCell.setLayoutParams(cellLayoutParams);
        lastCell.setGravity(Gravity.CENTER);
        lastCell.setTypeface(null, Typeface.BOLD);

        // The same thresholds set the first cell's minimum width to 50 or 120 px and the text size
        // of the first and last cells.
        if (screenWidth < 700){headerCell.setMinimumWidth(50); headerCell.setTextSize(8); lastCell.setTextSize(8);}
        else if( screenWidth > 1000 ){headerCell.setMinimumWidth(120); headerCell.setTextSize(14); lastCell.setTextSize(14);}
        headerRow.addView(lastCell);
        // Each call adds another header row; nothing here removes an earlier one.
        rowsContainer.addView(headerRow);
    }

    /**
     * Adds one row: a label cell, then one cell per value, then a 1 px white divider. With isInt,
     * 3.7 shows as 3; without it, 3.7 shows as 3.7 and 5.0 as 5.0.
     */
    public void addTableRow(double[] values, int rowType, String rowLabel, boolean isInt){

        int backColor = 0 ;
        TypedValue typedValue = new TypedValue();
        // rowType 1, 2 and 3 pick a theme color; for any other value backColor stays 0, which
        // becomes "#0", and parseColor accepts only six or eight hex digits, so it throws.
        switch (rowType){
            case 1:
                getTheme().resolveAttribute(R.attr.Appcolorspecific4, typedValue, true);
                backColor =  typedValue.data;
                break;
            case  2:
                getTheme().resolveAttribute(R.attr.Appcolorspecific1, typedValue, true);
                backColor = typedValue.data;
                break;
            case  3:
                getTheme().resolveAttribute(R.attr.Appcolorspecific6, typedValue, true);
                backColor = typedValue.data;
                break;
            default:
                break;
        }
        currentRow = new LinearLayout(getApplicationContext());
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        currentRow.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(backColor)));
        TableLayout.LayoutParams cellLayoutParams = new  TableLayout.LayoutParams(  0 , ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.1);
        TableLayout.LayoutParams rowLayoutParams = new  TableLayout.LayoutParams(  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currentRow.setLayoutParams(rowLayoutParams);

        headerCell = new TextView(getApplicationContext());
        headerCell.setText(rowLabel);
        headerCell.setTypeface(null , Typeface.BOLD);
        ViewGroup.LayoutParams headerCellParams = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (screenWidth < 700){headerCell.setMinimumWidth(50); headerCell.setTextSize(8);}
        else if( screenWidth > 1000 ){headerCell.setMinimumWidth(120); headerCell.setTextSize(14);}
        headerCell.setTextColor(Color.BLACK);
        headerCell.setLines(1);
        headerCell.setLayoutParams(cellLayoutParams);
        currentRow.addView(headerCell);

        // Every cell in the row, the label included, uses the same zero-width params with weight
        // 0.1, so all cells share the row width equally.
        for( int m=0 ; m<values.length ; m++){
            lastCell = new TextView(getApplicationContext());
            if (isInt)
               lastCell.setText(((int) values[m]) + "" );
            else
                lastCell.setText(values[m] + "" );

            if (screenWidth < 700){ lastCell.setTextSize(8);}
            else if( screenWidth > 1000 ){ lastCell.setTextSize(14); }
            lastCell.setTextColor(Color.BLACK);
            lastCell.setLayoutParams(cellLayoutParams);
            lastCell.setGravity(Gravity.CENTER);
            lastCell.setLines(1);
            currentRow.addView(lastCell);

        }
        rowsContainer.addView(currentRow);
        // A divider follows every row, so n rows add n dividers.
        addDivider(getResources().getColor(R.color.white), 1);

    }
    /**
     * color is an ARGB int sent through the same hex round trip as the table cells; height is in
     * raw pixels and the width fills the container.
     */
    void addDivider(int color, int height) {

        View v = new View(this);
        v.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(color)));
        TableLayout.LayoutParams params = new  TableLayout.LayoutParams(  TableLayout.LayoutParams.MATCH_PARENT, height);
        v.setLayoutParams(params);
        rowsContainer.addView(v);
    }
    /**
     * position must index visitList. The item's legal entity, its void activity by item id and its
     * physician are each looked up; the intent carries fromF2f true and HomePharmacyActivity as
     * the calling page.
     */
    public void openMedRepFromVisit(int position){
        VisitItem adhocItem = visitList.get(position);
        LegalEntity pharmacy = legalEntityDao.getById(adhocItem.getLegalEntityId() );
        Activity2 activity = activityDatabase.getVoidActivityById( adhocItem.getId() );
        Physician physician = physicianRepo.getPhysicianFrequencyById(adhocItem.getPhysicianId() );
        ArrayList<Physician> physicians = new ArrayList<Physician>();
        physicians.add(physician);
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", pharmacy);
        String callingActivity = "HomePharmacyActivity";
        intent.putExtra("CallingActivityPage", callingActivity);
        intent.putExtra("Activity", activity);
        intent.putExtra("fromF2f",true );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);

        }

    }
    /**
     * Runs the same lookups, sends the same extras and uses the same transition as
     * openMedRepFromVisit.
     */
    public void openMedRepFromCoverage(int position){
        VisitItem adhocItem = visitList.get(position);
        LegalEntity pharmacy = legalEntityDao.getById(adhocItem.getLegalEntityId() );
        Activity2 activity = activityDatabase.getVoidActivityById( adhocItem.getId() );
        Physician physician = physicianRepo.getPhysicianFrequencyById(adhocItem.getPhysicianId() );
        ArrayList<Physician> physicians = new ArrayList<Physician>();
        physicians.add(physician);
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", pharmacy);
        String callingActivity = "HomePharmacyActivity";
        intent.putExtra("CallingActivityPage", callingActivity);
        intent.putExtra("Activity", activity);
        intent.putExtra("fromF2f",true );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);

        }

    }
    /**
     * Collects every physician tied to the item's activity through GroupVisitPhysicianDao,
     * skipping ids with no physician record; if the activity lookup returns null, activity.getId()
     * throws. Opens MedRepActivity with fromF2f false, HomeFTFActivity as the calling page, and no
     * scene transition.
     */
    public void openMedRepFtf(int position){
        VisitItem ftfItem = visitList.get(position);
        LegalEntity pharmacy = legalEntityDao.getById(ftfItem.getLegalEntityId() );
        Activity2 activity = activityDatabase.getVoidActivityById( ftfItem.getId() );
        GroupVisitPhysicianDao groupVisitPhysicianDao = new GroupVisitPhysicianDao(this);
        List<ActivityItem> activityDetail = groupVisitPhysicianDao.getByActivityId(activity.getId());
        ArrayList<Physician> physicians = new ArrayList<Physician>();
        PhysicianRepository physicianRepository = new PhysicianRepository(this);
        for (ActivityItem item: activityDetail){
            Physician physician = physicianRepository.getPhysicianFrequencyById(item.getPhysicianId());
            if (physician == null ){continue;}
            physicians.add(physician);
        }
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        physicianList.setActivities(null);
        physicianList.setProducts(null);
        physicianList.setLegalEntities(null);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", pharmacy);
        intent.putExtra("Activity", activity);
        intent.putExtra("fromF2f",false );
        startActivity(intent);

    }
    /**
     * Sends every physician returned for the item's speciality id and legal entity id, with
     * fromF2f false and no scene transition.
     */
    public void openMedRepFromPlan(int position){
        VisitItem ftfItem = visitList.get(position);
        LegalEntity pharmacy = legalEntityDao.getById(ftfItem.getLegalEntityId() );
        Activity2 activity = activityDatabase.getVoidActivityById( ftfItem.getId() );
        ArrayList<Physician> physicians = visitDao.getDoctorsBySpecialityAndEntity(ftfItem.getSpecialityId(), ftfItem.getLegalEntityId());
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        physicianList.setActivities(null);
        physicianList.setProducts(null);
        physicianList.setLegalEntities(null);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", pharmacy);
        String callingActivity = "HomePharmacyActivity";
        intent.putExtra("CallingActivityPage", callingActivity);
        intent.putExtra("Activity", activity);
        intent.putExtra("fromF2f",false );
        startActivity(intent);
    }
    //---------------------------------------Navigation Drawer Methods
    public void goToContactsActivity(View view) {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }
    /**
     * CLEAR_TOP finishes any activities above an existing Home in the task and brings it forward;
     * a start failure goes to the default uncaught handler after its stack trace is printed.
     */
    public void HomePage1(View view) {
        Intent intent = new Intent(this, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
    /**
     * Targets this same class, so the flags act on any Home4 already in the task, this one
     * included.
     */
    public void HomePage4(View view) {
        Intent intent = new Intent(this, Home4.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
    public void HomePage3(View view) {
        Intent intent = new Intent(this, Home3.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
    public void HomePage2(View view) {
        Intent intent = new Intent(this, Home2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
    public void GoToHome(View v){

    }
    public void gotoCalenderTest(View view) {
        Intent intent = new Intent(this, CalenderTest.class);
        startActivity(intent);
    }
    public void GotoReportsActivity(View view) {
        Intent intent = new Intent(this, ReportActivity.class);
        startActivity(intent);
    }
    /**
     * position must index visitList; the item's legal entity goes to LegalEntityActivity under the
     * MyLegalEntity key.
     */
    public void openLegalEntity(int position){
        VisitItem ftfItem = visitList.get(position);
        LegalEntity pharmacy = legalEntityDao.getById(ftfItem.getLegalEntityId() );
        Intent intent = new Intent(this, LegalEntityActivity.class);
        intent.putExtra("MyLegalEntity", pharmacy);
        startActivity(intent);
    }
    /**
     * Uses the API 21 scene transition as GoToActivity does, and a plain start below that level.
     */
    public void GoToSetting(View v){
        Intent intent = new Intent(this, Setting.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }

    }
    /**
     * Opens a fixed web address with ACTION_VIEW; if no app can handle it, startActivity throws
     * ActivityNotFoundException, which nothing here catches.
     */
    public void SBPWebSite(View v){

        Intent it = new Intent();
        it.setAction(Intent
                .ACTION_VIEW);
        String url = "http://www.vendorcrm.example/";
        it.setData(Uri.parse(url));
        startActivity(it);
    }

    /**
     * The address comes from the first CorporateDao row; an empty list, a bad value or no handling
     * app only prints a stack trace.
     */
    public void PhoenixWebSite(View v){
        try {
            Intent it = new Intent();
            it.setAction(Intent
                    .ACTION_VIEW);
            List<AppSettings> compinfo = new CorporateDao(this).getAll();
            String url = compinfo.get(0).getCompanyWebSite();
            it.setData(Uri.parse(url));
            startActivity(it);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    public void Facebook(View v){
        startActivity(buildFacebookIntent(getApplicationContext()));
    }
    /**
     * getPackageInfo throws NameNotFoundException when the named package is not installed, so the
     * catch returns a web intent instead of the app link; the builders below follow the same
     * pattern.
     */
    public static Intent buildFacebookIntent(Context context){
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>"));
        } catch (Exception e){
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        }
    }
    public void Twitter(View v){
        startActivity(buildTwitterIntent(getApplicationContext()));
    }
    public static Intent buildTwitterIntent(Context context){
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            return new Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
        } catch (Exception e){
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
        }
    }
    public void Linkedin(View v){
        startActivity(buildLinkedinIntent(getApplicationContext()));
    }
    public static Intent buildLinkedinIntent(Context context){
        try {
            context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://you"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e){
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
        }
    }
    public void Skype(View v){
        startActivity(buildSkypeIntent(getApplicationContext()));
    }
    public static Intent buildSkypeIntent(Context context){
        try {
            context.getPackageManager().getPackageInfo("com.skype.raider", 0);
            // Names the app's main class directly, so the intent goes to that one component rather
            // than to any VIEW handler.
            return new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setClassName("com.skype.raider", "com.skype.raider.Main");
        } catch (Exception e){
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
        }
    }
    public void whatsapp(View v){
        shareToWhatsapp(this);
    }

    /**
     * An ACTION_SEND text intent is limited to one package and wrapped in a chooser; when
     * getPackageInfo throws because that package is missing, the catch opens a web page instead.
     */
    public static void shareToWhatsapp(Context context) {

        final PackageManager pm = context.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT HERE");
            context.startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (Exception e){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.whatsapp.com")));
        }

    }

    //=======================================Logout========================================================================================
    public void logout(View view) {
        AppUtils.clearLoggedIn(this);
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }
    /******************************Building News & Alerts Dialog*******************************************************************/
    public void ShowNews(View view) {

        buildNewsDialog();
        DialogUtils.showDialog( newsDialog, this );
    }

    private void buildNewsDialog() {

        newsDialog = new Dialog(this,R.style.MyCustomTheme);
        newsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        newsDialog.setContentView(R.layout.news_dialog);

        newsDialog.setCanceledOnTouchOutside(true);
        newsDialog.setCancelable(true);

        ListView myListView = (ListView) newsDialog.findViewById(R.id.lv_news_dialog_v);

        newsItemClickListener = new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> adapter, View myView, int position, long id) {

            }
        };
        myListView.setOnItemClickListener(newsItemClickListener);
        // The raw cast needs getAllNews to return an ArrayList instance; the static newsItems is
        // replaced on each build.
        newsItems = (ArrayList) newsDao.getAllNews();

        ProductDialogAdapter2 productAdapter = new ProductDialogAdapter2(this, newsItems);

        myListView.setAdapter(productAdapter);


        // Any dismissal, whether by a tap outside, back or code, runs
        // CoverageListDismissListener4.
        newsDialog.setOnDismissListener(new CoverageListDismissListener4(this));
    }

    /**
     * checkLocationSettings returns an empty string when there is nothing to report; any other
     * text shows the settings dialog built by LocationChecker, and a null result throws on equals.
     */
    public void showPendingDialog(){
        locationChecker = new LocationChecker(this);
        if (!locationChecker.checkLocationSettings().equals("")){
            AlertDialog dialog = locationChecker.buildSettingsDialog(this).create();
            DialogUtils.showDialog(dialog, this);

        }

    }

    /**
     * Schedules one sync broadcast to ServiceReceiver with the action "service", 5000 ms after the
     * press, unless a task in MyService.jsonTasks is running; a press at time T fires at about T
     * plus 5 seconds.
     */
    public void ManualSync(View view) {
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(getApplicationContext(),
                0, new Intent (getApplicationContext(), ServiceReceiver.class).setAction("service"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        isServiceRunning(MyService.class);
        for (AsyncTask<JSONObject, Void, String> task : MyService.jsonTasks){
            if (task == null) continue;
            // Status.RUNNING prints as RUNNING, so lowercased it matches "running"; PENDING and
            // FINISHED tasks do not block the new schedule.
            if (task.getStatus().toString().toLowerCase().equals("running") ){
                Toast.makeText(this, "Sync. is already in progress", Toast.LENGTH_SHORT).show();
                AppUtils.logActivity(this, "", "", "press manual sync. , sync is allready in progress");
                return;
            }
        }

        AlarmManager am = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent newIntent = new Intent(getApplicationContext(), ServiceReceiver.class);
        newIntent.setAction("service");
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 and an equal
        // intent before making this one; FLAG_IMMUTABLE is required for PendingIntents from API
        // 31.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast( getApplicationContext() , 0, newIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling first removes any alarm already set for an equal intent, so repeated presses
        // leave one pending alarm rather than several.
        am.cancel(pendingIntent);
        // From API 23 setExactAndAllowWhileIdle may fire while the device is idle; older levels
        // use set, whose timing the system may shift.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
        }
        AppUtils.logActivity(this, "", "", "press manual sync. , the app will try to sync in few seconds");
        Toast.makeText(this, "The app will try to sync in a few seconds", Toast.LENGTH_SHORT).show();
    }

}
