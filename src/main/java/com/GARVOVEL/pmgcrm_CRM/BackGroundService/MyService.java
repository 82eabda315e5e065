package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.login.SyncTask;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

/**
 * The sync service, started by ServiceReceiver's alarm: refreshes the customer directory, then
 * CustomerSyncTask hands on to DataSyncTask and SyncTask, which upload the pending rows and merge the
 * server's changes. When the send-database flag is set it also uploads the databases to storage.
 */
public class MyService extends Service {
    // The pending rows of the running sync, null between syncs.
    public static DataBundle syncStatus;
    // The sync data kept in the "settings" preferences while a sync runs.
    public static DataBundle syncSettings;
    public static SyncTask sessionState;
    public static ReportThread workerThread;
    public static List<AsyncTask<JSONObject, Void, String>> jsonTasks = new ArrayList<AsyncTask<JSONObject, Void, String>>();
    public static List<AsyncTask<Void, Void, Void>> voidTasks = new ArrayList<AsyncTask<Void, Void, Void>>();

    StorageReference dbUploadRef;
    StorageReference activityLogUploadRef;
    StorageReference logUploadRef;
    Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler = new Handler(Looper.getMainLooper());

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.fetch(3600).addOnCompleteListener(new ServiceConfigActivator(this, config));

        if (AppUtils.getSendDatabaseFlag(this)) {
            uploadDatabases();
        }

        new Timer(true).schedule(new ScheduledPostTask(this), 0);
        voidTasks.add(new CustomerSyncTask(this, intent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]));
        return START_NOT_STICKY;
    }

    /**
     * Uploads the app's database and the activity-log database under the user's code; each upload
     * is retried until it succeeds.
     */
    void uploadDatabases() {
        StorageReference root = FirebaseStorage.getInstance().getReference().child("databases/" + AppUtils.getLoginSession(this).getId());

        File db = getDatabasePath("sbp_medrep.db");
        if (db.exists()) {
            Uri uri = Uri.fromFile(db);
            dbUploadRef = root.child(db.getName());
            dbUploadRef.putFile(uri).addOnFailureListener(new UploadRetryListener(this, uri)).addOnSuccessListener(new UploadSuccessListener(this));
        }
        File activityLog = getDatabasePath("sbp_medrep_activitylog.db");
        if (activityLog.exists()) {
            Uri uri = Uri.fromFile(activityLog);
            activityLogUploadRef = root.child(activityLog.getName());
            activityLogUploadRef.putFile(uri).addOnFailureListener(new SecondaryUploadRetryListener(this, uri)).addOnSuccessListener(new UploadSuccessListener2(this));
        }
        AppUtils.saveSendDatabaseFlag(this, false);
    }
}
