package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

/**
 * Success hook for uploads; onSuccess forwards to onUploadSucceeded, whose body is empty.
 */
class UploadSuccessListener2 implements OnSuccessListener<UploadTask.TaskSnapshot> {

    final MyService service;

    UploadSuccessListener2(MyService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

        onUploadSucceeded(taskSnapshot);
    }

    public void onUploadSucceeded(UploadTask.TaskSnapshot taskSnapshot) {


    }
}
