/*
 * Keeps each cached item as one file, named by its id, inside a per-cache directory under the
 * app's cache folder. Saves, asynchronous reads, removals and clears are wrapped in FileTask
 * subclasses and queued on one background thread, so they run one at a time in submission order.
 * The synchronous get reads on the caller's thread and is not ordered against queued tasks. Each
 * task turns any exception into a CacheException passed to its callback's onError. The directory
 * is resolved once through getDirectory and shared by getFile, list and clear.
 */
package com.cyrarix.sdk.core.cache;

import android.content.Context;

import com.cyrarix.sdk.core.util.NamedThreadFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

final class FileCache implements Cache {
    private final Context context;
    private final String name;
    /**
     * Holds the resolved directory after the first getDirectory call and also serves as that
     * method's lock.
     */
    private final AtomicReference<File> cachedDirectory = new AtomicReference<>();
    private final Executor executor;

    FileCache(Context context, String name) {
        this.context = context;
        this.name = name;
        // With a single thread, a save queued before a get for the same id finishes before that
        // get reads.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("cyrarix.cache"));
    }

    @Override
    public void save(String id, byte[] data, Callback<String> callback) {
        SaveFileTask task = new SaveFileTask(this, getFile(id), callback, data);
        executor.execute(task);
    }

    @Override
    public byte[] get(String id) throws CacheException {
        File file = getFile(id);
        // A missing entry is an error here, not a null result.
        if (!file.exists()) {
            throw new CacheException("File " + file + " doesn't exist");
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        FileInputStream input = null;

        try {
            input = new FileInputStream(file);
            // Reads in 4096-byte chunks until read returns -1. A 10000-byte file takes three reads
            // of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while (-1 != (bytesRead = input.read(buffer))) {
                output.write(buffer, 0, bytesRead);
            }
            return output.toByteArray();
        } catch (IOException e) {
            throw new CacheException(e);
        } finally {
            try {
                output.close();
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                throw new CacheException(e);
            }
        }
    }

    @Override
    public void get(String id, Callback<byte[]> callback) {
        GetFileTask task = new GetFileTask(this, getFile(id), callback);
        executor.execute(task);
    }

    @Override
    public List<String> list() {
        // Returns the file names, which are the ids. The list from Arrays.asList is fixed-size.
        return Arrays.asList(getDirectory().list());
    }

    @Override
    public void remove(String id, Callback<String> callback) {
        RemoveFileTask task = new RemoveFileTask(this, getFile(id), callback);
        executor.execute(task);
    }

    @Override
    public void clear(Callback<Void> callback) {
        ClearCacheTask task = new ClearCacheTask(this, getDirectory(), callback);
        executor.execute(task);
    }

    final File getFile(String id) {
        // The id is used as the file name exactly as given.
        return new File(getDirectory(), id);
    }

    /**
     * Built lazily once and then reused; the lock keeps two threads from creating it separately.
     * For name "logs" the path is <cacheDir>/cyrarix/logs.
     */
    private File getDirectory() {
        synchronized (cachedDirectory) {
            File dir = cachedDirectory.get();
            if (dir == null) {
                File parent = new File(context.getCacheDir(), "cyrarix");
                dir = new File(parent, name);
                dir.mkdirs();
                cachedDirectory.set(dir);
            }
            return dir;
        }
    }

    static void deleteOrThrow(File file) throws CacheException {
        // A missing file is not an error, so removing an absent id still succeeds.
        if (file.exists()) {
            if (!file.delete()) {
                throw new CacheException("Couldn't delete existing file " + file);
            }
        }
    }

    abstract static class FileTask<T> implements Runnable {
        final File file;
        final Callback<T> callback;

        protected FileTask(File file, Callback<T> callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Any exception, including one thrown from a callback's onSuccess, ends in onError. It
            // is wrapped in a CacheException unless it already is one.
            try {
                execute();
            } catch (CacheException e) {
                callback.onError(e);
            } catch (Exception e) {
                callback.onError(new CacheException(e));
            }
        }

        abstract void execute() throws CacheException, IOException;
    }
}
