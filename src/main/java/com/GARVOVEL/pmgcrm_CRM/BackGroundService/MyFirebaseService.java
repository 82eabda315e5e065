package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

/**
 * Uploads the app's database and the activity-log database to storage under the user's code, each
 * retried until it succeeds, then stops.
 */
public class MyFirebaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StorageReference root = FirebaseStorage.getInstance().getReference().child("databases/" + AppUtils.getLoginSession(this).getId());

        File db = getDatabasePath("sbp_medrep.db");
        if (db.exists()) {
            Uri uri = Uri.fromFile(db);
            StorageReference reference = root.child(db.getName());
            reference.putFile(uri).addOnFailureListener(new FirebaseUploadRetryListener(this, reference, uri)).addOnSuccessListener(new FirebaseUploadSuccessListener(this));
        }
        File activityLog = getDatabasePath("sbp_medrep_activitylog.db");
        if (activityLog.exists()) {
            Uri uri = Uri.fromFile(activityLog);
            StorageReference reference = root.child(activityLog.getName());
            reference.putFile(uri).addOnFailureListener(new FirebaseUploadRetryListener(this, reference, uri)).addOnSuccessListener(new FirebaseUploadSuccessListener2(this));
        }
        stopSelf();
        return START_NOT_STICKY;
    }
}
