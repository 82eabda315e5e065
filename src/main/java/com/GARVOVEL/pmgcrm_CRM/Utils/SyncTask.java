package com.GARVOVEL.pmgcrm_CRM.Utils;

import java.util.List;
import java.util.TimerTask;

/**
 * Each run sends at most one kind of data: pending items if any exist, otherwise records. Records
 * therefore wait until the pending items have been cleared.
 */
class SyncTask extends TimerTask {
    private SyncUploader uploader;
    private SyncStore store;
    /**
     * Both singletons are captured once, when the task is built.
     */
    public SyncTask(){
        uploader = SyncUploader.instance;
        store = SyncStore.instance;
    }

    @Override
    public void run() {
        List<SyncRecord> batch = store.getRecords();
        List<PendingSyncItem> pendingItems = store.getPendingItems();
        // pending items are uploaded before any records
        if(pendingItems.size()>0){
            try {
                uploader.uploadPendingItems(pendingItems);
                // Reached only when the upload did not throw.
                store.clearPendingItems(pendingItems);
            }
            catch (Exception ex){
                // items stay stored and are sent again on the next run
            }
        }
        else if(batch.size()>0){
            try {
                uploader.uploadRecords(batch);
                store.clearRecords(batch);
            }
            catch (Exception ex){
                // records stay stored and are sent again on the next run
            }
        }
    }
}
