package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;
import java.util.UUID;

public class Activity implements Serializable {

    private int id;
    private UUID guid;
    private int actType;
    private String date;
    private int cycleId;
    private int substituteParticipant;
    private int numberOfOutsideAttendees;
    private int personId;
    private String timeFrom;
    private String timeTo;
    private String accomplishTime;
    private String gpsLatitude;
    private String gpsLongitude;
    private String gpsAccuracy;
    private int legalEntityId;
    private int accomplished;
    private int saved;
    private int isUpdated;
    private int createdBy;
    private String createdTime;
    private int isSubmitted;
    private boolean isVoid;
    private int activityPhysicianId;
    private int activityTeamId;
    private int activityRosterId;
    private int activitySpecialityId;
    private int activityFrequency;
    private double activityValue;
    private String activityClass;
    private int activityDmId;
    private int activitySmId;
    private int unGeneratedPhysician;
    private int activityCountryId;
    private int plannedAccompaniedVisit;
    private int coachingVisitId;
    private String distance;
    private int notVisitedReasonId;
    private int notVisitedStatus;
    private String physicianIds;
    private int status;
    private int planStatus;
    private int visitStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getGuid() {
        return guid;
    }

    public void setGuid(UUID guid) {
        this.guid = guid;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCycleId() {
        return cycleId;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public int getSubstituteParticipant() {
        return substituteParticipant;
    }

    public void setSubstituteParticipant(int substituteParticipant) {
        this.substituteParticipant = substituteParticipant;
    }

    public int getNumberOfOutsideAttendees() {
        return numberOfOutsideAttendees;
    }

    public void setNumberOfOutsideAttendees(int numberOfOutsideAttendees) {
        this.numberOfOutsideAttendees = numberOfOutsideAttendees;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public String getAccomplishTime() {
        return accomplishTime;
    }

    public void setAccomplishTime(String accomplishTime) {
        this.accomplishTime = accomplishTime;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getAccomplished() {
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

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public boolean isVoid() {
        return isVoid;
    }

    public void setVoid(boolean isVoid) {
        this.isVoid = isVoid;
    }

    public int getActivityPhysicianId() {
        return activityPhysicianId;
    }

    public void setActivityPhysicianId(int activityPhysicianId) {
        this.activityPhysicianId = activityPhysicianId;
    }

    public int getActivityTeamId() {
        return activityTeamId;
    }

    public void setActivityTeamId(int activityTeamId) {
        this.activityTeamId = activityTeamId;
    }

    public int getActivityRosterId() {
        return activityRosterId;
    }

    public void setActivityRosterId(int activityRosterId) {
        this.activityRosterId = activityRosterId;
    }

    public int getActivitySpecialityId() {
        return activitySpecialityId;
    }

    public void setActivitySpecialityId(int activitySpecialityId) {
        this.activitySpecialityId = activitySpecialityId;
    }

    public int getActivityFrequency() {
        return activityFrequency;
    }

    public void setActivityFrequency(int activityFrequency) {
        this.activityFrequency = activityFrequency;
    }

    public double getActivityValue() {
        return activityValue;
    }

    public void setActivityValue(double activityValue) {
        this.activityValue = activityValue;
    }

    public String getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(String activityClass) {
        this.activityClass = activityClass;
    }

    public int getActivityDmId() {
        return activityDmId;
    }

    public void setActivityDmId(int activityDmId) {
        this.activityDmId = activityDmId;
    }

    public int getActivitySmId() {
        return activitySmId;
    }

    public void setActivitySmId(int activitySmId) {
        this.activitySmId = activitySmId;
    }

    public int getUnGeneratedPhysician() {
        return unGeneratedPhysician;
    }

    public void setUnGeneratedPhysician(int unGeneratedPhysician) {
        this.unGeneratedPhysician = unGeneratedPhysician;
    }

    public int getActivityCountryId() {
        return activityCountryId;
    }

    public void setActivityCountryId(int activityCountryId) {
        this.activityCountryId = activityCountryId;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getNotVisitedReasonId() {
        return notVisitedReasonId;
    }

    public void setNotVisitedReasonId(int notVisitedReasonId) {
        this.notVisitedReasonId = notVisitedReasonId;
    }

    public int getNotVisitedStatus() {
        return notVisitedStatus;
    }

    public void setNotVisitedStatus(int notVisitedStatus) {
        this.notVisitedStatus = notVisitedStatus;
    }

    public String getPhysicianIds() {
        return physicianIds;
    }

    public int getStatus() {
        return status;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    // Callers read the activity date, the void flag and the activity type under other names.
    public int getActivityType() {
        return actType;
    }

    public String getStartDate() {
        return date;
    }

    public String getActivityDate() {
        return date;
    }

    public int getVoidStatus() {
        return isVoid ? 1 : 0;
    }

    public String getPlannedDate() {
        return date;
    }

    public int getVoidFlag() {
        return isVoid ? 1 : 0;
    }

    public String getPlanDate() {
        return date;
    }
}
