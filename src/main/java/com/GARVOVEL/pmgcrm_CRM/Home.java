/*
 * Drives the home dashboard activity: onCreate inflates the home layout into the drawer, then
 * starts background AsyncTasks that hold Home through a WeakReference and write their results back
 * into its fields and views. Chart work is chained: CycleCompletionTask fills
 * cycleCompletionValues and then calls loadChartData, whose ChartDataLoader appends table rows
 * under the header that buildHeaderRow added earlier and finally calls drawCharts. A one-second
 * clock runs as ClockTimer ticking UiRefreshTask, which posts clockUpdater to the static
 * UiHandler; the lifecycle methods cancel this trio and build it again, since a cancelled Timer
 * cannot be scheduled again. Static fields such as instance, screenWidth, headerTitles, alertItems
 * and the paused and stopped flags carry state between these callbacks, tasks and other screens.
 * The remaining public methods are view click handlers and row openers that start other activities
 * with extras built from today's visit list.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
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
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.adapters.AlertAdapter;
import com.GARVOVEL.pmgcrm_CRM.adapters.ProductDialogAdapter2;
import com.GARVOVEL.pmgcrm_CRM.adapters.TodayVisitAdapter;
import com.GARVOVEL.pmgcrm_CRM.stats.SalesChartBuilder;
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
import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianFrequencyDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PhysicianRepository;
import com.GARVOVEL.pmgcrm_CRM.dao.RosterDao;
import com.GARVOVEL.pmgcrm_CRM.dao.TeamDao;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.CalendarFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.DateFormatFactory;
import com.GARVOVEL.pmgcrm_CRM.helpers.misc.LocationChecker;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityItem;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;
import com.GARVOVEL.pmgcrm_CRM.model.CoverageItem;
import com.GARVOVEL.pmgcrm_CRM.model.Cycle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.pmgcrm_CRM.model.News;
import com.GARVOVEL.pmgcrm_CRM.model.Option;
import com.GARVOVEL.pmgcrm_CRM.model.PersonCycle;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;
import com.GARVOVEL.pmgcrm_CRM.model.PhysicianList;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.login.LoginTask;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONObject;

public class Home extends BaseActivity {

    /**
     * One bold TextView per entry of headerTitles, recreated by every buildHeaderRow call; index i
     * holds the text of headerTitles.get(i).
     */
    public static TextView[] headerCells;
    /**
     * Distinct physician classes in the order PhysicianFrequencyDao returns them, followed by "GV"
     * when the first settings row has the group-visit flag 1. Table rows from ChartDataLoader lay
     * their cells out in this same left-to-right order.
     */
    public static List<String> headerTitles;
    /**
     * Pixel width of the default display, set by readScreenSize. Below 700 the header and table
     * use 8sp text, above 1000 they use 14sp, and from 700 to 1000 inclusive the default size
     * stays.
     */
    public static int screenWidth;
    /**
     * Set in onCreate and cleared in onDestroy; onKeyDown and VersionCheckTask.showVersion read
     * package info through it, so those paths need a live Home.
     */
    public static Home instance;
    /**
     * Created on the main thread in onCreate, onStart and onResumeFragments, so it posts to the
     * main looper; UiRefreshTask reads this static field afresh on each tick.
     */
    private static UiHandler uiHandler;
    /**
     * Replaced rather than rescheduled after each cancel, because a cancelled java.util.Timer
     * rejects new tasks with IllegalStateException.
     */
    private static ClockTimer clockTimer;
    private static UiRefreshTask refreshTask;
    private static int screenHeight;
    /**
     * Set by CycleCompletionTask.loadCycle from the cycle CycleDao returns for today's dd-MM-yyyy
     * date; null when there is none.
     */
    public static Cycle todayPlan;
    /**
     * Whole-number completion percentage as text, written by CycleCompletionTask only when the
     * cycle_completion_per_value view is found.
     */
    static String cycleCompletionText;
    /**
     * Completion percentage cut to a whole number, e.g. 46.7 is stored as 46.0.
     */
    static double cycleCompletionPercent;
    /**
     * Two slice colours; each chart picks entry (item count - 1) % 2, so the first, third and
     * fifth slices share one colour and the others the second.
     */
    private static int[] colorArray = new int[]{Color.parseColor("#34C75B"), Color.parseColor("#EA4335")};
    /**
     * Rows of the alerts popup. showAlerts replaces the whole list only when it enables the alert
     * icon, and ShowAlerts binds whichever list is held at the moment it opens.
     */
    static ArrayList<Option> alertItems = new ArrayList<Option>();
    static boolean alertsOk = true;
    /**
     * Set by onPause and onStop and cleared by onResume, which reloads today's visits only after
     * one of them was set; being static, the flags are shared by every Home instance.
     */
    static boolean paused = false;
    static boolean stopped = false;
    /**
     * Refilled from NewsDao each time showNewsDialog runs.
     */
    public static ArrayList<News> newsItems = new ArrayList<>();

    /**
     * The six series and their renderers are recreated by every drawCharts call, so slices from an
     * earlier load are not carried into the new charts.
     */
    CategorySeries coverageSeries;
    CategorySeries visitedSeries;
    CategorySeries notVisitedSeries;
    CategorySeries targetSeries;
    CategorySeries actualSeries;
    CategorySeries percentSeries;
    DefaultRenderer coverageChartSettings;
    DefaultRenderer visitedChartSettings;
    DefaultRenderer notVisitedChartSettings;
    DefaultRenderer targetChartSettings;
    DefaultRenderer actualChartSettings;
    DefaultRenderer percentChartSettings;
    /**
     * c1Chart to c6Chart hold the last chart view built by plotCoverage, plotVisited,
     * plotNotVisited, plotTarget, plotActual and plotPercent, in that order.
     */
    GraphicalView c1Chart;
    GraphicalView c2Chart;
    GraphicalView c3Chart;
    GraphicalView c4Chart;
    GraphicalView c5Chart;
    GraphicalView c6Chart;
    GraphicalView coverageChart;
    GraphicalView visitsChart;
    GraphicalView visitQualityChart;
    GraphicalView cycleCompletionChart;
    GraphicalView salesVsTargetChart;
    GraphicalView marketShareChart;
    LinearLayout graph1DrawArea;
    LinearLayout graph2DrawArea;
    LinearLayout graph3DrawArea;
    LinearLayout graph4DrawArea;
    LinearLayout graph5DrawArea;
    LinearLayout graph6DrawArea;
    TextView largeGraphTitle;
    LinearLayout graphLargerContainer, allGraphsContainer;
    LinearLayout graph1Layout, graph2Layout, graph3Layout, graph4Layout, graph5Layout, graph6Layout;
    LinearLayout largeDrawArea;
    TextView cycleCompletionView;

    /**
     * Instance handed to LoginTask by Sync.
     */
    Login login = new Login();
    CycleDao planDao = new CycleDao(this);
    TeamDao physicianDao = new TeamDao(this);
    LinearLayout rowContainer, divRow, cellTitles, currentRow;
    TextView rowText, currentCell;
    public ActivityDao activityDao;
    public TodayVisitAdapter todayAdapter;
    public List<VisitItem> todayFtfItems;
    TextView dateText, timeText;
    /**
     * Both formats come from DateFormatFactory in onCreate; timeFormat is read once a second on
     * the main thread to refresh timeText.
     */
    private SimpleDateFormat dateFormat;// dd-MM-yyyy
    SimpleDateFormat timeFormat;// hh:mm:ss a
    public ListView todayListView;
    DecimalFormat decimalFormat;
    ActivityDatabase activityDatabase = new ActivityDatabase(this);
    PhysicianRepository physicianRepository = new PhysicianRepository(this);
    DepartmentFrequencyDao departmentFrequencyDao = new DepartmentFrequencyDao(this);
    LegalEntityDao legalEntityDao = new LegalEntityDao(this);
    DepartmentPhysicianDao departmentPhysicianDao = new DepartmentPhysicianDao(this);
    /**
     * Index 0 is the completed percentage and index 1 the remainder to 100, e.g. {40, 60};
     * CycleCompletionTask fills it and drawCharts plots it as chart 4.
     */
    private double[] cycleCompletionValues = new double[2];

    NewsDao newsDao = new NewsDao(this);
    /**
     * Runnable that UiRefreshTask posts to uiHandler on every timer tick.
     */
    private ClockUpdater clockUpdater = new ClockUpdateTask(this, this);
    List<News> unreadNewsList = new ArrayList<>();
    SalesChartBuilder chartDataHelper;

    /**
     * Counts unsynced records off the UI thread and shows the result in R.id.noacti; onCreate and
     * every RefreshTask completion call it.
     */
    public void loadActivityCount() {
        NotedCountTask task = new NotedCountTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each flag is true when the next tap on its column sorts ascending; every column keeps its
     * own flag, so tapping another column in between does not reset it.
     */
    boolean sortName = true;
    boolean sortTime = true;
    boolean sortStatus = true;
    boolean sortType = true;
    boolean sortLE = true;
    TextView savedActs, kpiText;
    TextView outOfTerritoryText, targetVisitsText, notVisitedText;
    ImageView newsImage;
    /**
     * These three arrays are assigned by ChartDataLoader on its worker thread and read on the UI
     * thread by its onPostExecute and by drawCharts.
     */
    private double[] coverageData;
    private double[] visitPercentData;
    private double[] qualityData;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Today's date in the country time zone as dd-MM-yyyy, set by RefreshTask right before it
     * queries the visits.
     */
    private String todayDate;
    private LinearLayout headerRowLayout;
    ImageView hospitalImage, pharmacyImage, groupImage, twitterImage, linkedinImage, facebookImage;
    private ImageView crmImage;
    TextView versionText;

    BroadcastReceiver broadcastReceiver;
    AlertDialog alertDialog;
    PopupWindow popupWindow;


    /**
     * Reads SyncTime and Syncresponse from the sp_medicalrep_data preferences. The indicator gets
     * circle for the text "true", circle2 for "false" and circle3 for any other value or a missing
     * key; the last-sync text changes only when SyncTime is stored, otherwise it keeps what it
     * showed. Both version branches run the same steps.
     */
    public void showSyncStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String sync = "";
            SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            if (prefs.contains("SyncTime")) {
                sync = prefs.getString("SyncTime", null);
            } else if (!prefs.contains("SyncTime")) {
                sync = null;
            }

            if (prefs.contains("Syncresponse")) {
                View syncresponse = findViewById(R.id.responseboolean);
                if (prefs.getString("Syncresponse", null) != null) {
                    syncresponse.setVisibility(View.VISIBLE);
                    if (prefs.getString("Syncresponse", null).equals("true")) {
                        syncresponse.setBackgroundResource(R.drawable.circle);
                    } else if (prefs.getString("Syncresponse", null).equals("false")) {
                        syncresponse.setBackgroundResource(R.drawable.circle2);
                    } else {
                        syncresponse.setBackgroundResource(R.drawable.circle3);
                    }
                } else {
                    syncresponse.setVisibility(View.VISIBLE);
                    syncresponse.setBackgroundResource(R.drawable.circle3);
                }
            } else if (!prefs.contains("Syncresponse")) {
                View syncresponse = findViewById(R.id.responseboolean);
                syncresponse.setVisibility(View.VISIBLE);
                syncresponse.setBackgroundResource(R.drawable.circle3);
            }

            if (sync != null) {

                TextView syncTime = findViewById(R.id.textViewSynctime);
                syncTime.setText(getString(R.string.homef2f_footer_lastsynctv) + " " + sync);
            }

        } else {
            String sync = "";
            SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
            if (prefs.contains("SyncTime")) {
                sync = prefs.getString("SyncTime", null);
            } else if (!prefs.contains("SyncTime")) {
                sync = null;
            }
            if (prefs.contains("Syncresponse")) {
                View syncresponse = findViewById(R.id.responseboolean);
                if (prefs.getString("Syncresponse", null) != null) {
                    syncresponse.setVisibility(View.VISIBLE);
                    if (prefs.getString("Syncresponse", null).equals("true")) {
                        syncresponse.setBackgroundResource(R.drawable.circle);
                    } else if (prefs.getString("Syncresponse", null).equals("false")) {
                        syncresponse.setBackgroundResource(R.drawable.circle2);
                    } else {
                        syncresponse.setBackgroundResource(R.drawable.circle3);
                    }
                } else {
                    syncresponse.setVisibility(View.VISIBLE);
                    syncresponse.setBackgroundResource(R.drawable.circle3);
                }
            } else if (!prefs.contains("Syncresponse")) {
                View syncresponse = findViewById(R.id.responseboolean);
                syncresponse.setVisibility(View.VISIBLE);
                syncresponse.setBackgroundResource(R.drawable.circle3);
            }

            if (sync != null) {
                TextView syncTime = findViewById(R.id.textViewSynctime);
                syncTime.setText(getString(R.string.homef2f_footer_lastsynctv) + " " + sync);
            }

        }
    }

    /**
     * Stops the clock: cancelling the timer and its task and removing queued clockUpdater posts
     * keeps the updater from touching views after destruction. timeText and instance are cleared
     * before that, so a tick already queued meets null and its exception is swallowed; any failure
     * here is ignored too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeText = null;
        instance = null;
        try {
            clockTimer.cancel();
            refreshTask.cancel();
            uiHandler.removeCallbacks(clockUpdater);

        } catch (Exception ex) {
        }
    }

    /**
     * Each tap flips the order: the first sorts ascending, the next descending. todayFtfItems is
     * sorted in place, so the positions passed to the open* methods follow the new order. A
     * failure, such as visits not loaded yet, is ignored.
     */
    public void SortActType(View v) {
        try {
            FcRankDescComparator comparatorDesc = new FcRankDescComparator(this);
            FcRankAscComparator comparatorAsc = new FcRankAscComparator(this);
            if (sortType) {
                Collections.sort(todayFtfItems, comparatorAsc);
                sortType = false;
            } else {
                Collections.sort(todayFtfItems, comparatorDesc);
                sortType = true;
            }
            todayAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same toggle as SortActType with the name comparators: taps alternate ascending and
     * descending, so three taps give ascending, descending, ascending.
     */
    public void SortName(View v) {
        try {
            FcNameDescComparator comparatorDesc = new FcNameDescComparator(this);
            FcNameAscComparator comparatorAsc = new FcNameAscComparator(this);
            if (sortName) {
                Collections.sort(todayFtfItems, comparatorAsc);
                sortName = false;
            } else {
                Collections.sort(todayFtfItems, comparatorDesc);
                sortName = true;
            }
            todayAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Ascending order uses FcNameAscComparator2 and descending uses FcGroupDescComparator; sortLE
     * alternates between them like the other Sort handlers.
     */
    public void SortLE(View v) {
        try {
            FcGroupDescComparator comparatorDesc = new FcGroupDescComparator(this);
            FcNameAscComparator2 comparatorAsc = new FcNameAscComparator2(this);
            if (sortLE) {
                Collections.sort(todayFtfItems, comparatorAsc);
                sortLE = false;
            } else {
                Collections.sort(todayFtfItems, comparatorDesc);
                sortLE = true;
            }
            todayAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Alternates between the phone comparators, ascending first, and redraws the list through
     * todayAdapter.
     */
    public void SortTime(View v) {
        try {
            FcPhoneDescComparator comparatorDesc = new FcPhoneDescComparator(this);
            FcPhoneAscComparator comparatorAsc = new FcPhoneAscComparator(this);
            if (sortTime) {
                Collections.sort(todayFtfItems, comparatorAsc);
                sortTime = false;
            } else {
                Collections.sort(todayFtfItems, comparatorDesc);
                sortTime = true;
            }
            todayAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Ascending uses FcKeyComparator and descending DescendingFieldComparator; a null list or
     * adapter before RefreshTask finishes throws and is ignored.
     */
    public void SortStatus(View v) {
        try {
            DescendingFieldComparator comparatorDesc = new DescendingFieldComparator(this);
            FcKeyComparator comparatorAsc = new FcKeyComparator(this);
            if (sortStatus) {
                Collections.sort(todayFtfItems, comparatorAsc);
                sortStatus = false;
            } else {
                Collections.sort(todayFtfItems, comparatorDesc);
                sortStatus = true;
            }
            todayAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    /**
     * Cancels the clock while the activity is not in front and marks it paused, so onResume
     * reloads today's visits when the user comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        clockTimer.cancel();
        refreshTask.cancel();
        uiHandler.removeCallbacks(clockUpdater);
        paused = true;
    }

    /**
     * Cancels whatever timer onCreate or onStart left running before building a new one, so only
     * one clock ticks; the first tick runs at once and then every 1000 ms.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        uiHandler = new UiHandler();
        clockTimer = new ClockTimer();
        refreshTask = new UiRefreshTask(this);
        clockTimer.schedule(refreshTask, 0, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys save a screenshot and open a support ticket e-mail
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            Date now = new Date();
            // hh is the 12-hour field with no am/pm marker, so two captures twelve hours apart on
            // the same day get the same file name and the second overwrites the first.
            CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
            try {
                final String path = Environment.getExternalStorageDirectory().toString() + "/CRM-Screenshots/" + stamp + ".jpg";


                // The drawing cache is copied with createBitmap before caching is switched off,
                // because disabling the cache releases the cached bitmap.
                View contentView = findViewById(android.R.id.content);
                contentView.setDrawingCacheEnabled(true);
                Bitmap screenshot = Bitmap.createBitmap(contentView.getDrawingCache());
                contentView.setDrawingCacheEnabled(false);


                File imageFile = new File(path);
                File dir = new File(Environment.getExternalStorageDirectory().toString() + "/CRM-Screenshots");
                // mkdir creates only the last folder, relying on the external storage root already
                // existing; if it fails, opening the stream throws and the catch below logs it.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                screenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();

                StringBuilder tickettext = new StringBuilder();
                SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                // userId stays 0 when no userName is stored, and becomes -1 when userName exists
                // without userId.
                int userId = 0;
                if (prefs.contains("userName")) {
                    userId = prefs.getInt("userId", -1);
                }


                // A null person throws NullPointerException here, which the Throwable catch logs,
                // so no e-mail is offered.
                tickettext.append(" Person Data: " + new PersonDao(this).getPersonById(userId).getName() + "     " + new PersonDao(this).getPersonById(userId).getId() + "   \n");
                TelephonyManager inf = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                tickettext.append(" Device serial: " + NetworkUtils.getDeviceSerial(getApplicationContext()) + "     \n");
                SharedPreferences syncPrefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
                String sync = "";
                if (syncPrefs.contains("SyncTime")) {
                    sync = syncPrefs.getString("SyncTime", "");
                } else if (!syncPrefs.contains("SyncTime")) {
                    // With no SyncTime stored, sync is null and the body shows the word "null".
                    sync = null;
                }
                tickettext.append(" Sync. status: " + sync + "  Sync Status:  " + syncPrefs.getString("Syncresponse", "") + "   \n");
                // Spaces are stripped from the version name before it goes into the body.
                tickettext.append(" Version number: " + getPackageManager().getPackageInfo(instance.getApplicationContext().getPackageName(), 0).versionName.replaceAll(" ", "") + "       \n\n\n\n");
                tickettext.append("* please replace this text with your message explaining the issue *");

                Intent email = new Intent(Intent.ACTION_SENDTO);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_SUBJECT, "Ticket issue");
                email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
                email.putExtra(Intent.EXTRA_TEXT, tickettext.toString());
                CorporateDao corporateDao = new CorporateDao(this);
                // The recipient is the e-mail of the first AppSettings row; an empty settings list
                // throws and ends the attempt in the catch.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{corporateDao.getAll().get(0).getEmail()});
                email.setData(Uri.parse("mailto:"));
                email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent chooserIntent = Intent.createChooser(email, "Choose App");
                // The chooser is started only when some installed app resolves the mailto intent;
                // otherwise nothing is shown and the screenshot stays on storage.
                if (email.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooserIntent);
                }
            } catch (Throwable e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        } else
            super.onKeyDown(keyCode, event);

        return true;
    }

    /**
     * Compares each running service's class name with serviceClass. On Android O and later
     * getRunningServices reports only the app's own services.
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
     * Created by showPendingUpdate on the first focus gain and reused on later ones.
     */
    private LocationChecker checks;

    /**
     * The first focus gain creates the location checker through showPendingUpdate; later gains
     * reuse it and show its settings dialog only while the activity is not finishing. Every focus
     * gain then rebuilds the alerts, ignoring failures.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (checks == null) {
                showPendingUpdate();
            } else {
                if (!checks.checkLocationSettings().equals("")) {
                    if (!isFinishing()) {
                        DialogUtils.show(checks.buildSettingsDialog(this).create(), this);
                    }
                }
            }
        }
        if (hasFocus) {
            try {
                loadAlerts();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered for "com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS" while visible and unregistered in
        // onStop; these two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
        try {

            // Cancels the previous timer before the new one is made, so the timer started in
            // onCreate does not keep ticking beside this one.
            if (clockTimer != null) {
                clockTimer.cancel();
            }
            uiHandler = new UiHandler();
            clockTimer = new ClockTimer();
            refreshTask = new UiRefreshTask(this);
            clockTimer.schedule(refreshTask, 0, 1000);

        } catch (Exception ex) {
        }

    }

    /**
     * Unregisters the alerts receiver registered in onStart before calling super, then stops the
     * clock and marks the activity stopped so onResume reloads the visits.
     */
    @Override
    protected void onStop() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onStop();
        clockTimer.cancel();
        refreshTask.cancel();
        uiHandler.removeCallbacks(clockUpdater);
        stopped = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because VersionCheckTask.showVersion, started below, reads package info
        // through instance.
        instance = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_page1, null, false);
        // Inserted at index 0, ahead of any views mDrawerLayout already holds.
        mDrawerLayout.addView(view, 0);

        ImageView iv = view.findViewById(R.id.imageView1);
        // Loads the settings rows in the background, then applies the logo and the button and icon
        // visibility.
        LogoLoader ll = new LogoLoader(this);
        ll.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        LinearLayout hl = view.findViewById(R.id.homelinear);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HomeLayoutListener is attached only on Lollipop and later.
            hl.addOnLayoutChangeListener(new HomeLayoutListener(this));
        }

        AppUtils.setLoggedIn(this);

        // Shows the sync indicator and the unsynced count from stored data before any task reloads
        // them.
        showSyncStatus();
        loadActivityCount();
        try {
            TextView indi = findViewById(R.id.accomplishedindicatior);
            // Shows the accomplished count; a missing view throws and the text stays as the layout
            // has it.
            if (AppUtils.getAccomplishedCount(getApplicationContext()) == 0) {
                indi.setText("0");
            } else
                indi.setText(String.valueOf(AppUtils.getAccomplishedCount(getApplicationContext())));
        } catch (Exception ignored) {
        }

        try {
            // SummaryTask fills the out-of-territory, target-visit and not-visited counters.
            SummaryTask st = new SummaryTask(this);
            st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        Calendar cal = CalendarFactory.getCalendar((TimeZone.getTimeZone((AppUtils.getCountryTimeZone(this)))));
        DateFormatFactory.createDateFormat("dd-MM-yyyy").format(cal.getTime());


        // Must run before buildHeaderRow below, since header text sizes and widths depend on
        // screenWidth.
        readScreenSize();
        newsImage = findViewById(R.id.imageView4news);
        List<News> allNews = newsDao.getAllNews();

        // News with isSeen 0 counts as unread; a single unread item is enough to swap the news
        // icon for its second drawable and play the expand animation.
        for (News news : allNews) {
            if (news.getIsSeen() == 0) {
                unreadNewsList.add(news);
            }
        }
        if (!unreadNewsList.isEmpty()) {
            CalendarFactory.getCalendar((TimeZone.getTimeZone(AppUtils.getCountryTimeZone(this)))).add(Calendar.SECOND, 1);
            cal.getTimeInMillis();
            newsImage.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_notification_icon_2));
            Animation myAni = AnimationUtils.loadAnimation(this, R.animator.expand_in);
            newsImage.setAnimation(myAni);
        }


        // Created before CycleCompletionTask starts, because that task's chain ends in
        // ChartDataLoader, which reads chartDataHelper on its worker thread.
        chartDataHelper = new SalesChartBuilder(getApplicationContext());

        rowContainer = findViewById(R.id.RowsContainer);
        divRow = new LinearLayout(getApplicationContext());
        divRow.setBackgroundColor(Color.WHITE);
        divRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        cellTitles = findViewById(R.id.CellTitles);
        headerRowLayout = findViewById(R.id.HeaderRow);
        // The title and header layouts from the layout file stay hidden; the visible header is the
        // row buildHeaderRow adds to rowContainer.
        cellTitles.setVisibility(View.GONE);
        headerRowLayout.setVisibility(View.GONE);

        graphLargerContainer = findViewById(R.id.GraphLargerContainer);
        // The enlarged chart container starts hidden; imageClicked hides it again and brings back
        // the grid of all graphs.
        graphLargerContainer.setVisibility(View.GONE);
        allGraphsContainer = findViewById(R.id.AllGraphsContainer);
        graph1Layout = findViewById(R.id.LinLayout_graph1);
        graph2Layout = findViewById(R.id.LinLayout_graph2);
        graph3Layout = findViewById(R.id.LinLayout_graph3);
        graph4Layout = findViewById(R.id.LinLayout_graph4);
        graph5Layout = findViewById(R.id.LinLayout_graph5);
        graph6Layout = findViewById(R.id.LinLayout_graph6);
        graph1DrawArea = findViewById(R.id.LinLayout_graph1_drawArea);
        graph2DrawArea = findViewById(R.id.LinLayout_graph2_drawArea);
        graph3DrawArea = findViewById(R.id.LinLayout_graph3_drawArea);
        graph4DrawArea = findViewById(R.id.LinLayout_graph4_drawArea);
        graph5DrawArea = findViewById(R.id.LinLayout_graph5_drawArea);
        graph6DrawArea = findViewById(R.id.LinLayout_graph6_drawArea);
        largeGraphTitle = findViewById(R.id.largGraphTitle);
        largeDrawArea = findViewById(R.id.LinLayout_drawArea_large);
        graphLargerContainer.setOnClickListener(new ChartZoomOutClickListener(this));

        dateText = findViewById(R.id.date_value);
        timeText = findViewById(R.id.time_value);
        // Date and time are written once here at start; the time label is then refreshed every
        // second through clockUpdater.
        dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
        String date = dateFormat.format(new Date());
        dateText.setText(date);

        timeFormat = DateFormatFactory.createDateFormat("hh:mm:ss a");
        String time = timeFormat.format(new Date());
        timeText.setText(time);

        // Starts the clock with delay 0 and a 1000 ms period; onStart, which follows onCreate,
        // cancels this timer and starts its own.
        uiHandler = new UiHandler();
        clockTimer = new ClockTimer();
        refreshTask = new UiRefreshTask(this);
        clockTimer.schedule(refreshTask, 0, 1000);
        todayListView = findViewById(R.id.lv_todayVisit);


        // Adds the header row to rowContainer now, ahead of the data rows that ChartDataLoader
        // appends only after CycleCompletionTask completes, so the header stays on top.
        buildHeaderRow();

        // CycleCompletionTask calls loadChartData when it finishes, so tables and charts are built
        // after cycleCompletionValues is filled.
        new CycleCompletionTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Loads today's visits into todayFtfItems and the list view; onResume starts another one
        // after a pause or stop.
        new RefreshTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Shows the version and its indicator, offers an update when Remote Config requires a
        // newer version code, and then sets the alert icon from pending out-of-territory requests.
        new VersionCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

        TextView textj = findViewById(R.id.welcometextview);
        SharedPreferences prefs = getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE);
        int userId = 0;
        // Same lookup as onKeyDown: 0 without a stored userName, -1 when userName exists without
        // userId.
        if (prefs.contains("userName")) {
            userId = prefs.getInt("userId", -1);
        }


        String people = "";


        // The welcome text is set only when a person is found; a person without a name gets an
        // empty welcome text.
        if (new PersonDao(this).getPersonById(userId) != null) {
            if (new PersonDao(this).getPersonById(userId).getName() != null) {
                people = getString(R.string.homef2f_header_usernamewelcome) + " " + new PersonDao(this).getPersonById(userId).getName();
            }

            textj.setText(people);
        }


        // Created here, before onStart registers it, so registerReceiver gets a non-null receiver.
        broadcastReceiver = new HomeAlertsUpdateReceiver(this);


        savedActs = view.findViewById(R.id.visitsnosaved);
        // Shows the number of recently saved activities from ActivityDatabase.
        savedActs.setText(getString(R.string.homef2f_middle_noofsavedactivities) + " " + activityDatabase.countRecentSavedActivities());


        kpiText = view.findViewById(R.id.textViewKPI);
        kpiText.setOnClickListener(new KpiDialogClickListener(this));


    }


    /**
     * Builds the alert list. Each unseen submitted vacation request with a non-zero status becomes
     * a row whose value is pending, accepted or rejected for statuses 1, 2 and 3 and empty for
     * other non-zero values; status 0 is dropped. Two count rows always follow, so the list is
     * never empty and showAlerts always enables the icon from here. Example: requests with
     * statuses 2 and 0 give three rows.
     */
    public void loadAlerts() {
        List<VacationRequest> vacationRequests = new PersonVacationDao(this).getSubmittedUnseen();
        ArrayList<Option> options = new ArrayList<>();
        for (VacationRequest vacationRequest : vacationRequests) {
            Option option = new Option();
            option.setValue(vacationRequest.getStatusId() == 1 ? getString(R.string.alerts_oot_pending) : vacationRequest.getStatusId() == 2 ? getString(R.string.alerts_oot_accepted) : vacationRequest.getStatusId() == 3 ? getString(R.string.alerts_oot_rejected) : "");
            if (vacationRequest.getStatusId() != 0) {
                option.setLabel(getString(R.string.alerts_oot_message_yourootrequest) + " " + vacationRequest.getReason() + " \n at : " + vacationRequest.getDate() + "  ");
                // The count field carries the drawable resource shown as the row's icon.
                option.setCount(R.drawable.outofterritoryicon);

                options.add(option);
            }
        }
        Option recentAlert = new Option();
        recentAlert.setCount(R.drawable.activity_calendar_icon);
        // Each of the two planned-activity counts reads through a new ActivityDatabase.
        recentAlert.setLabel(getString(R.string.alerts_noofplanned1) + " " + new ActivityDatabase(this).countRecentUnaccomplishedActivities());
        options.add(recentAlert);

        Option twoDaysAgoAlert = new Option();
        twoDaysAgoAlert.setCount(R.drawable.activity_calendar_icon);
        twoDaysAgoAlert.setLabel(getString(R.string.alerts_noofplanned2) + " " + new ActivityDatabase(this).countActivitiesDatedTwoDaysAgo());
        options.add(twoDaysAgoAlert);


        showAlerts(true, options);
    }

    /**
     * Opens the alerts popup. The adapter is bound to the alertItems list held now; markAllSeen
     * and loadAlerts then run, and because loadAlerts hands showAlerts a new list, the refreshed
     * rows reach the popup only on its next opening.
     */
    public void ShowAlerts(View view) {
        new AlertDialog.Builder(this, R.style.MyCustomTheme)
                .setTitle(R.string.homef2f_alertstitle);


        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = layoutInflater.inflate(R.layout.popuplayout, null);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10.0f);
        }


        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.tv);

        boolean phases = Home.alertsOk;


        AlertAdapter nm = new AlertAdapter(this, Home.alertItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(nm);
        nm.notifyDataSetChanged();


        ImageButton closeButton = popupWindow.getContentView().findViewById(R.id.ib_close);
        closeButton.setOnClickListener(new PopupCloseClickListener(this));


        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches dismiss the popup; on older platform
        // versions a PopupWindow without a background ignores setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ShapeDrawable());


        new PersonVacationDao(this).markAllSeen();

        loadAlerts();


        // The showAsDropDown overload with a gravity argument exists from KitKat; older versions
        // center the popup instead and hide the close button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            closeButton.setVisibility(View.GONE);
        }
        // The popup is resized after showing to 20% of the screen width and 40% of its height,
        // e.g. 216 by 768 pixels on a 1080 by 1920 screen; update applies the size to the window
        // already shown.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        double width = displayMetrics.widthPixels * .2d;
        double height = displayMetrics.heightPixels * .4d;


        popupWindow.setHeight((int) height);
        popupWindow.setWidth((int) width);
        popupWindow.update((int) width, (int) height);
    }

    ImageView alertImage;

    /**
     * With phases true and an empty list, the icon is disabled with its first drawable, and
     * alertItems and alertsOk keep their old values. Otherwise the icon is enabled with its second
     * drawable and both fields are replaced, so false with an empty list still enables the icon.
     */
    private void showAlerts(Boolean phases, ArrayList<Option> options) {
        alertImage = findViewById(R.id.imageView5);

        if (phases && options.isEmpty()) {
            alertImage.setEnabled(false);
            alertImage.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_alert_icon));
            Animation myAni = AnimationUtils.loadAnimation(this, R.animator.expand_in);
            alertImage.setAnimation(myAni);


        } else {
            alertImage.setEnabled(true);
            alertsOk = phases;
            alertItems = options;
            alertImage.setImageDrawable(getResources().getDrawable(R.drawable.modified_coverage_list_alert_icon_2));
            Animation myAni = AnimationUtils.loadAnimation(this, R.animator.expand_in);
            alertImage.setAnimation(myAni);

        }
    }

    /**
     * Returns false only when Remote Config's check_app_version is true and app_version_number,
     * cut to an int, exceeds the installed versionCode; e.g. 41.0 against 40 gives false, 40.0
     * against 40 gives true. Any exception, including a missing package, returns true.
     */
    public Boolean checkAppVersion() {
        try{
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean checkVersion = firebaseRemoteConfig.getBoolean("check_app_version");
        if (checkVersion) {
            int requiredVersion = (int) firebaseRemoteConfig.getDouble("app_version_number");
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (requiredVersion > versionCode) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }}catch (Exception e){
            Crashlytics.logException(e);
            return true;
        }
    }

    /**
     * Reloads today's visits only after onPause or onStop set a flag, so the first resume after
     * onCreate, which already started a RefreshTask, does not load twice. Failures are logged and
     * then passed to the default uncaught handler as if thrown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (paused || stopped) {

                if (paused) {
                    paused = false;
                }

                if (stopped) {
                    stopped = false;
                }

                new RefreshTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Reads the airplane-mode setting from Settings.System before Jelly Bean MR1 and from
     * Settings.Global afterwards, where it moved; 1 means on. The dialog is not cancelable, so the
     * user must pick one of its two buttons.
     */
    public void checkAirplaneMode(final Context context) {
        boolean isAirplaneModeOn = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isAirplaneModeOn = (Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1);
        } else {
            isAirplaneModeOn = (Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0) == 1);
        }


        if (isAirplaneModeOn) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setTitle(R.string.homef2f_settingsdialog_airplanetitle);
            // set dialog message
            alertDialogBuilder.setMessage(R.string.homef2f_settingsdialog_airplanemessage);
            alertDialogBuilder.setPositiveButton(R.string.homef2f_settingsdialog_airplanepositivebutton, new AirplaneModeSettingsListener(this, context));

            alertDialogBuilder.setNegativeButton(R.string.homef2f_settingsdialog_airplanenegativebutton, new ExitDialogClickListener(this, context));
            alertDialogBuilder.setCancelable(false);
            DialogUtils.show(alertDialogBuilder.create(), Home.this);

        }


    }

    public void GoToContacts(View v) {
        Intent intent = new Intent(this, CoverageListActivity.class);

        startActivity(intent);
    }

    /**
     * position indexes todayFtfItems in its current order, which the Sort handlers change in place.
     */
    public void openContact(int position) {
        VisitItem visitItem = todayFtfItems.get(position);
        Physician physician = physicianRepository.getPhysicianFrequencyById(visitItem.getPhysicianId());
        Intent i = new Intent(this, ContactActivity.class);
        i.putExtra("MyPhysician", physician);
        startActivity(i);
    }

    public void GoToCalendar(View v) {
        Intent intent = new Intent(this, CalenderTest.class);
        startActivity(intent);
    }

    /**
     * Starts LoginTask only when no login session is stored and the network is connected; with a
     * session present nothing is sent.
     */
    public void Sync(View v) {
        JSONObject jsonBody = new JSONObject();
        LoginResult current = AppUtils.getLoginSession(this);
        if (current == null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                try {
                    jsonBody.put("UserName", "aa");
                    jsonBody.put("Password", "PASSWORD_PLACEHOLDER");
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    System.out.println(e.getMessage());
                }
                // execute runs LoginTask on the default serial executor, unlike the other tasks
                // here, which use THREAD_POOL_EXECUTOR.
                LoginTask lt = new LoginTask(login);
                lt.execute(new JSONObject[]{jsonBody});
            }

        } else {

            if (current.getLogin().equals("aa")) {
                current.getPassword().equals("PASSWORD_PLACEHOLDER");
            }
        }

    }

    /**
     * Opens MedRepActivity with no chosen visit: one physician with ID 0, one empty legal entity
     * and one empty activity, all in a single PhysicianList sent under the Physician, LegalEntity
     * and Activity keys. Lollipop and later get a scene transition.
     */
    public void GoToActivity(View v) {
        Physician physician = new Physician();
        LegalEntity legalEntity = new LegalEntity();
        Activity2 activity = new Activity2();
        physician.setID(0);
        ArrayList<Physician> physicians = new ArrayList<>();
        ArrayList<LegalEntity> legalEntities = new ArrayList<>();
        ArrayList<Activity2> activities = new ArrayList<>();
        physicians.add(physician);
        legalEntities.add(legalEntity);
        activities.add(activity);
        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        physicianList.setLegalEntities(legalEntities);
        physicianList.setActivities(activities);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", physicianList);
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Activity", physicianList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);
        }
    }


    public void GotoVisitPlanning(View v) {


        Intent intent = new Intent(this, Targeted_Visit_PlanningActivity.class);
        startActivity(intent);

    }


    /**
     * Each slice source passes through splitPercentPrimary and is skipped when that returns null;
     * chart 4 always plots cycleCompletionValues. Only ids 1 to 4 are plotted here, so graphs 5
     * and 6 get no chart from this path. Call it on the UI thread after ChartDataLoader has set
     * coverageData, visitPercentData and qualityData.
     */
    public void drawCharts() {
        coverageSeries = new CategorySeries("");
        visitedSeries = new CategorySeries("");
        notVisitedSeries = new CategorySeries("");
        targetSeries = new CategorySeries("");
        actualSeries = new CategorySeries("");
        percentSeries = new CategorySeries("");
        coverageChartSettings = new DefaultRenderer();
        visitedChartSettings = new DefaultRenderer();
        notVisitedChartSettings = new DefaultRenderer();
        targetChartSettings = new DefaultRenderer();
        actualChartSettings = new DefaultRenderer();
        percentChartSettings = new DefaultRenderer();

        double[] seriesValues;
        if ((coverageData) != null) {
            seriesValues = chartDataHelper.splitPercentPrimary(coverageData);
            if (seriesValues != null)

                plotSeries(seriesValues, 1);

        }
        if ((visitPercentData) != null) {
            seriesValues = chartDataHelper.splitPercentPrimary(visitPercentData);
            if (seriesValues != null) {
                plotSeries(seriesValues, 2);
            }
        }
        if ((qualityData) != null) {
            seriesValues = chartDataHelper.splitPercentPrimary(qualityData);
            if (seriesValues != null) {
                plotSeries(seriesValues, 3);
            }

        }
        plotSeries(cycleCompletionValues, 4);

    }


    /**
     * Feeds the values one at a time to the plot method for the id: 1 coverage, 2 visited, 3 not
     * visited, 4 target, 5 actual, 6 percent, each drawing into graph1DrawArea to graph6DrawArea;
     * any other id does nothing.
     */
    public void plotSeries(double[] data, int id) {

        switch (id) {
            case 1:
                for (int i = 0; i < data.length; i++) {
                    plotCoverage(data[i]);
                }
                break;
            case 2:
                for (int i = 0; i < data.length; i++) {
                    plotVisited(data[i]);
                }
                break;
            case 3:
                for (int i = 0; i < data.length; i++) {
                    plotNotVisited(data[i]);
                }
                break;
            case 4:
                for (int i = 0; i < data.length; i++) {
                    plotTarget(data[i]);
                }
                break;
            case 5:
                for (int i = 0; i < data.length; i++) {
                    plotActual(data[i]);
                }
                break;
            case 6:
                for (int i = 0; i < data.length; i++) {
                    plotPercent(data[i]);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Lays the view out at w by h and draws it onto a new ARGB_8888 bitmap; the layout call moves
     * the view's own bounds to 0, 0, w, h.
     */
    private Bitmap captureView(View view, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Shows a toast, then hides the enlarged chart and brings back the grid of all graphs.
     */
    public void imageClicked(View v) {
        Toast.makeText(this, "aaaaaaaa", Toast.LENGTH_LONG).show();
        graphLargerContainer.setVisibility(View.GONE);
        allGraphsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a separate chart from a new series filled with data.getValue(i) for every i below
     * data.getItemCount(), so the returned chart does not hold the caller's series object.
     */
    public GraphicalView createChart(CategorySeries data) {


        final LinearLayout newLayout = new LinearLayout(getApplicationContext());
        newLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        CategorySeries newData = new CategorySeries("");
        for (int i = 0; i < data.getItemCount(); i++) {
            newData.add(data.getValue(i));
        }

        DefaultRenderer newChartSettings = new DefaultRenderer();
        // Starts the pie at 180 degrees, while the plot methods start theirs at 270.
        newChartSettings.setStartAngle(180.0f);
        newChartSettings.n(false);
        newChartSettings.setLabelsColor(Color.BLACK);
        newChartSettings.a(true);
        newChartSettings.q(true);
        newChartSettings.h(false);
        newChartSettings.c(false);
        SimpleSeriesRenderer mainLineStyle = new SimpleSeriesRenderer();
        // With an empty input series the index is (0 - 1) % 2 = -1 and the array access throws.
        mainLineStyle.setColor(colorArray[(newData.getItemCount() - 1) % colorArray.length]);
        mainLineStyle.d(false);
        newChartSettings.addSeriesRenderer(mainLineStyle);
        GraphicalView newChart = ChartFactory.getPieChartView(this, newData, newChartSettings);
        newChart.repaint();
        // Taps on the new chart go to ShowListClickListener.
        newChart.setOnClickListener(new ShowListClickListener(this));
        return newChart;

    }

    /**
     * Appends one slice and one renderer to the coverage series, then builds a pie chart from
     * every slice so far and adds it to graph1DrawArea; taps go to CoverageChartClickListener.
     */
    public void plotCoverage(double line) {
        coverageChartSettings.setStartAngle(270.0f);
        coverageChartSettings.n(false);
        coverageChartSettings.setLabelsColor(Color.BLACK);
        // 16 density-independent units converted to pixels, e.g. 32 px at density 2.0.
        coverageChartSettings.setLabelsTextSize(16 * getApplicationContext().getResources().getDisplayMetrics().density);
        coverageChartSettings.a(true);
        coverageChartSettings.q(true);
        coverageChartSettings.o(true);
        coverageChartSettings.h(false);
        coverageChartSettings.c(false);
        coverageChartSettings.setScale(1.3f);

        coverageSeries.add(line);

        SimpleSeriesRenderer mainLineStyle1 = new SimpleSeriesRenderer();
        // The index is (getItemCount() - 1) % 2, so getItemCount() values of 1, 2 and 3 pick
        // entries 0, 1 and 0. Java keeps the sign of %, so a getItemCount() of 0 gives -1 and the
        // access throws.
        mainLineStyle1.setColor(colorArray[(coverageSeries.getItemCount() - 1) % colorArray.length]);
        mainLineStyle1.d(false);
        coverageChartSettings.addSeriesRenderer(mainLineStyle1);
        c1Chart = ChartFactory.getPieChartView(this, coverageSeries, coverageChartSettings);
        c1Chart.repaint();
        graph1DrawArea.addView(c1Chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c1Chart.setOnClickListener(new CoverageChartClickListener(this));

    }

    /**
     * Same steps as plotCoverage for the visited series, drawing into graph2DrawArea with
     * VisitsChartClickListener.
     */
    public void plotVisited(double line2) {

        visitedChartSettings.setStartAngle(270.0f);
        visitedChartSettings.n(false);
        visitedChartSettings.setLabelsColor(Color.BLACK);
        visitedChartSettings.setLabelsTextSize(16 * getApplicationContext().getResources().getDisplayMetrics().density);
        visitedChartSettings.a(true);
        visitedChartSettings.q(true);
        visitedChartSettings.o(true);
        visitedChartSettings.h(false);
        visitedChartSettings.c(false);
        visitedChartSettings.setScale(1.3f);

        visitedSeries.add(line2);

        SimpleSeriesRenderer mainLineStyle2 = new SimpleSeriesRenderer();
        mainLineStyle2.setColor(colorArray[(visitedSeries.getItemCount() - 1) % colorArray.length]);
        mainLineStyle2.d(false);
        visitedChartSettings.addSeriesRenderer(mainLineStyle2);
        c2Chart = ChartFactory.getPieChartView(this, visitedSeries, visitedChartSettings);
        c2Chart.repaint();
        graph2DrawArea.addView(c2Chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c2Chart.setOnClickListener(new VisitsChartClickListener(this));

    }

    /**
     * Fed with qualityData by drawCharts as id 3; draws into graph3DrawArea with
     * VisitQualityChartClickListener.
     */
    public void plotNotVisited(double line3) {
        notVisitedChartSettings.setStartAngle(270.0f);
        notVisitedChartSettings.n(false);
        notVisitedChartSettings.setLabelsColor(Color.BLACK);
        notVisitedChartSettings.setLabelsTextSize(16 * getApplicationContext().getResources().getDisplayMetrics().density);
        notVisitedChartSettings.q(true);
        notVisitedSeries.add(line3);
        notVisitedChartSettings.h(false);
        notVisitedChartSettings.c(false);
        notVisitedChartSettings.o(true);
        notVisitedChartSettings.setScale(1.3f);

        SimpleSeriesRenderer mainLineStyle3 = new SimpleSeriesRenderer();
        mainLineStyle3.setColor(colorArray[(notVisitedSeries.getItemCount() - 1) % colorArray.length]);
        notVisitedChartSettings.addSeriesRenderer(mainLineStyle3);
        c3Chart = ChartFactory.getPieChartView(this, notVisitedSeries, notVisitedChartSettings);
        c3Chart.repaint();
        graph3DrawArea.addView(c3Chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c3Chart.setOnClickListener(new VisitQualityChartClickListener(this));
    }

    /**
     * Fed with cycleCompletionValues by drawCharts as id 4, so it gets two slices, completed and
     * remaining; draws into graph4DrawArea with CycleCompletionChartClickListener.
     */
    public void plotTarget(double line4) {
        targetChartSettings.setStartAngle(270.0f);
        targetChartSettings.n(false);
        targetChartSettings.setLabelsColor(Color.BLACK);
        targetChartSettings.setLabelsTextSize(16 * getApplicationContext().getResources().getDisplayMetrics().density);
        targetChartSettings.q(true);
        targetSeries.add(line4);
        targetChartSettings.h(false);
        targetChartSettings.c(false);
        targetChartSettings.o(true);
        targetChartSettings.setScale(1.3f);

        SimpleSeriesRenderer mainLineStyle4 = new SimpleSeriesRenderer();
        mainLineStyle4.setColor(colorArray[(targetSeries.getItemCount() - 1) % colorArray.length]);
        targetChartSettings.addSeriesRenderer(mainLineStyle4);
        c4Chart = ChartFactory.getPieChartView(this, targetSeries, targetChartSettings);
        c4Chart.repaint();
        graph4DrawArea.addView(c4Chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c4Chart.setOnClickListener(new CycleCompletionChartClickListener(this));


    }

    /**
     * Id 5 of plotSeries: draws into graph5DrawArea with SalesVsTargetChartClickListener.
     */
    public void plotActual(double line5) {

        actualChartSettings.setStartAngle(270.0f);
        actualChartSettings.n(false);
        actualChartSettings.setLabelsColor(Color.BLACK);
        actualChartSettings.setLabelsTextSize(16 * getApplicationContext().getResources().getDisplayMetrics().density);
        actualChartSettings.q(true);
        actualSeries.add(line5);
        actualChartSettings.h(false);
        actualChartSettings.c(false);
        actualChartSettings.o(true);
        actualChartSettings.setScale(1.3f);

        SimpleSeriesRenderer mainLineStyle5 = new SimpleSeriesRenderer();
        mainLineStyle5.setColor(colorArray[(actualSeries.getItemCount() - 1) % colorArray.length]);
        actualChartSettings.addSeriesRenderer(mainLineStyle5);
        c5Chart = ChartFactory.getPieChartView(this, actualSeries, actualChartSettings);
        c5Chart.repaint();
        graph5DrawArea.addView(c5Chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c5Chart.setOnClickListener(new SalesVsTargetChartClickListener(this));

    }

    /**
     * Id 6 of plotSeries: draws into graph6DrawArea with MarketShareChartClickListener.
     */
    public void plotPercent(double line6) {
        percentChartSettings.setStartAngle(270.0f);
        percentChartSettings.n(false);
        percentChartSettings.setLabelsColor(Color.BLACK);
        percentChartSettings.setLabelsTextSize(16 * getApplicationContext().getResources().getDisplayMetrics().density);
        percentChartSettings.q(true);
        percentSeries.add(line6);
        percentChartSettings.h(false);
        percentChartSettings.c(false);
        percentChartSettings.o(true);
        percentChartSettings.setScale(1.3f);

        SimpleSeriesRenderer mainLineStyle = new SimpleSeriesRenderer();
        mainLineStyle.setColor(colorArray[(percentSeries.getItemCount() - 1) % colorArray.length]);
        percentChartSettings.addSeriesRenderer(mainLineStyle);
        c6Chart = ChartFactory.getPieChartView(this, percentSeries, percentChartSettings);
        c6Chart.repaint();
        graph6DrawArea.addView(c6Chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        c6Chart.setOnClickListener(new MarketShareChartClickListener(this));

    }

    /**
     * Called when CycleCompletionTask finishes; the figures are read and computed on a pooled
     * thread and the table and charts built afterwards on the UI thread.
     */
    public void loadChartData() {
        ChartDataLoader sb = new ChartDataLoader(this);
        sb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the summary table. doInBackground loads totals through SalesChartBuilder, adjusts the
     * group-visit columns, stores the three percentage arrays in Home fields and returns eight
     * arrays in a fixed order; onPostExecute appends rows and dividers and then calls drawCharts.
     */
    private static class ChartDataLoader extends AsyncTask<Void, Void, ArrayList<double[]>> {
        /**
         * Weak so a task outliving the activity does not keep it in memory; once Home is collected
         * get() returns null and the resulting exception ends up in the catch.
         */
        final WeakReference<Home> homeRef;

        ChartDataLoader(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<double[]> doInBackground(Void... params) {
            try {
                // Background priority made one step more favourable, so the work yields to the UI
                // thread but runs ahead of plain background threads.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
                ArrayList<double[]> results = new ArrayList<>();

                CorporateDao corporateDao = new CorporateDao(homeRef.get());
                List<AppSettings> appSettings = corporateDao.getAll();
                boolean groupVisitsOn = false;
                // Group visits count as on only when the first settings row has flag 1; an empty
                // settings list throws and the task returns an empty list.
                if (appSettings.get(0).getGroupVisitFlag() == 1) {
                    groupVisitsOn = true;
                }
                // With group visits on, index length-2 of these arrays sits under the GV header
                // and length-1 under the net total, provided each array has one entry per header
                // title plus one. Example: classes A and B plus GV give a header A, B, GV, Net,
                // and totals of length 4 has its last entry replaced by sumAllTotals.
                double[] totals = homeRef.get().chartDataHelper.loadCategoryTotals();
                if (groupVisitsOn) {
                    totals[totals.length - 1] = homeRef.get().chartDataHelper.sumAllTotals();
                }

                double[] visited;
                double[] closed;
                if (groupVisitsOn) {
                    // The visited figures come from a different query depending on the group-visit
                    // flag.
                    visited = homeRef.get().chartDataHelper.loadVisitedExcludingGroupTotals();
                } else {
                    visited = homeRef.get().chartDataHelper.loadRecentTotals();
                }
                closed = homeRef.get().chartDataHelper.loadClosedTotals();

                // filtered has the length of totals but is filled only for the indices of visited,
                // so totals and closed must be at least as long as visited. Example: visited =
                // {3, 2, 5} and closed = {1, 0, 1} give {4, 2, 6}.
                double[] filtered = new double[totals.length];
                for (int i = 0; i <= visited.length - 1; i++) {
                    filtered[i] = visited[i] + closed[i];
                }
                double[] notVisited;
                // with group visits the visited count includes the closed ones
                if (groupVisitsOn) {
                    // Not-visited and coverage use filtered, visited plus closed, when group
                    // visits are on, and visited alone otherwise; percentPrimary takes the part
                    // first and the whole second.
                    notVisited = homeRef.get().chartDataHelper.subtractPrimary(totals, filtered);
                    homeRef.get().coverageData = homeRef.get().chartDataHelper.percentPrimary(filtered, totals);
                } else {
                    notVisited = homeRef.get().chartDataHelper.subtractPrimary(totals, visited);
                    homeRef.get().coverageData = homeRef.get().chartDataHelper.percentPrimary(visited, totals);
                }
                double[] targetVisits = homeRef.get().chartDataHelper.loadNetTotalsA();
                if (groupVisitsOn) {
                    // The GV entry gets sumNetTotals and the net total then adds it. Example: {10,
                    // 5, 0, 15} with sumNetTotals 4 becomes {10, 5, 4, 19}.
                    targetVisits[targetVisits.length - 2] = homeRef.get().chartDataHelper.sumNetTotals();
                    targetVisits[targetVisits.length - 1] += targetVisits[targetVisits.length - 2];
                }
                double[] actualVisits = homeRef.get().chartDataHelper.loadDispatchTotals();
                if (groupVisitsOn) {
                    // Same adjustment for actual visits, e.g. {8, 3, 0, 11} with sumDispatch 2
                    // becomes {8, 3, 2, 13}.
                    actualVisits[actualVisits.length - 2] = homeRef.get().chartDataHelper.sumDispatch();
                    actualVisits[actualVisits.length - 1] += actualVisits[actualVisits.length - 2];
                }
                homeRef.get().visitPercentData = homeRef.get().chartDataHelper.percentPrimary(actualVisits, targetVisits);

                double[] qualityTargets = homeRef.get().chartDataHelper.loadReturnTotals();
                if (groupVisitsOn) {
                    // For the quality arrays only the GV entry is replaced; the net total at
                    // length-1 is left as loaded.
                    qualityTargets[qualityTargets.length - 2] = homeRef.get().chartDataHelper.sumReturns();
                }
                double[] qualityActuals = homeRef.get().chartDataHelper.loadPaidTotals();
                if (groupVisitsOn) {
                    qualityActuals[qualityActuals.length - 2] = homeRef.get().chartDataHelper.sumPaid();
                }
                homeRef.get().qualityData = homeRef.get().chartDataHelper.percentPrimary(qualityActuals, qualityTargets);

                // onPostExecute reads by index: 0 totals, 1 visited, 2 not visited, 3 target, 4
                // actual, 5 quality target, 6 quality actual, 7 closed; keep this order in step
                // with those reads.
                results.add(totals);
                results.add(visited);
                results.add(notVisited);
                results.add(targetVisits);
                results.add(actualVisits);
                results.add(qualityTargets);
                results.add(qualityActuals);
                results.add(closed);
                return results;
            } catch (Exception e) {
                Crashlytics.logException(e);

            }
            return new ArrayList<>();
        }


        @Override
        protected void onPostExecute(ArrayList<double[]> results) {
            super.onPostExecute(results);

            try {
                // Table order: a white line, the physician rows in colour 1, a 10-pixel
                // theme-coloured band, the visit rows in colour 2, another band and the quality
                // rows in colour 3; addTableRow adds a white line after each row.
                homeRef.get().addDivider(homeRef.get().getResources().getColor(R.color.white), 1);
                homeRef.get().addTableRow(results.get(0), 1, homeRef.get().getString(R.string.homef2f_table_physicianstitle), true);

                homeRef.get().addTableRow(results.get(1), 1, homeRef.get().getString(R.string.homef2f_table_visitedphysicians), true);


                CorporateDao corporateDao = new CorporateDao(homeRef.get());
                List<AppSettings> appSettings = corporateDao.getAll();
                // The closed row appears only when the first settings row has group visits on.
                if (appSettings.get(0).getGroupVisitFlag() == 1) {
                    homeRef.get().addTableRow(results.get(7), 1, homeRef.get().getString(R.string.homef2f_table_groupvisitedphysicians), true);

                }
                homeRef.get().addTableRow(results.get(2), 1, homeRef.get().getString(R.string.homef2f_table_notvisitedphysicians), true);
                homeRef.get().addTableRow(homeRef.get().coverageData, 1, homeRef.get().getString(R.string.homef2f_table_coverege), true);

                TypedValue themeColor = new TypedValue();
                homeRef.get().getTheme().resolveAttribute(R.attr.Appcolorspecific3, themeColor, true);
                homeRef.get().addDivider(themeColor.data, 10);
                homeRef.get().addDivider(homeRef.get().getResources().getColor(R.color.white), 1);
                homeRef.get().addTableRow(results.get(3), 2, homeRef.get().getString(R.string.homef2f_table_targetvisits), true);
                homeRef.get().addTableRow(results.get(4), 2, homeRef.get().getString(R.string.homef2f_table_actualvisits), true);
                homeRef.get().addTableRow(homeRef.get().visitPercentData, 2, homeRef.get().getString(R.string.homef2f_table_visitspercentage), true);

                homeRef.get().addDivider(themeColor.data, 10);
                homeRef.get().addDivider(homeRef.get().getResources().getColor(R.color.white), 1);

                // decimals false prints the two score rows as raw doubles, e.g. 12.0, while the
                // rows passing true print whole numbers.
                homeRef.get().addTableRow(results.get(5), 3, homeRef.get().getString(R.string.homef2f_table_targetscore), false);
                homeRef.get().addTableRow(results.get(6), 3, homeRef.get().getString(R.string.homef2f_table_visitsqualityactualscore), false);
                homeRef.get().addTableRow(homeRef.get().qualityData, 3, homeRef.get().getString(R.string.homef2f_table_visitsqualitypercentage), true);


                // Runs last, once the percentage fields that drawCharts reads are set.
                homeRef.get().drawCharts();


            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }

        }


    }


    /**
     * Returns null for a null or empty array; each cast truncates toward zero, e.g. 3.9 gives 3
     * and -2.7 gives -2, and values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public int[] toIntArray(double[] d) {
        int[] n = null;
        if (d != null) {
            if (d.length > 0) {
                n = new int[d.length];
                for (int i = 0; i <= d.length - 1; i++) {
                    n[i] = (int) d[i];
                }
            }
        }

        return n;
    }

    /**
     * Returns null for a null or empty array, otherwise each int widened to a double, e.g. {1, 2}
     * gives {1.0, 2.0}.
     */
    public double[] toDoubleArray(int[] i) {
        double[] d = null;
        if (i != null) {
            if (i.length > 0) {
                d = new double[i.length];
                for (int j = 0; j <= i.length - 1; j++) {
                    d[j] = i[j];
                }
            }
        }

        return d;
    }

    /**
     * Stores the default display's pixel size in the static screenWidth and screenHeight.
     */
    public void readScreenSize() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

    }

    /**
     * Builds one header row: a blank corner cell, one cell per distinct physician class, "GV" when
     * group visits are on, and a net total cell, then adds it to rowContainer. onCreate calls it
     * once, before ChartDataLoader appends data rows that put their values in the same column
     * order.
     */
    public void buildHeaderRow() {
        LinearLayout headerRow = new LinearLayout(getApplicationContext());
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Weight 0.1 for each cell, so the cells share the row width equally.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);
        TableLayout.LayoutParams paramtotal = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);
        TextView headerCorner = new TextView(getApplicationContext());
        TextView nettotal = new TextView(getApplicationContext());
        headerCorner.setText(" ");
        TypedValue themeColor = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.Appcolorspecific3, themeColor, true);
        // Integer.toHexString gives eight digits when the colour's alpha byte is 0xFF, which
        // parseColor reads as #AARRGGBB.
        headerCorner.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(themeColor.data)));
        headerCorner.setTextColor(Color.BLACK);
        headerCorner.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        headerCorner.setLayoutParams(params);
        headerCorner.setTypeface(null, Typeface.BOLD);
        List<CoverageItem> coverageItems = new PhysicianFrequencyDao(this).getAllFrequencies();
        headerTitles = new ArrayList<>();
        for (int i = 0; i < coverageItems.size(); i++) {
            CoverageItem firstCoverageItemResult = coverageItems.get(i);
            // Keeps the first occurrence of each class, so A, B, A, C yields A, B, C.
            if (headerTitles.contains(firstCoverageItemResult.getPhysicianClass())) {
                continue;
            }
            // Every class reaching this test is added, one made only of spaces included.
            if (firstCoverageItemResult.getPhysicianClass().replaceAll(" ", "").length() >= 0) {
                headerTitles.add(firstCoverageItemResult.getPhysicianClass());
            }
        }
        try {
            CorporateDao corporateDao = new CorporateDao(this);
            List<AppSettings> settings = corporateDao.getAll();

            // "GV" always comes last among the titles; if the settings lookup fails, no GV column
            // is added and the error is dropped.
            if (settings.get(0).getGroupVisitFlag() == 1) {
                headerTitles.add("GV");
            }
        } catch (Exception ignored) {

        }


        headerRow.addView(headerCorner);
        headerCells = new TextView[headerTitles.size()];
        for (int i = 0; i < headerTitles.size(); i++) {
            String x = headerTitles.get(i);
            headerCells[i] = new TextView(this);
            headerCells[i].setText(x);
            headerCells[i].setTextColor(Color.BLACK);
            headerCells[i].setLayoutParams(params);
            headerCells[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            headerCells[i].setLines(1);
            headerCells[i].setTypeface(null, Typeface.BOLD);
            // Widths of 700 to 1000 pixels inclusive keep the default text size; e.g. 720 keeps it
            // and 1080 gets 14sp.
            if (screenWidth < 700) {
                headerCells[i].setTextSize(8);

            }

            if (screenWidth > 1000) {
                headerCells[i].setTextSize(14);

            }

            headerRow.addView(headerCells[i]);
        }

        nettotal.setText(R.string.homef2f_grid_nettotal);
        nettotal.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(themeColor.data)));
        nettotal.setTextColor(Color.BLACK);
        nettotal.setLayoutParams(params);
        nettotal.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        nettotal.setTypeface(null, Typeface.BOLD);


        // The corner and net total cells follow the same width bands, with minimum corner widths
        // of 50 and 120 pixels.
        if (screenWidth < 700) {
            headerCorner.setMinimumWidth(50);
            headerCorner.setTextSize(8);
            nettotal.setTextSize(8);

        }
        if (screenWidth > 1000) {
            headerCorner.setMinimumWidth(120);
            headerCorner.setTextSize(14);
            nettotal.setTextSize(14);

        }


        headerRow.addView(nettotal);

        // Each call adds a new row to rowContainer; nothing here removes an earlier one.
        rowContainer.addView(headerRow);
    }

    /**
     * Appends one row: the bold label, then one cell per value. addColor picks the background from
     * theme attributes: 1 Appcolorspecific4, 2 Appcolorspecific1, 3 Appcolorspecific6. Any other
     * value leaves the colour 0, which becomes "#0" and makes Color.parseColor throw. value must
     * be non-null. A white one-pixel divider follows each row.
     */
    public void addTableRow(double[] value, int addColor, final String valueName, boolean decimals) {

        TypedValue typedValue = new TypedValue();
        int currentColor = 0;
        switch (addColor) {
            case 1:
                this.getTheme().resolveAttribute(R.attr.Appcolorspecific4, typedValue, true);
                currentColor = typedValue.data;
                break;
            case 2:
                this.getTheme().resolveAttribute(R.attr.Appcolorspecific1, typedValue, true);
                currentColor = typedValue.data;
                break;
            case 3:
                this.getTheme().resolveAttribute(R.attr.Appcolorspecific6, typedValue, true);
                currentColor = typedValue.data;
                break;
        }


        currentRow = new LinearLayout(getApplicationContext());
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        currentRow.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(currentColor)));

        // Width 0 with weight 0.1 for the label and every value cell, so they split the row
        // equally; a row with four values has five cells of one fifth each.
        TableLayout.LayoutParams cellParams = new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);

        currentRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rowText = new TextView(getApplicationContext());
        rowText.setText(valueName);

        rowText.setTypeface(null, Typeface.BOLD);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Same width bands as the header: under 700 pixels 8sp text and at least 50 pixels for the
        // label, over 1000 14sp and at least 150.
        if (screenWidth < 700) {
            rowText.setMinimumWidth(50);
            rowText.setTextSize(8);
        }
        if (screenWidth > 1000) {
            rowText.setMinimumWidth(150);
            rowText.setTextSize(14);
        }

        rowText.setTextColor(Color.BLACK);
        rowText.setLines(1);
        rowText.setLayoutParams(cellParams);
        currentRow.addView(rowText);


        for (int i = 0; i < value.length; i++) {
            currentCell = new TextView(getApplicationContext());
            // decimals true prints the value cut to an int, e.g. 12.7 as 12; false prints the
            // double as it is, e.g. 12.0.
            if (decimals) {

                currentCell.setText("" + (int) value[i]);
            } else
                currentCell.setText("" + value[i]);
            if (screenWidth < 700) {
                currentCell.setTextSize(8);
            }
            if (screenWidth > 1000) {
                currentCell.setTextSize(14);
            }


            currentCell.setTextColor(Color.BLACK);
            currentCell.setLayoutParams(cellParams);
            currentCell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            currentCell.setLines(1);


            currentRow.addView(currentCell);
        }

        rowContainer.addView(currentRow);
        addDivider(getResources().getColor(R.color.white), 1);

    }

    /**
     * height is in pixels; the colour goes through a hex string as in buildHeaderRow.
     */
    private void addDivider(int color, int height) {
        View divider = new View(this);
        divider.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(color)));
        divider.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (height)));
        rowContainer.addView(divider);
    }

    /**
     * Opens MedRepActivity for the visit at position in the current, possibly re-sorted
     * todayFtfItems: the physician wrapped in a PhysicianList, its legal entity, the stored
     * activity and fromF2f true.
     */
    public void openVisitFromRow(int position) {
        Activity2 activity2;
        VisitItem visitItem = todayFtfItems.get(position);
        LegalEntity legalEntity = legalEntityDao.getById(visitItem.getLegalEntityId());
        activity2 = activityDatabase.getActivityById(visitItem.getId());
        Physician physician = physicianRepository.getPhysicianFrequencyById(visitItem.getPhysicianId());
        ArrayList<Physician> physicians = new ArrayList<>();
        physicians.add(physician);
        PhysicianList p = new PhysicianList();
        p.setPhysicians(physicians);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", p);
        intent.putExtra("LegalEntity", legalEntity);
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Activity", activity2);
        intent.putExtra("fromF2f", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);
        }
    }

    /**
     * Builds the same extras as openVisitFromRow for the visit at position.
     */
    public void openVisitFromRowAlt(int position) {
        Activity2 activity2;
        VisitItem visitItem = todayFtfItems.get(position);
        LegalEntity legalEntity = legalEntityDao.getById(visitItem.getLegalEntityId());
        activity2 = activityDatabase.getActivityById(visitItem.getId());
        Physician physician = physicianRepository.getPhysicianFrequencyById(visitItem.getPhysicianId());
        ArrayList<Physician> physicians = new ArrayList<>();
        physicians.add(physician);
        PhysicianList p = new PhysicianList();
        p.setPhysicians(physicians);
        Intent intent = new Intent(this, MedRepActivity.class);
        intent.putExtra("Physician", p);
        intent.putExtra("LegalEntity", legalEntity);
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Activity", activity2);
        intent.putExtra("fromF2f", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens MedRepActivity with fromF2f false and a physician list merged from two sources: the
     * doctors of the visit's speciality and legal entity, then each physician of the stored
     * activity whose ID is not already there. Example: doctors 1 and 2 plus activity physicians 2
     * and 3 give 1, 2, 3. A missing activity throws on getId.
     */
    public void openPlannedVisits(int position) {
        VisitItem activity2 = todayFtfItems.get(position);
        LegalEntity legalEntity = legalEntityDao.getById(activity2.getLegalEntityId());
        Activity2 selectedActivity = activityDatabase.getActivityById(activity2.getId());
        ArrayList<Physician> physicians = departmentPhysicianDao.getDoctorsBySpecialityAndEntity(activity2.getSpecialityId(), activity2.getLegalEntityId());
        List<Physician> visitsPhysicians = physicianRepository.getPhysiciansByActivity(selectedActivity.getId());
        boolean founded = false;
        // add the activity's physicians that are not already in the list
        for (Physician physician : visitsPhysicians) {
            founded = false;
            for (Physician physicianNew : physicians) {
                if (physician.getID() == physicianNew.getID()) {
                    founded = true;
                }
            }
            if (!founded) {
                physicians.add(physician);
            }
        }


        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(physicians);
        physicianList.setActivities(null);
        physicianList.setProducts(null);
        physicianList.setLegalEntities(null);
        Intent intent = new Intent(this, com.GARVOVEL.pmgcrm_CRM.MedRepActivity.class);
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", legalEntity);
        intent.putExtra("Activity", selectedActivity);
        intent.putExtra("fromF2f", false);
        startActivity(intent);


    }

    /**
     * Sends the group visit's participants: each ActivityItem linked to the activity is looked up
     * by physician ID, and items with no physician found are left out.
     */
    public void openPhysicianVisits(int position) {


        VisitItem visitItem = todayFtfItems.get(position);
        LegalEntity legalEntity = legalEntityDao.getById(visitItem.getLegalEntityId());
        Activity2 selectedActivity = activityDatabase.getActivityById(visitItem.getId());
        List<ActivityItem> manaimizedActivityItemsLinkedToActivity = new GroupVisitPhysicianDao(this).getByActivityId(selectedActivity.getId());


        ArrayList<Physician> myPhysicians = new ArrayList<>();
        PhysicianRepository physicianDao = new PhysicianRepository(this);
        for (ActivityItem activityParticipant : manaimizedActivityItemsLinkedToActivity) {
            Physician physician = physicianDao.getPhysicianFrequencyById(activityParticipant.getPhysicianId());
            if (physician != null) {
                myPhysicians.add(physician);
            }
        }


        PhysicianList physicianList = new PhysicianList();
        physicianList.setPhysicians(myPhysicians);
        physicianList.setActivities(null);
        physicianList.setProducts(null);
        physicianList.setLegalEntities(null);
        Intent intent = new Intent(this, com.GARVOVEL.pmgcrm_CRM.MedRepActivity.class);
        intent.putExtra("CallingActivityPage", "HomeFTFActivity");
        intent.putExtra("Physician", physicianList);
        intent.putExtra("LegalEntity", legalEntity);
        intent.putExtra("Activity", selectedActivity);
        intent.putExtra("fromF2f", false);
        startActivity(intent);


    }


    public void goToContactsActivity(View v) {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);


    }

    /**
     * CLEAR_TOP with NEW_TASK; a failure to start is printed and handed to the default uncaught
     * handler, as in HomePage2 and HomePage4.
     */
    public void HomePage3(View v) {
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

    public void HomePage4(View v) {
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

    public void HomePage2(View v) {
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

    public void gotoCalenderTest(View v) {
        Intent intent = new Intent(this, CalenderTest.class);


        startActivity(intent);


    }

    public void GotoReportsActivity(View v) {
        Intent intent = new Intent(this, ReportActivity.class);


        startActivity(intent);


    }

    /**
     * Opens LegalEntityActivity for the legal entity of the visit at position.
     */
    public void openLegalEntity(int position) {

        VisitItem visitItem = todayFtfItems.get(position);

        LegalEntity legalEntity = legalEntityDao.getById(visitItem.getLegalEntityId());
        Intent intent = new Intent(this, LegalEntityActivity.class);
        intent.putExtra("MyLegalEntity", legalEntity);
        startActivity(intent);
    }


    public void GoToSetting(View v) {
        Intent intent = new Intent(this, Setting.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());

        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens a fixed web address in whatever app handles ACTION_VIEW.
     */
    public void SBPWebSite(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.vendor.example/"));
        startActivity(intent);

    }

    /**
     * The address is the company web site from the first settings row; an empty list, a null
     * address or no app to open it is printed and ignored.
     */
    public void PhoenixWebSite(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            CorporateDao corporateDao = new CorporateDao(this);
            intent.setData(Uri.parse(corporateDao.getAll().get(0).getCompanyWebSite()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Facebook(View v) {
        startActivity(facebookIntent(getApplicationContext()));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which switches to
     * the web address; with the package installed an app URI is opened instead.
     */
    public static Intent facebookIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/<id_here>"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
        }
        return intent;
    }

    public void Twitter(View v) {
        startActivity(twitterIntent(getApplicationContext()));
    }

    /**
     * With the package installed, a web intent address is opened with NEW_TASK; otherwise the
     * site's home page.
     */
    public static Intent twitterIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://twitter.com/intent/tweet?source=webclient"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com"));
        }
        return intent;
    }

    public void Linkedin(View v) {
        startActivity(linkedinIntent(getApplicationContext()));
    }

    /**
     * With the package installed, an app URI with NEW_TASK; otherwise the web site.
     */
    public static Intent linkedinIntent(Context context) {
        Intent intent = null;
        try {
            context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("linkedin://you")).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com"));
        }
        return intent;
    }

    public void Skype(View v) {
        startActivity(skypeIntent(getApplicationContext()));
    }

    /**
     * With the package installed, its main activity by explicit class name; otherwise the web
     * site.
     */
    public static Intent skypeIntent(Context context) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.skype.raider", 0);
            intent = new Intent(Intent.ACTION_VIEW).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(
                    "com.skype.raider", "com.skype.raider.Main");
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skype.com"));
        }
        return intent;
    }

    public void whatsapp(View v) {
        shareWhatsapp(this);
    }

    /**
     * Shares plain text through a chooser limited to one package; if the package is absent or
     * starting fails, the web page opens instead.
     */
    public static void shareWhatsapp(Context context) {
        Intent intent = null;

        PackageManager pm = context.getPackageManager();
        try {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            intent.setPackage("com.whatsapp");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "YOUR TEXT HERE");
            context.startActivity(Intent.createChooser(intent, "Share with"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.whatsapp.com"));
            context.startActivity(intent);
        }

    }

    /**
     * Clears the logged-in flag and starts Login; Home itself is not finished here.
     */
    public void logout(View v) {
        AppUtils.clearLoggedIn(this);


        Intent intent = new Intent(this, Login.class);

        startActivity(intent);

    }

    Dialog dialog;

    /**
     * showNewsDialog builds a fresh dialog into the dialog field, which DialogUtils.show then
     * displays.
     */
    public void ShowNews(View v) {

        showNewsDialog();

        DialogUtils.show(dialog, this);
    }

    ArrayList<News> selectedItemsString;
    AdapterView.OnItemClickListener myListener1;
    ListView newsList;


    private void showNewsDialog() {
        dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.news_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        ListView lv = dialog.findViewById(R.id.lv_news_dialog_v);
        myListener1 = new NoOpItemClickListener(this);
        lv.setOnItemClickListener(myListener1);
        // getAllNews must return an ArrayList, or this cast throws ClassCastException.
        newsItems = (ArrayList<News>) newsDao.getAllNews();
        ProductDialogAdapter2 adp = new ProductDialogAdapter2(Home.this, newsItems);
        lv.setAdapter(adp);
        dialog.setOnDismissListener(new CoverageListDismissListener2(this));
    }

    /**
     * Creates the location checker and shows its settings dialog when checkLocationSettings
     * returns non-empty text; onWindowFocusChanged calls it only while checks is still null.
     */
    public void showPendingUpdate() {
        checks = new LocationChecker(this);
        if (!checks.checkLocationSettings().equals("")) {
            DialogUtils.show(checks.buildSettingsDialog(this).create(), this);
        }
    }

    public void GoToHome(View v) {


    }

    /**
     * Refuses to start while any task in MyService.jsonTasks or voidTasks has status RUNNING,
     * whose lowercased name is "running"; PENDING and FINISHED tasks do not block. Otherwise it
     * replaces the sync alarm and tells the user.
     */
    public void ManualSync(View v) {


        PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), ServiceReceiver.class).setAction("service"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        isServiceRunning(MyService.class);


        for (AsyncTask<JSONObject, Void, String> task : MyService.jsonTasks) {
            if (task != null) {
                if (task.getStatus().toString().toLowerCase().equals("running")) {
                    Toast.makeText(this, R.string.homef2f_manualsync_syncisinprogress, Toast.LENGTH_SHORT).show();
                    AppUtils.logActivity(this, "", "", "press manual sync. , sync is already in progress");
                    return;
                }
            }

        }
        for (AsyncTask<Void, Void, Void> task : MyService.voidTasks) {
            if (task != null) {
                if (task.getStatus().toString().toLowerCase().equals("running")) {
                    Toast.makeText(this, R.string.homef2f_manualsync_syncisinprogress, Toast.LENGTH_SHORT).show();
                    AppUtils.logActivity(this, "", "", "press manual sync. , sync is already in progress");
                    return;
                }
            }
        }


        // reschedule the sync alarm to fire in five seconds
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Same action and request code 0 as the receiver's alarm, so FLAG_CANCEL_CURRENT replaces
        // the earlier PendingIntent and cancel removes any alarm set with a matching intent before
        // the new one is set.
        Intent syncIntent = new Intent(getApplicationContext(), ServiceReceiver.class);
        syncIntent.setAction("service");
        PendingIntent syncPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, syncIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(syncPendingIntent);
        // Fires about 5000 ms after the tap, e.g. a tap at time t broadcasts to ServiceReceiver at
        // t + 5000. From Marshmallow setExactAndAllowWhileIdle fires even in Doze; from KitKat to
        // Lollipop set may be batched and delivered later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, syncPendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, syncPendingIntent);

        }

        AppUtils.logActivity(this, "", "", "press manual sync. , the app will try to sync in few seconds");
        Toast.makeText(this, R.string.homef2f_manualsync_willtrytosync, Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the settings rows on a pooled thread and applies them on the UI thread.
     */
    static class LogoLoader extends AsyncTask<Void, Void, List<AppSettings>> {
        final WeakReference<Home> homeRef;

        LogoLoader(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected List<AppSettings> doInBackground(Void... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                CorporateDao corporateDao = new CorporateDao(homeRef.get());
                return corporateDao.getAll();
            } catch (Exception e) {
                // null makes applyLogo's get(0) throw, so its catch falls back to the bundled
                // logo.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<AppSettings> appSettings) {
            applyLogo(appSettings);
            super.onPostExecute(appSettings);
        }

        /**
         * Uses only the first settings row: loads the logo named in it into imageView1 with Glide,
         * hides the hospital and pharmacy buttons when their flags are 0, always hides the group
         * button and, when social media is 0, swaps the three social icons for the CRM icon. Any
         * failure is logged and the bundled logo shown.
         */
        protected void applyLogo(List<AppSettings> appSettings) {
            ImageView iv = homeRef.get().findViewById(R.id.imageView1);
            try {


                if (appSettings.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                    // Glide's SOURCE strategy stores the downloaded original on disk, so later
                    // starts can show the logo from cache.
                    com.bumptech.glide.Glide.with(homeRef.get()).load("https://firebasestorage.googleapis.com/v0/b/PROJECT_ID.appspot.com/o/logos%2F" + appSettings.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(iv);
                } else {
                    com.bumptech.glide.Glide.with(homeRef.get()).load("https://firebasestorage.googleapis.com/v0/b/PROJECT_ID.appspot.com/o/logos%2F" + appSettings.get(0).getLogo().toString() + "?alt=media").skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(iv);

                }


                if (appSettings.get(0).getHospitalVisit() == 0) {
                    homeRef.get().hospitalImage = homeRef.get().findViewById(R.id.hospital_button);
                    homeRef.get().hospitalImage.setVisibility(View.GONE);

                }

                if (appSettings.get(0).getPharmacyVisit() == 0) {
                    homeRef.get().pharmacyImage = homeRef.get().findViewById(R.id.pharmacy_button);
                    homeRef.get().pharmacyImage.setVisibility(View.GONE);

                }


                homeRef.get().groupImage = homeRef.get().findViewById(R.id.group_button);
                homeRef.get().groupImage.setVisibility(View.GONE);


                if (appSettings.get(0).getSocialMedia() == 0) {
                    homeRef.get().twitterImage = homeRef.get().findViewById(R.id.twittericon);
                    homeRef.get().linkedinImage = homeRef.get().findViewById(R.id.linkedinicon);
                    homeRef.get().facebookImage = homeRef.get().findViewById(R.id.facebookicon);
                    homeRef.get().crmImage = homeRef.get().findViewById(R.id.crmicon);
                    homeRef.get().crmImage.setVisibility(View.VISIBLE);
                    homeRef.get().crmImage.setOnClickListener(new OpenStoreLinkClickListener(this));

                    homeRef.get().twitterImage.setVisibility(View.GONE);
                    homeRef.get().linkedinImage.setVisibility(View.GONE);
                    homeRef.get().facebookImage.setVisibility(View.GONE);

                }


            } catch (Exception ex) {
                Crashlytics.logException(ex);
                iv.setImageResource(R.drawable.phoenixlogo);

            }


        }
    }

    /**
     * Loads today's visits on a pooled thread and binds them to todayListView on the UI thread,
     * then refreshes the counters.
     */
    private static class RefreshTask extends AsyncTask<Void, Void, Void> {
        final WeakReference<Home> homeRef;
        /**
         * Carries the loaded visits from the worker thread to refreshViews; stays null if Home was
         * gone when loading ran.
         */
        List<VisitItem> loadedItems;

        RefreshTask(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadTodayVisits(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            refreshViews(result);
        }

        /**
         * Formats today's date in the country time zone and loads that day's visits together with
         * their next-call objectives.
         */
        protected Void loadTodayVisits(Void... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Calendar cal = CalendarFactory.getCalendar((TimeZone.getTimeZone((AppUtils.getCountryTimeZone(homeRef.get())))));
            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            // The formatter gets the calendar's zone, so the date is the country's date, e.g.
            // 23:30 UTC is already the next day in a zone two hours ahead.
            dateFormat.setTimeZone(cal.getTimeZone());
            if (homeRef.get() != null) {

                homeRef.get().todayDate = dateFormat.format(cal.getTime());
                homeRef.get().activityDao = new ActivityDao(homeRef.get());
                loadedItems = homeRef.get().activityDao.getTodayVisits(homeRef.get().todayDate);
                // fillNextCallObjectives takes an ArrayList, so getTodayVisits must return one or
                // the cast throws.
                loadedItems = homeRef.get().activityDao.fillNextCallObjectives((ArrayList<VisitItem>) loadedItems);
            }
            return null;

        }

        /**
         * Replaces todayFtfItems even with null; a new adapter is set only when the list and the
         * list view exist. It then refreshes the unsynced count, the sync status and the
         * accomplished indicator.
         */
        protected void refreshViews(Void result) {

            homeRef.get().todayFtfItems = loadedItems;
            if (homeRef.get().todayFtfItems != null) {
                if (homeRef.get().todayListView != null) {
                    homeRef.get().todayAdapter = new TodayVisitAdapter(homeRef.get(), (ArrayList<VisitItem>) homeRef.get().todayFtfItems);
                    homeRef.get().todayListView.setAdapter(homeRef.get().todayAdapter);
                }

            }
            homeRef.get().loadActivityCount();
            homeRef.get().showSyncStatus();
            try {
                TextView indi = homeRef.get().findViewById(R.id.accomplishedindicatior);
                if (AppUtils.getAccomplishedCount(homeRef.get().getApplicationContext()) == 0) {
                    indi.setText("0");
                } else
                    indi.setText(String.valueOf(AppUtils.getAccomplishedCount(homeRef.get().getApplicationContext())));
            } catch (Exception ignored) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads today's cycle in the background, turns it into a completion percentage on the UI
     * thread and then starts chart loading.
     */
    private static class CycleCompletionTask extends AsyncTask<Void, Void, Cycle> {
        final WeakReference<Home> homeRef;

        CycleCompletionTask(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected Cycle doInBackground(Void... params) {
            return loadCycle(params);
        }

        @Override
        protected void onPostExecute(Cycle result) {
            showCycleCompletion(result);
        }

        /**
         * Looks up the cycle for today's dd-MM-yyyy date and keeps it in the static todayPlan as
         * well as returning it.
         */
        protected Cycle loadCycle(Void... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            Calendar cal = CalendarFactory.getCalendar((TimeZone.getTimeZone((AppUtils.getCountryTimeZone(homeRef.get())))));
            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            String myDate = dateFormat.format(cal.getTime());
            todayPlan = homeRef.get().planDao.getCycleByDate(myDate);
            return todayPlan;
        }


        /**
         * numberOfDays is the whole days from cycle start to end, completedDays the whole days
         * from start to now, and the percentage is completedDays * 100 / numberOfDays cut to an
         * int. Example: a 30-day cycle 12 days in gives 40, so the view shows 40 and
         * cycleCompletionValues becomes {40, 60}.
         */
        protected void showCycleCompletion(Cycle result) {
            super.onPostExecute(result);
            Calendar cal = CalendarFactory.getCalendar((TimeZone.getTimeZone((AppUtils.getCountryTimeZone(homeRef.get())))));
            SimpleDateFormat dateFormat = DateFormatFactory.createDateFormat("dd-MM-yyyy");
            dateFormat.format(cal.getTime());
            Date firstDate = new Date();
            Date secondDate = new Date();

            int numberOfDays = 0;
            // Without a cycle both dates stay now and numberOfDays stays 0; 0.0 / 0 is NaN, which
            // the int cast turns into 0, giving {0, 100}. A parse failure is logged and passed to
            // the default uncaught handler.
            if (result != null) {
                try {
                    firstDate = dateFormat.parse(result.getStartDate());
                    secondDate = dateFormat.parse(result.getEndDate());
                    long diff = secondDate.getTime() - firstDate.getTime();
                    numberOfDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                } catch (ParseException e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

            double numerator = 0;
            double cyclePercent = 0;
            try {
                Calendar startCalendar = CalendarFactory.getCalendar((TimeZone.getTimeZone((AppUtils.getCountryTimeZone(homeRef.get())))));
                startCalendar.setTime(firstDate);
                int firstDay = startCalendar.get(Calendar.DAY_OF_MONTH);
                int secondDay = CalendarFactory.getCalendar((TimeZone.getTimeZone((AppUtils.getCountryTimeZone(homeRef.get())))))
                        .get(Calendar.DAY_OF_MONTH);
                int completedDays = 0;
                completedDays = (int) TimeUnit.DAYS.convert(System.currentTimeMillis() - startCalendar.getTimeInMillis(), TimeUnit.MILLISECONDS);
                numerator = (double) completedDays * 100;
                // When numberOfDays is 0 but a day has passed, the division gives Infinity, which
                // the int cast turns into Integer.MAX_VALUE.
                cyclePercent = numerator / numberOfDays;
                cycleCompletionPercent = cyclePercent;
                cycleCompletionPercent = (int) cycleCompletionPercent;
                // English symbols keep '.' as the decimal separator, so Double.parseDouble can
                // read what "#.##" produces, e.g. 33.333 becomes "33.33" whatever the device
                // locale.
                homeRef.get().decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
                homeRef.get().cycleCompletionView = homeRef.get().findViewById(R.id.cycle_completion_per_value);
                if (homeRef.get().cycleCompletionView != null) {
                    cycleCompletionText = homeRef.get().decimalFormat.format(cycleCompletionPercent);
                }
                homeRef.get().cycleCompletionValues[0] = Double.parseDouble(homeRef.get().decimalFormat.format(cycleCompletionPercent));
                homeRef.get().cycleCompletionValues[1] = Double.parseDouble(homeRef.get().decimalFormat.format(100 - homeRef.get().cycleCompletionValues[0]));


            } catch (Exception ex) {
                Crashlytics.logException(ex);
                ex.printStackTrace();
            }
            todayPlan = todayPlan;
            cycleCompletionPercent = cycleCompletionPercent;
            cycleCompletionText = cycleCompletionText;


            homeRef.get().cycleCompletionView = homeRef.get().findViewById(R.id.cycle_completion_per_value);
            homeRef.get().cycleCompletionView.setText(String.valueOf((int) Double.parseDouble(cycleCompletionText)));
            homeRef.get().decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(new Locale("en")));
            try {

                homeRef.get().cycleCompletionValues[0] = Double.parseDouble(homeRef.get().decimalFormat.format(cycleCompletionPercent));
                homeRef.get().cycleCompletionValues[1] = Double.parseDouble(homeRef.get().decimalFormat.format(100 - homeRef.get().cycleCompletionValues[0]));
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            // Chained here so chart loading starts only after cycleCompletionValues is filled;
            // drawCharts plots it as chart 4.
            homeRef.get().loadChartData();

        }
    }

    /**
     * Checks the required app version on a pooled thread, then shows the version, an update prompt
     * when needed, and the alert icon state.
     */
    static class VersionCheckTask extends AsyncTask<String, Void, Boolean> {


        final WeakReference<Home> homeRef;

        VersionCheckTask(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return checkVersion(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showVersion(result);
        }

        /**
         * Runs checkAppVersion on the worker thread, so the Remote Config reads stay off the UI
         * thread.
         */
        protected Boolean checkVersion(String... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

            return homeRef.get().checkAppVersion();
        }

        /**
         * Shows the installed version name and colours the indicator circle when current and
         * circle2 when outdated; an outdated version gets an update dialog, with a notification
         * when the dialog cannot be shown. Last it passes its result and the vacation-request rows
         * to showAlerts.
         */
        protected void showVersion(Boolean result) {
            homeRef.get().versionText = homeRef.get().findViewById(R.id.Versiontext);

            try {
                homeRef.get().versionText.setText(homeRef.get().getString(R.string.homef2f_footer_appversion) + " " + Home.instance.getApplicationContext().getPackageManager().getPackageInfo(Home.instance.getApplicationContext().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }

            View viewversion = homeRef.get().findViewById(R.id.viewappversion);
            if (result) {

                viewversion.setBackgroundResource(R.drawable.circle);
            } else {

                viewversion.setBackgroundResource(R.drawable.circle2);
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(homeRef.get());
                    builder.setTitle(R.string.versiondialog_title);
                    builder.setMessage(R.string.versiondialog_message);
                    builder.setPositiveButton(R.string.versiondialog_updateaction, new UpdateDialogClickListener(this));
                    builder.setCancelable(true);
                    DialogUtils.show(builder.create(), homeRef.get());
                } catch (Exception e) {

                    // the dialog could not be shown, post a notification instead
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Oreo a notification needs a channel; creating one whose ID already
                        // exists keeps the existing channel's settings.
                        NotificationChannel androidChannel = new NotificationChannel("33214", "MedRepApp", NotificationManager.IMPORTANCE_DEFAULT);
                        androidChannel.setDescription("Notifications");
                        androidChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                        androidChannel.setSound(null, null);
                        androidChannel.setShowBadge(false);
                        NotificationManager notificationManager = homeRef.get().getSystemService(NotificationManager.class);
                        notificationManager.createNotificationChannel(androidChannel);

                        NotificationCompat.Builder notification = new NotificationCompat.Builder(homeRef.get(), androidChannel.getId())
                                .setContentTitle(homeRef.get().getString(R.string.versionnotification_title))
                                .setContentText(homeRef.get().getString(R.string.versionnotification_message))
                                .setSmallIcon(R.drawable.logo);
                        notificationManager.notify(9786, notification.build());
                    } else {
                        // Before Oreo there is no channel, so priority and vibration are set on
                        // the notification itself.
                        Notification noti = new NotificationCompat.Builder(homeRef.get())
                                .setContentTitle(homeRef.get().getString(R.string.versionnotification_title))
                                .setContentText(homeRef.get().getString(R.string.versionnotification_message)).setSmallIcon(R.drawable.logo)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                                .build();

                        NotificationManager notificationManager =
                                (NotificationManager) homeRef.get().getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.notify(9786, noti);
                    }
                }


            }

            // Builds the same request rows as loadAlerts, with the label using alerts_oot_at, but
            // without the two count rows. With result true and no requests, showAlerts disables
            // the icon; with result false it enables it even for an empty list. Whichever of this
            // and loadAlerts runs last decides alertItems.
            List<VacationRequest> vacationRequests = new PersonVacationDao(homeRef.get()).getSubmittedUnseen();
            ArrayList<Option> options = new ArrayList<>();

            for (VacationRequest vacationRequest : vacationRequests) {
                Option option = new Option();
                option.setValue(vacationRequest.getStatusId() == 1 ? homeRef.get().getString(R.string.alerts_oot_pending) : vacationRequest.getStatusId() == 2 ? homeRef.get().getString(R.string.alerts_oot_accepted) : vacationRequest.getStatusId() == 3 ? homeRef.get().getString(R.string.alerts_oot_rejected) : "");
                if (vacationRequest.getStatusId() != 0) {
                    option.setLabel(homeRef.get().getString(R.string.alerts_oot_message_yourootrequest) + " " + vacationRequest.getReason() + homeRef.get().getString(R.string.alerts_oot_at) + " " + vacationRequest.getDate() + "  ");
                    option.setCount(R.drawable.outofterritoryicon);

                    options.add(option);
                }
            }
            homeRef.get().showAlerts(result, options);
        }
    }

    /**
     * Reads the header counters on a pooled thread and writes them on the UI thread; the fields
     * below carry the results between the two.
     */
    private static class SummaryTask extends AsyncTask<Void, Void, Void> {
        final WeakReference<Home> homeRef;
        PersonCycle personCycle;
        Roster roster;
        AppSettings settings;
        int notVisitedCount;

        SummaryTask(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadSummary(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            showSummary(result);
        }

        /**
         * Loads the first person cycle, the roster of the logged-in person, the first settings row
         * and the not-visited count for type 2; a failure is logged and leaves the later fields
         * null or 0.
         */
        protected Void loadSummary(Void... params) {
            try {
                PersonCycleDao personCycleDao = new PersonCycleDao(homeRef.get());
                List<PersonCycle> personCycles = personCycleDao.getAll();
                personCycle = personCycles.get(0);
                RosterDao rosterDao = new RosterDao(homeRef.get());
                roster = rosterDao.getByPersonId(AppUtils.getLoginSession(homeRef.get()).getId());
                CorporateDao corporateDao = new CorporateDao(homeRef.get());
                List<AppSettings> appSettings = corporateDao.getAll();
                settings = appSettings.get(0);
                notVisitedCount = new ActivityDatabase(homeRef.get()).countNotVisitedByType(2);
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
            return null;
        }

        /**
         * Shows the not-visited counter when the first settings row has its flag at 1 and hides it
         * otherwise. With a person cycle it shows the approved out-of-territory count and the
         * target visits, visitsPerDay times targetPoint, e.g. 8 * 20 = 160. A null settings or
         * roster throws into the catch, leaving later texts unset.
         */
        protected void showSummary(Void result) {
            try {
                homeRef.get().outOfTerritoryText = homeRef.get().findViewById(R.id.approvedOFT);
                homeRef.get().targetVisitsText = homeRef.get().findViewById(R.id.TVOFT);
                if (settings.getNotVisitedPhysicianFlag() == 1) {
                    homeRef.get().notVisitedText = homeRef.get().findViewById(R.id.notvisitedtv);
                    homeRef.get().notVisitedText.setText(homeRef.get().getString(R.string.homef2f_header_notvisitedcounter) + " " + notVisitedCount);
                } else {
                    homeRef.get().notVisitedText = homeRef.get().findViewById(R.id.notvisitedtv);
                    homeRef.get().notVisitedText.setVisibility(View.GONE);
                }
                if (personCycle != null) {
                    homeRef.get().outOfTerritoryText.setText(homeRef.get().getString(R.string.homef2f_header_outofterritorycounter) + " " + personCycle.getApprovedOutOfTerritoryVisits());
                    homeRef.get().targetVisitsText.setText(homeRef.get().getString(R.string.homef2f_header_targetvisitscounter) + " " + roster.getVisitsPerDay() * personCycle.getTargetPoint());
                }

            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
            super.onPostExecute(result);
        }


    }

    /**
     * Runs on the timer's thread, so it only posts clockUpdater to uiHandler, whose main looper
     * runs the view update. Once Home is gone get() returns null and the exception is swallowed.
     */
    private static class UiRefreshTask extends TimerTask {
        WeakReference<Home> homeRef;

        public UiRefreshTask(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        public void run() {
            try {

                uiHandler.post(homeRef.get().clockUpdater);

            } catch (Exception e) {
            }
        }

    }

    /**
     * A Timer whose schedule passes straight to Timer's fixed-delay scheduling, so a late tick
     * pushes the following ones back.
     */
    private static class ClockTimer extends Timer {
        public ClockTimer() {
        }

        @Override
        public void schedule(TimerTask task, long delay, long period) {
            super.schedule(task, delay, period);
        }
    }

    /**
     * Built with the no-argument constructor on the main thread, so it is bound to the main
     * looper; messages get Handler's default handling.
     */
    private static class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    }

    /**
     * Writes the current time in timeFormat to timeText; after onDestroy clears timeText the
     * exception is swallowed.
     */
    static class ClockUpdater implements Runnable {
        WeakReference<Home> homeRef;

        public ClockUpdater(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        public void run() {
            try {

                homeRef.get().timeText.setText(homeRef.get().timeFormat.format(new Date()));


            } catch (Exception ex) {
            }

        }

    }

    /**
     * Counts unsynced records with the application context on a pooled thread, giving 0 on
     * failure, and writes the count to R.id.noacti; a missing view is logged.
     */
    private static class NotedCountTask extends AsyncTask<Void, Void, Integer> {
        final WeakReference<Home> homeRef;

        NotedCountTask(Home home) {
            this.homeRef = new WeakReference<>(home);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return loadCount(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            showCount(result);
        }

        protected Integer loadCount(Void... params) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            try {
                ActivityDatabase a = new ActivityDatabase(homeRef.get().getApplicationContext());
                return a.countAllUnsyncedRecords();
            } catch (Exception e) {
                return 0;
            }
        }

        protected void showCount(Integer c) {
            try {
                TextView noa = homeRef.get().findViewById(R.id.noacti);
                noa.setText(String.valueOf(c));
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
            super.onPostExecute(c);
        }
    }


}
