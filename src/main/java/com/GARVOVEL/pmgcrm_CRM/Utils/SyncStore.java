package com.GARVOVEL.pmgcrm_CRM.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the records and pending items that SyncTask uploads, until each upload succeeds.
 */
class SyncStore {
    static final SyncStore instance = new SyncStore();

    private final List<SyncRecord> records = new ArrayList<SyncRecord>();
    private final List<PendingSyncItem> pendingItems = new ArrayList<PendingSyncItem>();

    private SyncStore() {
    }

    synchronized List<SyncRecord> getRecords() {
        return new ArrayList<SyncRecord>(records);
    }

    synchronized List<PendingSyncItem> getPendingItems() {
        return new ArrayList<PendingSyncItem>(pendingItems);
    }

    synchronized void clearRecords(List<SyncRecord> uploaded) {
        records.removeAll(uploaded);
    }

    synchronized void clearPendingItems(List<PendingSyncItem> uploaded) {
        pendingItems.removeAll(uploaded);
    }
}
