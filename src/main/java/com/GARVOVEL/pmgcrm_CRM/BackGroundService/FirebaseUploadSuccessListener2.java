package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

/**
 * Success hook for MyFirebaseService uploads; onSuccess forwards to onUploadComplete, whose body
 * is empty.
 */
class FirebaseUploadSuccessListener2 implements OnSuccessListener<UploadTask.TaskSnapshot> {

    final MyFirebaseService service;

    FirebaseUploadSuccessListener2(MyFirebaseService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

        onUploadComplete(taskSnapshot);
    }

    public void onUploadComplete(UploadTask.TaskSnapshot taskSnapshot) {


    }
}
