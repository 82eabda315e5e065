package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityNextCallObjective {

    private int activityId;
    private int nextCallId;
    private String comment;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getNextCallId() {
        return nextCallId;
    }

    public String getComment() {
        return comment;
    }
}
