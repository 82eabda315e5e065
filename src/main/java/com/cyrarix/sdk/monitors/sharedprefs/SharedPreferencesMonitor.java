/*
 * Exposes the app's shared preferences to the SDK's request router and event stream. setup builds
 * one change listener per known file, registers a handler for each preference request type and
 * attaches the subscriber to the source observer. start sends the full content list, then starts
 * folder watching and registers every listener; stop undoes the watching and registration. Files
 * created or deleted later arrive through MonitorSubscriber, which adds or removes listeners and
 * resends the content list. The listener list and the started flag are both guarded by the started
 * object, so runtime additions register themselves only while the monitor is running.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.sharedprefs.event.PreferenceContentUpdatedEvent;
import com.cyrarix.sdk.monitors.sharedprefs.event.PreferenceRemovedEvent;
import com.cyrarix.sdk.monitors.sharedprefs.event.PreferenceUpdatedEvent;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceCleanFileRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteFileRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetContentRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetFilesRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetValueRequest;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceSetValueRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Controls to read and write preferences.</p>
 *
 * <p>Monitor handles these preference requests:</p>
 * <ul>
 *   <li>
 *     {@link PreferenceGetValueRequest} get preference value by key
 *   </li>
 *   <li>
 *     {@link PreferenceGetContentRequest} return the content of one preference file
 *   </li>
 *   <li>
 *     {@link PreferenceGetFilesRequest} return all preference files
 *   </li>
 *   <li>
 *     {@link PreferenceSetValueRequest} set new preference value
 *   </li>
 *   <li>
 *     {@link PreferenceDeleteRequest} remove row from the shared preference
 *   </li>
 *   <li>
 *     {@link PreferenceDeleteFileRequest} remove shared prefs file
 *   </li>
 *   <li>
 *     {@link PreferenceCleanFileRequest} clean shared prefs file
 *   </li>
 * </ul>
 */
public class SharedPreferencesMonitor extends Monitor {
    /**
     * This field is package-visible so the file and content handlers can reach the source
     * directly.
     */
    final SharedPreferencesSource source;
    /**
     * The source creates this observer, so the source decides how file creation and deletion are
     * detected.
     */
    private final SharedPreferencesSourceObserver observer;
    private final SharedPreferencesSourceObserver.Subscriber subscriber = new MonitorSubscriber(this);
    /**
     * This object serves both as the running flag and as the lock for every change to the listener
     * list.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * The list is null until setup calls loadListeners. start, stop, addListener and
     * removeListener all iterate or change it.
     */
    private Collection<PreferenceChangeListener> listeners;

    /**
     * reader and writer are null until initialize runs, and the value handlers dereference them.
     */
    PreferenceReader reader;
    PreferenceWriter writer;

    public SharedPreferencesMonitor(Context context) {
        // By default, files are found under the app's shared_prefs folder.
        this(new ContextSharedPreferencesSource(context));
    }

    @Override
    protected void initialize(Context context, RequestRouter router, EventSender sender,
                              SamplingScheduler scheduler, Cache cache) {
        super.initialize(context, router, sender, scheduler, cache);
        this.reader = new PreferenceReader(context);
        this.writer = new PreferenceWriter(context);
    }

    @Override
    protected void setup() {
        // Listeners are built here but not registered. Registration waits for start, or for
        // addListener while the monitor is running.
        loadListeners();
        on(PreferenceGetValueRequest.class, new GetValueHandler(this));
        on(PreferenceGetContentRequest.class, new GetContentHandler(this));
        on(PreferenceGetFilesRequest.class, new GetFilesHandler(this));
        on(PreferenceSetValueRequest.class, new SetValueHandler(this));
        on(PreferenceCleanFileRequest.class, new CleanFileHandler(this));
        on(PreferenceDeleteRequest.class, new DeleteHandler(this));
        on(PreferenceDeleteFileRequest.class, new DeleteFileHandler(this));
        // The subscriber starts receiving events only once start() begins watching the folder.
        this.observer.setSubscriber(subscriber);
    }

