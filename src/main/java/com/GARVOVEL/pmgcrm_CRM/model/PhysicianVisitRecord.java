package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * One visit row of the activities report. The report reads the columns that VisitDao fills under
 * the names of its own table columns and sort buttons.
 */
public class PhysicianVisitRecord {

    private int activityId;
    private int physicianId;
    private String physicianFirstName;
    private String physicianSecondName;
    private String physicianThirdName;
    private String physicianFourthName;
    private int saved;
    private int actType;
    private String affiliationTypeName;
    private String affiliationSpecialityDescription;
    private String affiliationSpecialityShortDescription;
    private int affiliationSpecialityId;
    private String physicianClass;
    private double physicianValue;
    private int legalEntityId;
    private String legalEntityName;
    private String legalEntityTypeDescription;
    private int legalEntityTypeId;
    private int brickId;
    private String brickName;
    private String visitDate;
    private String nextVisitDate;
    private int visitStatus;
    private String visitTime;
    private int recordType;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public int getAffiliationId() {
        return physicianId;
    }

    public void setPhysicianFirstName(String physicianFirstName) {
        this.physicianFirstName = physicianFirstName;
    }

    public String getPhysicianName() {
        return physicianFirstName;
    }

    public void setPhysicianSecondName(String physicianSecondName) {
        this.physicianSecondName = physicianSecondName;
    }

    public String getPhysicianSurname() {
        return physicianSecondName;
    }

    public void setPhysicianThirdName(String physicianThirdName) {
        this.physicianThirdName = physicianThirdName;
    }

    public void setPhysicianFourthName(String physicianFourthName) {
        this.physicianFourthName = physicianFourthName;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public int getPending() {
        return saved;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getAffiliationType() {
        return actType;
    }

    public String getAffiliationTypeName() {
        return affiliationTypeName;
    }

    public void setAffiliationTypeName(String affiliationTypeName) {
        this.affiliationTypeName = affiliationTypeName;
    }

    public void setAffiliationSpecialityDescription(String affiliationSpecialityDescription) {
        this.affiliationSpecialityDescription = affiliationSpecialityDescription;
    }

    public void setAffiliationSpecialityShortDescription(String affiliationSpecialityShortDescription) {
        this.affiliationSpecialityShortDescription = affiliationSpecialityShortDescription;
    }

    public String getSpecialityName() {
        return affiliationSpecialityShortDescription;
    }

    public void setAffiliationSpecialityId(int affiliationSpecialityId) {
        this.affiliationSpecialityId = affiliationSpecialityId;
    }

    public int getSpecialty() {
        return affiliationSpecialityId;
    }

    public String getPhysicianClass() {
        return physicianClass;
    }

    public void setPhysicianClass(String physicianClass) {
        this.physicianClass = physicianClass;
    }

    public void setPhysicianValue(double physicianValue) {
        this.physicianValue = physicianValue;
    }

    public double getValue() {
        return physicianValue;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public void setLegalEntityTypeDescription(String legalEntityTypeDescription) {
        this.legalEntityTypeDescription = legalEntityTypeDescription;
    }

    public String getLegalEntityTypeName() {
        return legalEntityTypeDescription;
    }

    public void setLegalEntityTypeId(int legalEntityTypeId) {
        this.legalEntityTypeId = legalEntityTypeId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public String getBrickName() {
        return brickName;
    }

    public void setBrickName(String brickName) {
        this.brickName = brickName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setNextVisitDate(String nextVisitDate) {
        this.nextVisitDate = nextVisitDate;
    }

    public String getNextVisitName() {
        return nextVisitDate;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    public int getAccomplished() {
        return visitStatus;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getTimeFromName() {
        return visitTime;
    }

    public int getRecordType() {
        return recordType;
    }
}
