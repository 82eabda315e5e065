/*
 * Finds the app's preference files by listing the shared_prefs folder under the data directory and
 * opens each one through the Context by its name without the .xml suffix. The set of names is
 * built once, on first use, by listFileNames. After that, the folder observer adds names on CREATE
 * events and removes them on DELETE events. provideApplicationSharedPreferences returns a
 * read-only map from that set. deleteSharedPreferences uses the platform call on Android N and
 * later, and deletes the .xml file directly on older releases.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Default implementation for finding shared preferences in application dataDir.
 */
public final class ContextSharedPreferencesSource implements SharedPreferencesSource {
    private final Context context;
    private final File prefsDir;
    /**
     * This is the cached name set, null until first listed. It is a concurrent set because
     * FileObserver callbacks change it from their own thread while readers copy it.
     */
    private CopyOnWriteArraySet<String> fileNames;

    public ContextSharedPreferencesSource(Context context) {
        this.context = context;
        // The folder is fixed at construction from the app's data directory. Both the listing and
        // the observer use this path.
        this.prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
    }

    /**
     * Removes the extension, or returns the name unchanged if it is not longer than the extension.
     */
    static String trimExtension(String fileName, String extension) {
        // For example, "a.xml" with ".xml" gives "a". The name ".xml" (4 characters against 4) is
        // logged and returned whole.
        if (extension.length() >= fileName.length()) {
            CyrarixLogger.d("Cannot trim file extension extension: %s, file: %s", extension, fileName);
            return fileName;
        }
        return fileName.substring(0, fileName.length() - extension.length());
    }

    @Override
    public SharedPreferencesSourceObserver createSharedPreferencesSourceObserver() {
        // Each call builds a new observer over the same folder.
        return new FileSourceObserver(prefsDir.getPath());
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public boolean deleteSharedPreferences(String fileName) {
        // From Android N the platform removes the file itself. Older releases take the manual path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.deleteSharedPreferences(fileName);
        } else {
            // A name holding a separator such as "../x" could resolve outside shared_prefs, so it
            // is refused and reported as not deleted.
            if (fileName.indexOf(File.separatorChar) >= 0) {
                CyrarixLogger.d("Preference file name contains a path separator: %s", fileName);
                return false;
            }
            // The result is false if the file was missing or could not be removed.
            // DeleteFileHandler reports that as not found.
            return new File(prefsDir, fileName + ".xml").delete();
        }
    }

    @Override
    public Map<String, SharedPreferences> provideApplicationSharedPreferences() {
        return Collections.unmodifiableMap(loadPreferences(context));
    }

    private Map<String, SharedPreferences> loadPreferences(Context context) {
        // The shared set is copied so that opening files iterates a fixed snapshot. The resulting
        // map's order follows this HashSet, not the folder listing.
        return openPreferences(context, new HashSet<>(listFileNames()));
    }

    /**
     * This is synchronized so two first callers cannot both scan the folder. Once built, the set
     * is reused, even when listFiles returned null and the set is empty.
     */
    private synchronized Collection<String> listFileNames() {
        if (fileNames == null) {
            List<String> names = new LinkedList<>();
            File[] files = prefsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Subdirectories and files without the .xml suffix are logged and skipped.
                    if (file.isFile() && file.getName().endsWith(".xml")) {
                        names.add(trimExtension(file.getName(), ".xml"));
                    } else {
                        CyrarixLogger.d("Preference directory contains another file: %s", file.getName());
                    }
                }
            }

            // The result is assigned only after the scan completes, so the field is never seen
            // half-filled.
            this.fileNames = new CopyOnWriteArraySet<>(names);
        }
        return fileNames;
    }

    private Map<String, SharedPreferences> openPreferences(Context context, Iterable<String> names) {
        Map<String, SharedPreferences> preferences = new LinkedHashMap<>();
        for (String name : names) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferences.put(name, sharedPreferences);
        }
        return preferences;
    }

    // Watches the preferences directory for created and deleted files.
    final class FileSourceObserver extends SharedPreferencesSourceObserver {
        private final FileObserver observer;

        FileSourceObserver(String path) {
            this.observer = createFileObserver(path);
        }

        @Override
        protected void startWatching() {
            this.observer.startWatching();
        }

        @Override
        protected void stopWatching() {
            this.observer.stopWatching();
        }

        private FileObserver createFileObserver(String path) {
            // Only CREATE and DELETE are in the mask. Files moved into or out of the folder, and
            // edits to existing files, raise no event here.
            int mask = FileObserver.CREATE | FileObserver.DELETE;
            return new XmlFileObserver(this, path, mask);
        }

        /**
         * XmlFileObserver calls this with the suffix already stripped. Events that arrive before a
         * subscriber is set are dropped and leave the name cache unchanged.
         */
        final void onFileEvent(int event, String name) {
            if (subscriber != null) {
                Collection<String> files = listFileNames();
                // A CREATE for a name already cached is ignored, so subscribers hear once about
                // each new name.
                if (event == FileObserver.CREATE && !files.contains(name)) {
                    files.add(name);
                    subscriber.onFileCreated(name);
                } else if (event == FileObserver.DELETE) {
                    // DELETE always notifies, even for a name that was never cached.
                    files.remove(name);
                    subscriber.onFileDeleted(name);
                }
            }
        }
    }
}
