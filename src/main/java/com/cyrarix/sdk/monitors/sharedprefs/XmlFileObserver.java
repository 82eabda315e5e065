/*
 * Receives raw FileObserver callbacks on the observer's own thread and hands them to
 * FileSourceObserver.onFileEvent, which updates the name cache and notifies the subscriber.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.os.FileObserver;

// Watches a directory and reports only events for .xml files, without the extension.
@SuppressWarnings("NullableProblems")
class XmlFileObserver extends FileObserver {
    /**
     * The owner holds the name cache and the subscriber that events update.
     */
    final ContextSharedPreferencesSource.FileSourceObserver observerOwner;

    XmlFileObserver(ContextSharedPreferencesSource.FileSourceObserver observerOwner, String file, int mask) {
        super(file, mask);
        this.observerOwner = observerOwner;
    }

    @Override
    public void onEvent(int event, String path) {
        // A null path and any non-.xml name, such as "a.bak", are dropped. "prefs.xml" is passed
        // on as "prefs".
        if (path != null && path.endsWith(".xml")) {
            observerOwner.onFileEvent(event, ContextSharedPreferencesSource.trimExtension(path, ".xml"));
        }
    }
}
