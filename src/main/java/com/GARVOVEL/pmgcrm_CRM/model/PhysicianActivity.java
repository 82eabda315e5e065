package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the DepartmentActivity table: links an activity to a department, which is a speciality
 * of a legal entity.
 */
public class PhysicianActivity {

    private int activityId;
    private int specialityId;
    private int legalEntityId;
    private int teamId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
