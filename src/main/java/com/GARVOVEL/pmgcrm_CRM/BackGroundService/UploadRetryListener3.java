/*
 * Failure listener for uploading a file to MyService.logUploadRef; each failure starts the same
 * upload again, so retries repeat with no count limit and no delay.
 */
package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

class UploadRetryListener3 implements OnFailureListener {
    final MyService service;
    final File file;

    UploadRetryListener3(MyService myService, File file) {
        this.service = myService;
        this.file = file;
    }

    @Override
    public void onFailure(Exception exception) {
        // Retry the upload, listening again for the next failure.
        try {
            // If starting the upload throws, the exception is ignored and no further retry is
            // registered.
            this.service.logUploadRef.putFile(Uri.fromFile(this.file)).addOnFailureListener(this);
        } catch (Exception e) {
        }
    }
}