    @Override
    protected void start() {
        // The current file list is sent once, outside the lock, so the receiver holds a full
        // snapshot before per-key change events.
        sendContentEvent();
        synchronized (started) {
            observer.startWatching();
            // Registering under the lock stops addListener or removeListener from changing the
            // list while this loop walks it.
            for (PreferenceChangeListener listener : listeners) {
                listener.register();
            }
            // The flag is set inside the lock after the loop. A listener added later sees true and
            // registers itself, and one added earlier was already in the list this loop
            // registered.
            started.set(true);
        }
    }

    @Override
    protected void stop() {
        synchronized (started) {
            observer.stopWatching();
            for (PreferenceChangeListener listener : listeners) {
                listener.unregister();
            }
            // Listeners stay in the list after stopping, so the next start registers the same set
            // again.
            started.set(false);
        }
    }

    @Override
    public String getId() {
        return "shared-prefs";
    }


    public SharedPreferencesMonitor(SharedPreferencesSource source) {
        this.source = source;
        // The observer is created once per monitor and reused across every start and stop.
        this.observer = source.createSharedPreferencesSourceObserver();
    }

    void clearPreferences(String fileName) {
        // clear() removes every key but keeps the file. apply() saves the change asynchronously.
        getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    final void removeListener(String fileName) {
        // Guarded by the same lock as start() and stop() so the listener set stays consistent.
        synchronized (started) {
            // The whole list is walked rather than stopping at the first match, so every listener
            // with that file name is unregistered and dropped.
            Iterator<PreferenceChangeListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PreferenceChangeListener listener = iterator.next();
                if (listener.fileName.equals(fileName)) {
                    listener.unregister();
                    iterator.remove();
                }
            }
        }
    }

    private void loadListeners() {
        // The source's cached names decide which files get listeners at setup.
        listeners = createListeners(source.provideApplicationSharedPreferences());
    }

    final void sendContentEvent() {
        // The whole file list is rebuilt and sent on each call, including after every file create
        // or delete event.
        sendEvent(new PreferenceContentUpdatedEvent(PreferenceMapper.buildFiles(
                source.provideApplicationSharedPreferences())));
    }

    private Collection<PreferenceChangeListener> createListeners(Map<String, SharedPreferences> preferences) {
        List<PreferenceChangeListener> listeners = new LinkedList<>();
        for (Map.Entry<String, SharedPreferences> entry : preferences.entrySet()) {
            // Each listener keeps the SharedPreferences instance it will later register on.
            PreferenceChangeListener listener = new PreferenceChangeListener(entry.getKey(), entry.getValue());
            listeners.add(listener);
        }
        return listeners;
    }

    final void addListener(String fileName) {
        synchronized (started) {
            // The newly created file is opened by the name the observer reported, which already
            // lacks the .xml suffix.
            SharedPreferences preferences = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            PreferenceChangeListener listener = new PreferenceChangeListener(fileName, preferences);
            // Only register right away if the monitor is running; otherwise start() registers it.
            if (started.get()) listener.register();
            listeners.add(listener);
        }
    }

    /**
     * Turns each change in one file into an event. A key missing from the fresh map becomes a
     * removal event; any other key becomes an update carrying its new value.
     */
    private final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * The listener keeps this reference so that unregister acts on the same instance register
         * used.
         */
        private final SharedPreferences preferences;
        private final String fileName;

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Map<String, ?> values = sharedPreferences.getAll();
            // The check re-reads getAll() rather than trusting the callback, so a key just removed
            // shows up as absent.
            if (!values.containsKey(key)) {
                sendEvent(new PreferenceRemovedEvent(fileName, key));
            } else {
                Object value = values.get(key);
                // PreferenceMapper.buildValue converts the raw stored object into the typed value
                // the event carries.
                sendEvent(new PreferenceUpdatedEvent(fileName, key, PreferenceMapper.buildValue(value)));
            }
        }

        void unregister() {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        private PreferenceChangeListener(String fileName, SharedPreferences preferences) {
            this.fileName = fileName;
            this.preferences = preferences;
        }

        /**
         * start calls this for every listener, and addListener calls it only while started is
         * true.
         */
        void register() {
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

    }
}
