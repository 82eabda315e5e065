// Stand-in for Firebase Storage's StorageReference: a path in the local bucket folder; putFile copies
// the file there on a background thread and completes the returned task.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {
    private static final Executor uploads = Executors.newSingleThreadExecutor();

    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(root, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putFile(final Uri uri) {
        final TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        final UploadTask task = new UploadTask(source.getTask());
        uploads.execute(new Runnable() {
            public void run() {
                File target = new File(root, path);
                try (InputStream in = new FileInputStream(uri.getPath())) {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    source.setResult(new UploadTask.TaskSnapshot());
                } catch (Exception e) {
                    // A file that is gone or can't be read stays so: trying again can't help.
                    source.setException(new StorageException(e, !(e instanceof FileNotFoundException)));
                }
            }
        });
        return task;
    }
}
