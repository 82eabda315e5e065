package com.GARVOVEL.pmgcrm_CRM.login;

import static org.junit.Assert.assertArrayEquals;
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
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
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

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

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
        assertEquals(7, AppUtils.getLoginSession(context).getId());
    }

    @Test
    public void logInDownloadsTheRepsPhotoWhole() throws Exception {
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0x9E, (byte) 0xE9, 0x65, 1, 2, 3}; // base64 "/9j/nullAQID"
        HttpURLConnection upload = (HttpURLConnection) new URL(server.url() + "/Service/PhotoSvc.svc/WebEndPoint/LoadPhoto").openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write(("{\"key\":\"" + Base64.getEncoder().encodeToString(photo) + "\",\"value\":\"img_R007.jpeg\"}").getBytes("UTF-8"));
        assertEquals(200, upload.getResponseCode());

        LoggedInRep.logIn("rep1", "secret");

        assertArrayEquals(photo, Files.readAllBytes(savedPhoto().toPath()));
    }

    @Test
    public void logInWithoutAPhotoOnTheServerKeepsTheSavedOne() throws Exception {
        LoggedInRep.logIn("rep1", "secret");
        Files.write(savedPhoto().toPath(), new byte[]{1, 2, 3});

        LoggedInRep.logIn("rep1", "secret");

        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(savedPhoto().toPath()));
    }

    /** Named after the stored current user's code, as the login names it. */
    static File savedPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        return new File(context.getFilesDir(), "img_" + ((LoginResult) new PersonDao(context).getCurrentUser().get(0)).getCode() + ".jpeg");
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
