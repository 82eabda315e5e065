package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the PersonCycle table: the rep's targets for a cycle. The home screen and KPI dialogs
 * read the same columns under their own names: the approved out-of-territory visits, the target
 * visits per day and the face-to-face, hospital and pharmacy visits per day.
 */
public class PersonCycle {

    private int personId;
    private int cycleId;
    private int targetPoint;
    private int workingDay;
    private int numberOfActivity;
    private int approvedOutOfTerritoryVisits;
    private int approvedOutOfTerritoryHospitalVisits;
    private int approvedOutOfTerritoryPharmacyVisits;
    private int ftfVisitsPerDay;
    private int hospitalVisitsPerDay;
    private int pharmacyVisitsPerDay;
    private int isUpdated;
    private int isSubmitted;
    private int isVoid;

    // The table has no id column: a row is known by its cycle.

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getCycleId() {
        return cycleId;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public int getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(int targetPoint) {
        this.targetPoint = targetPoint;
    }

    public int getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(int workingDay) {
        this.workingDay = workingDay;
    }

    public void setNumberOfActivity(int numberOfActivity) {
        this.numberOfActivity = numberOfActivity;
    }

    public int getActivityCount() {
        return numberOfActivity;
    }

    public int getApprovedOutOfTerritoryVisits() {
        return approvedOutOfTerritoryVisits;
    }

    public void setApprovedOutOfTerritoryVisits(int approvedOutOfTerritoryVisits) {
        this.approvedOutOfTerritoryVisits = approvedOutOfTerritoryVisits;
    }

    public int getApprovedOutOfTerritoryHospitalVisits() {
        return approvedOutOfTerritoryHospitalVisits;
    }

    public void setApprovedOutOfTerritoryHospitalVisits(int approvedOutOfTerritoryHospitalVisits) {
        this.approvedOutOfTerritoryHospitalVisits = approvedOutOfTerritoryHospitalVisits;
    }

    public int getApprovedOutOfTerritoryPharmacyVisits() {
        return approvedOutOfTerritoryPharmacyVisits;
    }

    public void setApprovedOutOfTerritoryPharmacyVisits(int approvedOutOfTerritoryPharmacyVisits) {
        this.approvedOutOfTerritoryPharmacyVisits = approvedOutOfTerritoryPharmacyVisits;
    }

    public int getFtfVisitsPerDay() {
        return ftfVisitsPerDay;
    }

    public void setFtfVisitsPerDay(int ftfVisitsPerDay) {
        this.ftfVisitsPerDay = ftfVisitsPerDay;
    }

    public int getHospitalVisitsPerDay() {
        return hospitalVisitsPerDay;
    }

    public void setHospitalVisitsPerDay(int hospitalVisitsPerDay) {
        this.hospitalVisitsPerDay = hospitalVisitsPerDay;
    }

    public int getPharmacyVisitsPerDay() {
        return pharmacyVisitsPerDay;
    }

    public void setPharmacyVisitsPerDay(int pharmacyVisitsPerDay) {
        this.pharmacyVisitsPerDay = pharmacyVisitsPerDay;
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

    public int getIsVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }
}
