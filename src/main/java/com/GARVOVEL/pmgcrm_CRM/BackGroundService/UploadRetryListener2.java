package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * On failure, re-uploads uri to service.dbUploadRef and reattaches itself, so retries repeat until
 * one upload succeeds.
 */
class UploadRetryListener2 implements OnFailureListener {

    final MyService service;
    final Uri uri;

    UploadRetryListener2(MyService service, Uri uri) {
        this.service = service;
        this.uri = uri;
    }

    // Handle unsuccessful uploads
    @Override
    public void onFailure(@NonNull Exception exception) {
        try {
            service.dbUploadRef.putFile(uri).addOnFailureListener(this);

        } catch (Exception se) {}
    }
}
