package com.GARVOVEL.pmgcrm_CRM.model;

public class AccompaniedVisit {

    private int activityID;
    private int personID;
    private int cancelationReasonID;
    private int objectiveID;
    private int statusID;
    private int typeID;

    public int getActivityID() {
        return activityID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    public int getPersonID() {
        return personID;
    }

    public void setPersonID(int personID) {
        this.personID = personID;
    }

    public int getCancelationReasonID() {
        return cancelationReasonID;
    }

    public void setCancelationReasonID(int cancelationReasonID) {
        this.cancelationReasonID = cancelationReasonID;
    }

    public int getObjectiveID() {
        return objectiveID;
    }

    public void setObjectiveID(int objectiveID) {
        this.objectiveID = objectiveID;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }
}
