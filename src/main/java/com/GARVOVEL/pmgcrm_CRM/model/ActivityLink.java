package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityLink {

    private int physicianId;
    private int activityId;
    private int typeId;
    private int isPrimary;
    private int active;
    private int status;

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

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
