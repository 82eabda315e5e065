/*
 * Success listener for an upload started by MyService; it casts the result to an UploadTask
 * snapshot, and its handler takes no action.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

class UploadCompletionListener implements OnSuccessListener {
    final MyService service;

    UploadCompletionListener(MyService myService) {
        this.service = myService;
    }

    @Override
    public void onSuccess(Object result) {
        onUploadSuccess((UploadTask.TaskSnapshot) result);
    }

    public void onUploadSuccess(UploadTask.TaskSnapshot taskSnapshot) {
    }
}
