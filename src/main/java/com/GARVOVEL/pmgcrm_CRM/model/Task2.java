package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ActivitySample table: priority holds the activity id, progress the sample id,
 * estimate the quantity and title the comment.
 */
public class Task2 {

    private int priority;
    private int progress;
    private int estimate;
    private String title;

    public int getActivityId() {
        return priority;
    }

    public void setActivityId(int priority) {
        this.priority = priority;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getEstimate() {
        return estimate;
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
