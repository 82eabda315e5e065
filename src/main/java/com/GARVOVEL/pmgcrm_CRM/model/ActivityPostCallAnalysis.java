package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityPostCallAnalysis {

    private int postCallId;
    private String comment;
    private int activityId;

    public int getPostCallId() {
        return postCallId;
    }

    public void setPostCallId(int postCallId) {
        this.postCallId = postCallId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
