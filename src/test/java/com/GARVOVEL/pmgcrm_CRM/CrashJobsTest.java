package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;
import com.GARVOVEL.pmgcrm_CRM.dao.ExceptionLogDao;
import com.GARVOVEL.pmgcrm_CRM.dao.JsonObjectDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.login.SyncTask;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityLogEntry;
import com.GARVOVEL.pmgcrm_CRM.model.ExceptionLog;
import com.GARVOVEL.server.CrmServer;
import com.github.anrwatchdog.ANRError;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import javax.mail.internet.MimeMessage;

/**
 * Uncaught exceptions, the ANR watchdog, the local logs and mail from the app, for rep1 logged in
 * against the stand-in server, with mail going to a local SMTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {
    CrmServer server;
    GreenMail mailServer;
    Thread.UncaughtExceptionHandler before;

    @Before
    public void logIn() throws Exception {
        before = Thread.getDefaultUncaughtExceptionHandler();
        server = LoggedInRep.startServer();
        mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mailServer.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mailServer.start();
        System.setProperty("crm.smtp.host", "127.0.0.1");
        System.setProperty("crm.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
        assertEquals("R007", LoggedInRep.logIn("rep1", "secret").getCode());
    }

    @After
    public void stopServers() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        mailServer.stop();
        server.stop();
    }

    /**
     * The app as it starts in its own process: Fabric (a process-wide singleton) is started once
     * and its callback installs the crash handler over the platform's default one.
     */
    static SBPApplicationClass startApp() throws Exception {
        java.lang.reflect.Field fabric = io.fabric.sdk.android.Fabric.class.getDeclaredField("singleton");
        fabric.setAccessible(true);
        fabric.set(null, null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        SBPApplicationClass app = (SBPApplicationClass) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    @Test
    public void uncaughtExceptionIsLoggedMailedAndTheSyncAlarmSetAgain() throws Exception {
        SBPApplicationClass app = startApp();
        // the sync alarm that the start set has gone off
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(PendingIntent.getBroadcast(app, 0, new Intent(app, ServiceReceiver.class).setAction("service"),
                PendingIntent.FLAG_CANCEL_CURRENT));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("broken row", new RuntimeException("no such column"));
        });
        crashing.start();
        crashing.join();

        // stored for the next sync
        boolean logged = false;
        for (ExceptionLog row : new ExceptionLogDao(app).getNotSubmitted()) {
            logged |= "no such column".equals(row.getMessage());
        }
        assertTrue("the crash wasn't logged", logged);
        assertTrue("no mail came", mailServer.waitForIncomingEmail(30000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals(SBPApplicationClass.supportEmail, mail.getAllRecipients()[0].toString());
        assertTrue(((String) mail.getContent()).contains("IllegalStateException: broken row"));
        // logged in: the sync alarm is set again for five seconds later
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void crashWhoseCauseHasNoMessageIsLogged() {
        SyncTask.logCrash(Thread.currentThread(), new IllegalStateException("broken row", new RuntimeException()));
        boolean logged = false;
        for (ExceptionLog row : new ExceptionLogDao(RuntimeEnvironment.getApplication()).getNotSubmitted()) {
            logged |= "crashWhoseCauseHasNoMessageIsLogged".equals(row.getMethodName());
        }
        assertTrue("the crash wasn't logged", logged);
    }

    @Test
    public void blockedMainThreadIsReportedAsAnAnr() throws Exception {
        // the main thread stays busy past the watchdog's 5 s
        Thread.sleep(11000);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            reported |= item.throwable instanceof ANRError;
        }
        assertTrue("no ANR was reported", reported);
    }

    @Test
    public void syncRequestAndReplyAreLoggedLocally() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MyService.jsonTasks.clear();
        new ServiceReceiver().onReceive(app, new Intent("service"));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 60000;
        while (MyService.jsonTasks.isEmpty() || MyService.jsonTasks.get(0).getStatus() != AsyncTask.Status.FINISHED) {
            assertTrue("sync didn't finish", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<ActivityLogEntry> log = new JsonObjectDao(app).getAll();
        assertNotNull("the sync's reply wasn't logged", log.get(log.size() - 1).getResponse());
    }

    @Test
    public void mailFromTheAppReachesTheSmtpServer() throws Exception {
        SBPApplicationClass app = (SBPApplicationClass) RuntimeEnvironment.getApplication();
        app.sendMail("support@demo-pharma.test", "sync stopped at step 3");
        assertTrue("no mail came", mailServer.waitForIncomingEmail(30000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals("support@demo-pharma.test", mail.getAllRecipients()[0].toString());
        // the session that the app keeps holds no token, so the subject starts with "null"
        assertTrue(mail.getSubject(), mail.getSubject().trim().endsWith(" Token"));
        assertTrue(((String) mail.getContent()).contains("sync stopped at step 3"));
    }
}
