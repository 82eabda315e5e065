/*
 * Executor task that uploads the current metadata to the active session, or logs an error when
 * there is none.
 */
package com.cyrarix.sdk.core.rest.metadata;

import com.cyrarix.sdk.core.rest.model.Session;
import com.cyrarix.sdk.core.util.CyrarixLogger;

class UpdateMetadataTask implements Runnable {
    final MetadataProviderImpl owner;

    UpdateMetadataTask(MetadataProviderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The session is looked up when the task runs, not when it was queued; with no session the
        // change is only logged, and this task does not retry.
        Session session = owner.sessionProvider.provideSession();
        if (session != null) {
            owner.uploadSessionMetadata(session);
        } else {
            CyrarixLogger.e("Update Metadata is impossible because session does not exist");
        }
    }
}
