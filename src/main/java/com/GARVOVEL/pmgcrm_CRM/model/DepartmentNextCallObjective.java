package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the DepartmentNextCallObjective table.
 */
public class DepartmentNextCallObjective {

    private int activityId;
    private int nextCallObjectiveId;
    private int legalEntityId;
    private int specialityId;
    private int teamId;
    private int personId;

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

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }
}
