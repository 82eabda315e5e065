// Stand-in for Firebase Storage's UploadTask: a play-services-tasks Task of the upload that
// StorageReference.putFile runs, with its TaskSnapshot.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    // The state of a finished upload, handed to the success listeners.
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }

    private final Task<TaskSnapshot> upload;

    UploadTask(Task<TaskSnapshot> upload) {
        this.upload = upload;
    }

    public boolean isComplete() { return upload.isComplete(); }
    public boolean isSuccessful() { return upload.isSuccessful(); }
    public boolean isCanceled() { return upload.isCanceled(); }
    public TaskSnapshot getResult() { return upload.getResult(); }
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X { return upload.getResult(type); }
    public Exception getException() { return upload.getException(); }

    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        upload.addOnSuccessListener(listener);
        return this;
    }

    public Task<TaskSnapshot> addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        upload.addOnSuccessListener(executor, listener);
        return this;
    }

    public Task<TaskSnapshot> addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        upload.addOnSuccessListener(activity, listener);
        return this;
    }

    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        upload.addOnFailureListener(listener);
        return this;
    }

    public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) {
        upload.addOnFailureListener(executor, listener);
        return this;
    }

    public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) {
        upload.addOnFailureListener(activity, listener);
        return this;
    }

    public Task<TaskSnapshot> addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        upload.addOnCompleteListener(listener);
        return this;
    }
}
