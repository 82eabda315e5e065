/*
 * Success listener for an upload started by MyService; it casts the result to an UploadTask
 * snapshot, and its handler takes no action.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

class UploadSuccessListener4 implements OnSuccessListener {
    final MyService service;

    UploadSuccessListener4(MyService myService) {
        this.service = myService;
    }

    @Override
    public void onSuccess(Object result) {
        onUploadSuccess((UploadTask.TaskSnapshot) result);
    }

    public void onUploadSuccess(UploadTask.TaskSnapshot taskSnapshot) {
    }
}
