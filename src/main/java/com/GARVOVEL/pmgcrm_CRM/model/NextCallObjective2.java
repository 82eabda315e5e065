package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ActivityNextCallObjective table: a next call objective chosen for an activity.
 */
public class NextCallObjective2 {

    private int activityId;
    private int nextCallObjectiveId;
    private int currentCallObjectiveId;
    private String comment;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getNextCallObjectiveId() {
        return nextCallObjectiveId;
    }

    public void setNextCallObjectiveId(int nextCallObjectiveId) {
        this.nextCallObjectiveId = nextCallObjectiveId;
    }

    public int getCurrentCallObjectiveId() {
        return currentCallObjectiveId;
    }

    public void setCurrentCallObjectiveId(int currentCallObjectiveId) {
        this.currentCallObjectiveId = currentCallObjectiveId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
