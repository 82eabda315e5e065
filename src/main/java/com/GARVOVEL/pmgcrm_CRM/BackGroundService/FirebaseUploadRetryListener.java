package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;

/**
 * Retries always target the reference given at construction, so each listener stays bound to one
 * destination and one file.
 */
class FirebaseUploadRetryListener implements OnFailureListener {

    final MyFirebaseService service;
    final StorageReference reference;
    final Uri uri;

    FirebaseUploadRetryListener(MyFirebaseService service, StorageReference reference, Uri uri) {
        this.service = service;
        this.reference = reference;
        this.uri = uri;
    }

    // Handle unsuccessful uploads
    @Override
    public void onFailure(@NonNull Exception exception) {
        try {
            // A recoverable failure restarts the same upload with this listener attached again.
            if (exception instanceof StorageException
                    && ((StorageException) exception).getIsRecoverableException()) {
                reference.putFile(uri).addOnFailureListener(this);
            }
        } catch (Exception ex) {}
    }
}
