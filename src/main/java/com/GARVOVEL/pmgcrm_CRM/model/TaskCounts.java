package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ActivityServicePurpose table: total holds the activity id, done the service
 * purpose id, pending the updated flag, failed the submitted flag and skipped the void flag.
 */
public class TaskCounts {

    private int total;
    private int done;
    private int failed;
    private int pending;
    private int skipped;

    public int getActivityId() {
        return total;
    }

    public void setActivityId(int total) {
        this.total = total;
    }

    public int getServicePurposeId() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }
}
