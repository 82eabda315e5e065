package com.GARVOVEL.pmgcrm_CRM.model;

public class PostCallAnalysis2 {

    private int activityId;
    private int postCallAnalysisId;
    private String comment;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getPostCallAnalysisId() {
        return postCallAnalysisId;
    }

    public void setPostCallAnalysisId(int postCallAnalysisId) {
        this.postCallAnalysisId = postCallAnalysisId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
