package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityParameter {

    private int activityId;
    private int parameterValueId;
    private int isUpdated;
    private int isSubmitted;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getParameterValueId() {
        return parameterValueId;
    }

    public void setParameterValueId(int parameterValueId) {
        this.parameterValueId = parameterValueId;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }
}
