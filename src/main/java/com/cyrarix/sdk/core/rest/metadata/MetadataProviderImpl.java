/*
 * Holds key-value metadata, hands out snapshots of it and re-uploads it after each change.
 * putMetadata and removeMetadata change the map under this object's lock and queue an
 * UpdateMetadataTask on the executor. That task looks up the current session and calls
 * uploadSessionMetadata. The map passed in is stored directly, not copied, so it must accept put
 * and remove.
 */
package com.cyrarix.sdk.core.rest.metadata;

import com.cyrarix.sdk.core.SessionProvider;
import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MetadataProviderImpl implements MetadataProvider {
    private final Executor executor;
    private final MetadataUploader metadataUploader;
    /**
     * Package-visible so UpdateMetadataTask can fetch the current session.
     */
    final SessionProvider sessionProvider;
    private final Map<String, String> metadata;

    public MetadataProviderImpl(Map<String, String> metadata, Executor executor,
                                MetadataUploader metadataUploader,
                                SessionProvider sessionProvider) {
        this.metadata = metadata;
        this.executor = executor;
        this.metadataUploader = metadataUploader;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public synchronized Map<String, String> getMetadata() {
        // Returns a read-only copy taken under the lock, so later puts and removes do not show through it.
        return Collections.unmodifiableMap(new LinkedHashMap<>(metadata));
    }

    public synchronized void putMetadata(String key, String value) {
        metadata.put(key, value);
        scheduleUpload();
    }

    public synchronized void removeMetadata(String key) {
        metadata.remove(key);
        scheduleUpload();
    }

    /**
     * Each change queues its own task. Two quick puts give two uploads, and since each sends the
     * snapshot taken when it runs, both may send the same final map.
     */
    private void scheduleUpload() {
        executor.execute(new UpdateMetadataTask(this));
    }

    /**
     * Runs on the executor thread and holds the lock only while taking the snapshot. Upload
     * failures are logged at debug level and not retried.
     */
    void uploadSessionMetadata(Session session) {
        try {
            metadataUploader.uploadMetadata(session.connectionToken, getMetadata());
        } catch (MetadataException e) {
            CyrarixLogger.d(e);
        }
    }
}
