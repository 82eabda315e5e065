package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.VisitItem;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The home dashboards, for rep2 (Sami Rep) logged in against the stand-in server: the taps of
 * home_page1..4 on Home, Home2, Home3 and Home4. rep2's downloaded visits 2, 3 and 4 (types 1, 2
 * and 3) are planned on today as the planning screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardJobsTest {
    CrmServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServerForScreens();
        LoggedInRep.logIn("rep2", "secret2");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("firebase.remoteconfig.check_app_version");
        System.clearProperty("firebase.remoteconfig.app_version_number");
    }

    static String today() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(AppUtils.getCountryTimeZone(RuntimeEnvironment.getApplication())));
        return format.format(Calendar.getInstance().getTime());
    }

    /** Plans the given downloaded activities on today. */
    static void planToday(int... activityIds) {
        for (int id : activityIds) {
            new ActivityDatabase(RuntimeEnvironment.getApplication()).rescheduleActivity(id, today());
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The sync as its alarm runs it: ServiceReceiver starts MyService, whose task uploads and downloads. */
    static void sync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyService.jsonTasks.clear();
        new ServiceReceiver().onReceive(app, new Intent("service"));
        Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 60000;
        while (MyService.jsonTasks.isEmpty() || MyService.jsonTasks.get(0).getStatus() != AsyncTask.Status.FINISHED) {
            assertTrue("sync didn't finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visits of a dashboard's today list, in the order it shows them. */
    static int[] shown(Activity home) {
        ListView visits = home.findViewById(R.id.lv_todayVisit);
        int[] ids = new int[visits.getAdapter().getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((VisitItem) visits.getAdapter().getItem(i)).getId();
        }
        return ids;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h731dp")
    public void showsDateClockWelcomeSyncCountsAndTodaysVisits() throws Exception {
        planToday(2);
        Home home = open(Home.class);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(home, R.id.date_value));
        assertTrue(text(home, R.id.time_value), text(home, R.id.time_value).matches("\\d\\d:\\d\\d:\\d\\d .+"));
        assertEquals("Welcome Sami Rep", text(home, R.id.welcometextview));
        assertEquals(View.VISIBLE, home.findViewById(R.id.responseboolean).getVisibility());
        assertEquals("Saved activities: 0", text(home, R.id.visitsnosaved));
        assertEquals("1", text(home, R.id.noacti)); // the planned visit waits for upload
        assertEquals("Target visits: 800", text(home, R.id.TVOFT));
        ListView visits = home.findViewById(R.id.lv_todayVisit);
        assertEquals(1, visits.getAdapter().getCount());
        assertEquals(2, ((VisitItem) visits.getAdapter().getItem(0)).getId());
        // the figure is rep2's 6 visits less the accomplished ones (none), and its label says so
        TextView remaining = home.findViewById(R.id.accomplishedindicatior);
        assertEquals("Remaining: 6", ((TextView) ((ViewGroup) remaining.getParent()).getChildAt(0)).getText() + " " + remaining.getText());

        sync(); // the header then shows the time of the sync beside the welcome, which keeps room for its words
        assertTrue(text(home, R.id.textViewSynctime).startsWith(home.getString(R.string.homef2f_footer_lastsynctv) + " " + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date())));
        assertEquals("0", text(home, R.id.noacti));
        TextView welcome = home.findViewById(R.id.welcometextview);
        assertTrue(welcome.getWidth() + " px", welcome.getWidth() >= welcome.getPaint().measureText("Welcome"));
    }

    @Test
    public void switchesBetweenTheFourDashboards() {
        Home home = open(Home.class);
        home.HomePage2(null);
        assertEquals(Home2.class.getName(), started(home).getComponent().getClassName());
        home.HomePage3(null);
        assertEquals(Home3.class.getName(), started(home).getComponent().getClassName());
        home.HomePage4(null);
        Intent toHome4 = started(home);
        assertEquals(Home4.class.getName(), toHome4.getComponent().getClassName());
        assertTrue((toHome4.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Home2 home2 = open(Home2.class);
        home2.HomePage1(null);
        assertEquals(Home.class.getName(), started(home2).getComponent().getClassName());
        Home3 home3 = open(Home3.class);
        home3.HomePage4(null);
        assertEquals(Home4.class.getName(), started(home3).getComponent().getClassName());
        Home4 home4 = open(Home4.class);
        home4.HomePage3(null);
        assertEquals(Home3.class.getName(), started(home4).getComponent().getClassName());
    }

    @Test
    public void sortTogglesTheOrderOfTodaysVisits() {
        planToday(4, 3, 2); // visit types 3, 2 and 1
        ActivityDatabase activities = new ActivityDatabase(RuntimeEnvironment.getApplication());
        Activity2 done = activities.getActivityById(4);
        done.setAccomplished(1);
        activities.updateActivity(done);
        Home home = open(Home.class);
        ListView visits = home.findViewById(R.id.lv_todayVisit);
        home.SortActType(null);
        assertEquals(2, ((VisitItem) visits.getAdapter().getItem(0)).getId());
        assertEquals(4, ((VisitItem) visits.getAdapter().getItem(2)).getId());
        home.SortActType(null);
        assertEquals(4, ((VisitItem) visits.getAdapter().getItem(0)).getId());
        assertEquals(2, ((VisitItem) visits.getAdapter().getItem(2)).getId());
        // Status: the visits to do first, the accomplished one last, on each dashboard
        home.SortStatus(null);
        assertArrayEquals(new int[]{3, 2, 4}, shown(home));
        Home2 home2 = open(Home2.class);
        home2.SortActType(null);
        home2.SortActType(null);
        home2.SortStatus(null);
        assertArrayEquals(new int[]{3, 2, 4}, shown(home2));
        Home3 home3 = open(Home3.class);
        home3.SortActType(null);
        home3.SortActType(null);
        home3.SortStatus(null);
        assertArrayEquals(new int[]{3, 2, 4}, shown(home3));
        Home4 home4 = open(Home4.class);
        home4.SortActType(null);
        home4.SortActType(null);
        home4.SortStatus(null);
        assertArrayEquals(new int[]{3, 2, 4}, shown(home4));

        // Home2's Time: by the visits' times (moved as the calendar moves them)
        activities.updateActivitySchedule(2, today(), "11:00:00", "11:15:00");
        activities.updateActivitySchedule(3, today(), "09:00:00", "09:15:00");
        home2 = open(Home2.class);
        home2.SortTime(null);
        assertArrayEquals(new int[]{4, 3, 2}, shown(home2)); // 4 was accomplished at 00:00:00
        home2.SortTime(null);
        assertArrayEquals(new int[]{2, 3, 4}, shown(home2));

        // Home3's second and Home4's first Status tap order by status, not by legal entity: visit 5,
        // accomplished at 10:00, is at City Clinic, the others at General Hospital
        activities.updateActivitySchedule(5, today(), "10:00:00", "10:15:00");
        Activity2 clinic = activities.getActivityById(5);
        clinic.setAccomplished(1);
        activities.updateActivity(clinic);
        home3 = open(Home3.class);
        home3.SortStatus(null);
        home3.SortStatus(null);
        assertArrayEquals(new int[]{5, 4, 2, 3}, shown(home3));
        home4 = open(Home4.class);
        home4.SortStatus(null);
        assertArrayEquals(new int[]{3, 2, 4, 5}, shown(home4));
    }

    @Test
    public void sortTappedWhileTodaysVisitsLoadIsIgnored() {
        planToday(2);
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.SortStatus(null); // today's visits are still loading
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{2}, shown(home));
    }

    @Test
    public void sortTappedOnHome3AndHome4WhileTodaysVisitsLoadIsIgnored() {
        planToday(2);
        Home3.activityAdapter = null; // as on the app's start: only the loading task sets them
        Home4.visitAdapter = null;
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Home3 home3 = Robolectric.buildActivity(Home3.class).setup().get();
        home3.SortStatus(null); // today's visits are still loading
        Home4 home4 = Robolectric.buildActivity(Home4.class).setup().get();
        home4.SortStatus(null);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{2}, shown(home3));
        assertArrayEquals(new int[]{2}, shown(home4));
    }

    @Test
    public void outdatedVersionOffersTheStoreUpdateUnlessVisitsWaitForUpload() {
        System.setProperty("firebase.remoteconfig.check_app_version", "true");
        System.setProperty("firebase.remoteconfig.app_version_number", "100000");
        Home home = open(Home.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.versiondialog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertTrue(home.isFinishing());

        planToday(2);
        Home second = open(Home.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second.getString(R.string.versiondialog_pleasesyncallyourvisits), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void airplaneModeOffersItsSettingsOrLeaves() {
        Home home = open(Home.class);
        Settings.Global.putInt(home.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        home.onWindowFocusChanged(true); // the settings check of the focus gain names airplane mode
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Airplane"));
        home.checkAirplaneMode(home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started(home).getAction());
        home.checkAirplaneMode(home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void opensTheExternalLinks() {
        Home home = open(Home.class);
        home.SBPWebSite(null);
        assertEquals("http://www.vendor.example/", started(home).getDataString());
        home.PhoenixWebSite(null); // the corporate website of the downloaded settings
        assertEquals("http://demo-pharma.test", started(home).getDataString());
        home.Facebook(null);
        assertEquals("https://www.facebook.com/", started(home).getDataString());
        home.whatsapp(null); // no WhatsApp installed: its web page
        assertEquals("http://www.whatsapp.com", started(home).getDataString());
        home.findViewById(R.id.crmicon).performClick(); // shown instead of the social icons (socialMedia 0)
        assertEquals("http://crm.demo-pharma.test", started(home).getDataString());
    }

    @Test
    public void quickNavigationButtonsOpenTheirScreens() {
        Home home = open(Home.class);
        home.GoToContacts(null);
        assertEquals(CoverageListActivity.class.getName(), started(home).getComponent().getClassName());
        home.goToContactsActivity(null);
        assertEquals(ContactActivity.class.getName(), started(home).getComponent().getClassName());
        home.GoToCalendar(null);
        assertEquals(CalenderTest.class.getName(), started(home).getComponent().getClassName());
        home.gotoCalenderTest(null);
        assertEquals(CalenderTest.class.getName(), started(home).getComponent().getClassName());
        home.GotoVisitPlanning(null);
        assertEquals(Targeted_Visit_PlanningActivity.class.getName(), started(home).getComponent().getClassName());
        home.GotoReportsActivity(null);
        assertEquals(ReportActivity.class.getName(), started(home).getComponent().getClassName());
        home.GoToSetting(null);
        assertEquals(Setting.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void newBlankVisitOpensTheVisitScreen() {
        Home home = open(Home.class);
        home.GoToActivity(null);
        Intent intent = started(home);
        assertEquals(MedRepActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HomeFTFActivity", intent.getStringExtra("CallingActivityPage"));
        MedRepActivity visit = Robolectric.buildActivity(MedRepActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(visit.isFinishing());
    }

    @Test
    public void updateAlertsBroadcastRefreshesEachDashboard() {
        Activity[] homes = {open(Home.class), open(Home2.class), open(Home3.class), open(Home4.class)};
        planToday(2); // one visit now waits for upload
        AppUtils.saveAccomplishedCount(homes[0], 5);
        LocalBroadcastManager.getInstance(homes[0]).sendBroadcast(new Intent("com.GARVOVEL.pmgcrm_CRM.UPDATEALERTS"));
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity home : homes) {
            assertEquals(home.getClass().getSimpleName(), "1", text(home, R.id.noacti));
        }
        assertEquals("5", text(homes[0], R.id.accomplishedindicatior));
        assertEquals("O.O.T.V: 0", text(homes[3], R.id.approvedOFT));
    }

    @Test
    public void syncWithAStoredSessionStartsNoLogin() {
        Home home = open(Home.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.Sync(null); // the login of setUp stored the session
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(home.isFinishing());
    }
}
