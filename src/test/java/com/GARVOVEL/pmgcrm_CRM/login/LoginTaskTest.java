package com.GARVOVEL.pmgcrm_CRM.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyLoginService;
import com.GARVOVEL.pmgcrm_CRM.Home;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.server.CrmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
    private CrmServer server;

    @Before
    public void startServer() throws Exception {
        server = LoggedInRep.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logInStoresTheRepsDownloadedRecords() throws Exception {
        LoginResult rep = LoggedInRep.logIn("rep1", "secret");

        assertEquals("R007", rep.getCode());
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isLoggedIn(context));
        // the data file holds two physicians and two activities of this rep
        assertEquals(2, count(context, "Physician"));
        assertEquals(2, count(context, "Activity"));
        assertEquals(7, AppUtils.getLoginSession(context).getUserId());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginResult rep = LoggedInRep.logIn("rep1", "wrong");

        assertNull(rep.getCode());
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppUtils.isLoggedIn(context));
    }

    @Test
    public void backgroundLoginOpensHome() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        Intent start = new Intent(context, MyLoginService.class).putExtra("UserName", "rep2").putExtra("Password", "secret2");
        Robolectric.buildService(MyLoginService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle(); // the login's result, then the person-cycle update
        assertEquals(Home.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    static int count(Context context, String table) {
        SQLiteDatabase db = MedRepDatabaseHelper.getInstance(context).openDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + table, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
            MedRepDatabaseHelper.getInstance(context).closeDatabase();
        }
    }
}
