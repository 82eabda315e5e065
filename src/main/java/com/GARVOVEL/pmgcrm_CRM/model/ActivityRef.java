package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityRef {

    private int physicianId;
    private int activityId;
    private int isPrimary;
    private int isVoid;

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

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }
}
