package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A visit row of the targeted visit planning list. The lists read the physician first name as
 * the name, the activity date as the visit dates, ActType as the visit type, Accomplished as the
 * status and the affiliation speciality short description as the speciality name.
 */
public class Visit {

    private int activityId;
    private int personId;
    private int physicianId;
    private String physicianFirstName;
    private String physicianSecondName;
    private String physicianThirdName;
    private String physicianFourthName;
    private int legalEntityId;
    private String legalEntityName;
    private int legalEntityTypeId;
    private String legalEntityTypeShortDescription;
    private int actType;
    private String affiliationTypeName;
    private int specialityId;
    private String affiliationSpecialityShortDescription;
    private int brickId;
    private String brickName;
    private double physicianValue;
    private int frequency;
    private String classDescription;
    private String date;
    private int accomplished;
    private int saved;
    private int plannedAccompaniedVisit;
    private int coachingVisitId;
    private int notVisitedReasonId;
    private int notVisitedStatus;
    private String nextCallObjectiveDescription;
    private String code;
    private int cycleId;
    private String secondaryKey;
    private String title;
    private boolean checked;
    private String servicePurpose;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public String getPhysicianName() {
        return physicianFirstName;
    }

    public void setPhysicianFirstName(String physicianFirstName) {
        this.physicianFirstName = physicianFirstName;
    }

    public void setPhysicianSecondName(String physicianSecondName) {
        this.physicianSecondName = physicianSecondName;
    }

    public void setPhysicianThirdName(String physicianThirdName) {
        this.physicianThirdName = physicianThirdName;
    }

    public void setPhysicianFourthName(String physicianFourthName) {
        this.physicianFourthName = physicianFourthName;
    }

    public int getLegalEntityId() {
        return legalEntityId;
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

    public int getEntityTypeId() {
        return legalEntityTypeId;
    }

    public void setLegalEntityTypeId(int legalEntityTypeId) {
        this.legalEntityTypeId = legalEntityTypeId;
    }

    public String getLegalEntityType() {
        return legalEntityTypeShortDescription;
    }

    public void setLegalEntityTypeShortDescription(String legalEntityTypeShortDescription) {
        this.legalEntityTypeShortDescription = legalEntityTypeShortDescription;
    }

    public int getVisitType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getAffiliationTypeName() {
        return affiliationTypeName;
    }

    public void setAffiliationTypeName(String affiliationTypeName) {
        this.affiliationTypeName = affiliationTypeName;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public String getSpecialityName() {
        return affiliationSpecialityShortDescription;
    }

    public void setAffiliationSpecialityShortDescription(String affiliationSpecialityShortDescription) {
        this.affiliationSpecialityShortDescription = affiliationSpecialityShortDescription;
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

    public double getValue() {
        return physicianValue;
    }

    public void setPhysicianValue(double physicianValue) {
        this.physicianValue = physicianValue;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getVisitClass() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAccomplishedStatus() {
        return accomplished;
    }

    public void setAccomplished(int accomplished) {
        this.accomplished = accomplished;
    }

    public int getSaved() {
        return saved;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public int getPlannedAccompaniedVisit() {
        return plannedAccompaniedVisit;
    }

    public void setPlannedAccompaniedVisit(int plannedAccompaniedVisit) {
        this.plannedAccompaniedVisit = plannedAccompaniedVisit;
    }

    public int getCoachingVisitId() {
        return coachingVisitId;
    }

    public void setCoachingVisitId(int coachingVisitId) {
        this.coachingVisitId = coachingVisitId;
    }

    public int getNotVisitedReasonId() {
        return notVisitedReasonId;
    }

    public void setNotVisitedReasonId(int notVisitedReasonId) {
        this.notVisitedReasonId = notVisitedReasonId;
    }

    public void setNotVisitedStatus(int notVisitedStatus) {
        this.notVisitedStatus = notVisitedStatus;
    }

    public String getDescription() {
        return nextCallObjectiveDescription;
    }

    public void setNextCallObjectiveDescription(String nextCallObjectiveDescription) {
        this.nextCallObjectiveDescription = nextCallObjectiveDescription;
    }

    public String getCode() {
        return code;
    }

    public int getCycleId() {
        return cycleId;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setServicePurpose(String servicePurpose) {
        this.servicePurpose = servicePurpose;
    }

    /**
     * Clears the next call objective description before it is looked up again.
     */
    public void reset() {
        nextCallObjectiveDescription = null;
    }
}
