package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityItem {

    private int physicianId;
    private int activityId;

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
