package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A visit row of today's list. The list and its sorters read the legal entity name as the name,
 * group, category and code, the physician first name as the physician name and title, the
 * activity time as the time, display name, phone and priority, the activity type as the visit type,
 * rank and count, Accomplished as the status and Saved as the save state.
 */
public class VisitItem {

    private int id;
    private String date;
    private int activityType;
    private int physicianId;
    private String specialityShortDescription;
    private int personId;
    private String firstName;
    private String legalEntityName;
    private String brickName;
    private int accomplished;
    private int saved;
    private int specialityId;
    private int legalEntityId;
    private int legalEntityTypeId;
    private String latitude;
    private String longitude;
    private String legalEntityTypeShortDescription;
    private int plannedAccompaniedVisit;
    private int coachingVisitId;
    private int notVisitedReasonId;
    private int notVisitedStatus;
    private double physicianValue;
    private String classDescription;
    private String timeFrom;
    private String accomplishTime;
    private String nextCallObjective;
    private String activityName;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public String getSpeciality() {
        return specialityShortDescription;
    }

    public void setSpecialityShortDescription(String specialityShortDescription) {
        this.specialityShortDescription = specialityShortDescription;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getPhysicianName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getName() {
        return legalEntityName;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public void setBrickName(String brickName) {
        this.brickName = brickName;
    }

    public int getStatusId() {
        return accomplished;
    }

    public void setAccomplished(int accomplished) {
        this.accomplished = accomplished;
    }

    public int getSaveState() {
        return saved;
    }

    public void setSaved(int saved) {
        this.saved = saved;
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

    public int getEntityTypeId() {
        return legalEntityTypeId;
    }

    public void setLegalEntityTypeId(int legalEntityTypeId) {
        this.legalEntityTypeId = legalEntityTypeId;
    }

    public String getAddress() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEntityTypeName() {
        return legalEntityTypeShortDescription;
    }

    public void setLegalEntityTypeShortDescription(String legalEntityTypeShortDescription) {
        this.legalEntityTypeShortDescription = legalEntityTypeShortDescription;
    }

    public int getApprovalStatus() {
        return plannedAccompaniedVisit;
    }

    public void setPlannedAccompaniedVisit(int plannedAccompaniedVisit) {
        this.plannedAccompaniedVisit = plannedAccompaniedVisit;
    }

    public int getApprovalFlag() {
        return coachingVisitId;
    }

    public void setCoachingVisitId(int coachingVisitId) {
        this.coachingVisitId = coachingVisitId;
    }

    public int getLockState() {
        return notVisitedReasonId;
    }

    public void setNotVisitedReasonId(int notVisitedReasonId) {
        this.notVisitedReasonId = notVisitedReasonId;
    }

    public void setNotVisitedStatus(int notVisitedStatus) {
        this.notVisitedStatus = notVisitedStatus;
    }

    public Double getValue() {
        return physicianValue;
    }

    public void setPhysicianValue(double physicianValue) {
        this.physicianValue = physicianValue;
    }

    public String getVisitClass() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public String getTime() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setAccomplishTime(String accomplishTime) {
        this.accomplishTime = accomplishTime;
    }

    public String getObjective() {
        return nextCallObjective;
    }

    public void setNextCallObjective(String nextCallObjective) {
        this.nextCallObjective = nextCallObjective;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
