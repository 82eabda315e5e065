package com.GARVOVEL.pmgcrm_CRM.login;

import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.server.CrmServer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * For the tests: the stand-in CRM server on a free port, named by the customer directory setting,
 * with the reachability check pointed at this machine; and a login through LoginTask.
 */
public class LoggedInRep {

    public static CrmServer startServer() throws Exception {
        // the database helper is a process-wide single; each test's application gets its own file
        Field instance = MedRepDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CrmServer server = CrmServer.start(0);
        System.setProperty("crm.directory.url", server.url());
        System.setProperty("crm.reachability.host", "127.0.0.1");
        return server;
    }

    /** For the screens: AsyncTasks run at once, the location and phone permissions are granted, the server runs. */
    public static CrmServer startServerForScreens() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        return startServer();
    }

    /** Runs the login of the login screen's task in the test thread; returns its result (code null: refused). */
    public static LoginResult logIn(String userName, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).get();
        JSONObject user = new JSONObject().put("UserName", userName).put("Password", password);
        LoginTask task = new LoginTask(login);
        task.onPreExecute();
        LoginResult result = task.loginInBackground(user);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
