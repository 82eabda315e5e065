package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the DepartmentBestTimeToVisit table: a week slot in which a department is best visited.
 */
public class DepartmentBestTimeToVisit {

    private int shiftID;
    private int specialityID;
    private int legalEntityID;
    private int teamID;
    private int cycleID;
    private int rosterID;
    private String timeSlot;
    private int isUpdated;
    private int isSubmitted;
    private int isVoid;

    public int getShiftID() {
        return shiftID;
    }

    public void setShiftID(int shiftID) {
        this.shiftID = shiftID;
    }

    public int getSpecialityID() {
        return specialityID;
    }

    public void setSpecialityID(int specialityID) {
        this.specialityID = specialityID;
    }

    public int getLegalEntityID() {
        return legalEntityID;
    }

    public void setLegalEntityID(int legalEntityID) {
        this.legalEntityID = legalEntityID;
    }

    public int getTeamID() {
        return teamID;
    }

    public void setTeamID(int teamID) {
        this.teamID = teamID;
    }

    public int getCycleID() {
        return cycleID;
    }

    public void setCycleID(int cycleID) {
        this.cycleID = cycleID;
    }

    public int getRosterID() {
        return rosterID;
    }

    public void setRosterID(int rosterID) {
        this.rosterID = rosterID;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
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

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }
}
