package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.Utils.MyLocationReceiver;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.login.SyncTask;
import com.GARVOVEL.pmgcrm_CRM.model.Activity2;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.parser.ResponseParser;
import com.GARVOVEL.server.CrmServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    private CrmServer server;

    @Before
    public void logIn() throws Exception {
        server = LoggedInRep.startServer();
        assertEquals("R007", LoggedInRep.logIn("rep1", "secret").getCode());
        MyService.jsonTasks.clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("firebase.remoteconfig.start_location_receiver");
    }

    @Test
    public void alarmSyncUploadsASavedVisitAndMergesTheReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UUID guid = UUID.randomUUID();
        Activity2 visit = new Activity2();
        visit.setId(900001);
        visit.setGuid(guid);
        visit.setActType(1);
        visit.setPersonId(7);
        visit.setCycleId(1);
        visit.setLegalEntityId(1);
        visit.setActivityPhysicianId(1);
        visit.setDate(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        visit.setAccomplished(1);
        visit.setSaved(1);
        visit.setIsUpdated(1);
        visit.setIsSubmitted(0);
        new ActivityDatabase(app).insertActivity(visit);

        // the alarm: ServiceReceiver starts MyService, which runs the sync tasks in the background
        new ServiceReceiver().onReceive(app, new Intent("service"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 60000;
        while (MyService.jsonTasks.isEmpty() || MyService.jsonTasks.get(0).getStatus() != AsyncTask.Status.FINISHED) {
            assertTrue("sync didn't finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        DataBundle onServer = ResponseParser.parseMasterData(NetworkUtils.readResponse(NetworkUtils.openLongPostConnection(
                server.url() + "/Service/MobileSvc.svc/webEndpoint/DeleverVisitToServerNew?personID=7")));
        Activity2 uploaded = null;
        for (Activity2 activity : onServer.activities) {
            if (guid.equals(activity.getGuid())) {
                uploaded = activity;
            }
        }
        assertNotNull("the server didn't get the visit", uploaded);
        // the server's copy came back in the reply and was merged into the local row, so the visit
        // no longer waits to be sent
        assertEquals(0, new ActivityDatabase(app).getActivityByGuid(guid.toString()).getIsUpdated());
        assertTrue(new ActivityDatabase(app).getUnsyncedActivities().isEmpty());
    }

    @Test
    public void anAcceptedUploadMarksThePacksSentEvenWhenTheBundleWasCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(app).openDatabase();
        db.execSQL("insert into AffiliationProductPack (PhysicianID, LegalEntityID, TeamID, PersonID, ProductPackID,"
                + " IsSubmitted, IsUpdated) values (1, 1, 1, 7, 1, 0, 1)");
        MedRepDatabaseHelper.getInstance(app).closeDatabase();
        MyService.syncStatus = null; // e.g. cleared by a screen while the upload ran
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new SyncTask(app, new StringBuilder()).execute(new JSONObject[]{new JSONObject().put("myJSONData", "{\"persons\":[{\"id\":7}]}")});
        shadowOf(Looper.getMainLooper()).idle();
        db = MedRepDatabaseHelper.getInstance(app).openDatabase();
        Cursor row = db.rawQuery("select count(*) from AffiliationProductPack where IsSubmitted = 0", null);
        row.moveToFirst();
        assertEquals(0, row.getInt(0));
        row.close();
        MedRepDatabaseHelper.getInstance(app).closeDatabase();
    }

    @Test
    public void theSyncThatTheLoginSetsInFiveSecondsStaysThereWhenHomeOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("rep1");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500); // the thread with which the login sets the alarm again before Home opens
        Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        long syncIn = -1;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (ServiceReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                syncIn = alarm.getTriggerAtMs() - System.currentTimeMillis();
            }
        }
        assertTrue(syncIn + " ms", syncIn > 0 && syncIn <= 5000);
    }

    @Test
    public void turningTheLocationFlagOffCancelsThePendingLocationAlarm() {
        System.setProperty("firebase.remoteconfig.start_location_receiver", "true");
        Robolectric.buildActivity(Home.class).setup();
        assertTrue(locationAlarmPending());
        System.setProperty("firebase.remoteconfig.start_location_receiver", "false");
        Robolectric.buildActivity(Home.class).setup();
        assertFalse(locationAlarmPending());
    }

    static boolean locationAlarmPending() {
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (MyLocationReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
