/*
 * Success listener that deletes the local file once its upload has finished; a delete that fails
 * leaves the file in place with no error.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

import java.io.File;

class UploadSuccessDeleteListener implements OnSuccessListener {
    final File file;
    final MyService service;

    UploadSuccessDeleteListener(MyService myService, File file) {
        this.service = myService;
        this.file = file;
    }

    @Override
    public void onSuccess(Object result) {
        onUploadSuccess((UploadTask.TaskSnapshot) result);
    }

    public void onUploadSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        try {
            // File.delete reports failure by returning false rather than throwing, and that result
            // is not checked.
            this.file.delete();
        } catch (Exception e) {
        }
    }
}
