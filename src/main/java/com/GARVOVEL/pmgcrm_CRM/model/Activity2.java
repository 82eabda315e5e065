package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;
import java.util.UUID;

public class Activity2 implements Serializable {
    private int count;
    private int locationMode;
    private String radius;
    private int visitNumber;
    private String gpsAccuracy;
    private int gpsSaved;
    private String gpsInfo;
    private int approvalState;
    private boolean passwordConfirmed;
    private int mode;
    private int notVisitedReasonId;
    private boolean confirmed;
    private int accompaniedId;


    private String time;
    private int id;
    private int statusId;
    private String startDate;
    private String endDate;
    private int deleted;
    private int synced;
    private String physicianCode;
    private String territoryCode;
    private int legalEntityId;
    private String duration;
    private int rating;
    private int accompanied;
    private int objectiveId;
    private int planned;
    private int userId;
    private int approvalStatus;
    private int status;
    private String visitDate;
    private int affiliationValue;
    private int detail;
    private int agentId;
    private String gpsLatitude;
    private String gpsLongitude;
    private int locationType;
    private int onField;
    private int post;
    private int serviceFlag;
    private String date;
    private int accomplished;
    private UUID guid;
    private int syncState;
    private int createdBy;
    private int done;
    private int newFlag;
    private int personId;
    private int saved;
    private String actualDate;
    private String accomplishTime;
    private String callTime;
    private String actualStartTime;
    private String note;
    private int category;
    private int visitStatus;
    private String updatedTime;
    private int plannedFlag;
    private String scheduledTime;
    private int statusCode;
    private String planTime;
    private String callDuration;
    private String checkInTime;
    private String checkOutTime;
    private int approved;
    private int pharmacyId;
    private String distance;
    private int creatorId;
    private int positionOneId;
    private int positionFourId;
    private String specialty;
    private String segment;
    private int cycleId;
    private int secondManagerId;
    private int areaManagerId;
    private int managerId;
    private int reportToId;
    private String timeOfDay;
    private int lineManagerId;
    private int visitTypeId;
    private int ownerId;
    private String code;
    private int locked;
    private int coachId;
    private int coachingStatus;
    private int directManagerId;
    private int typeId;
    private String planReference;
    private String displayDate;
    private String affiliationId;
    private String title;
    private String subtitle;
    private int submitFlag;
    private String servicePurpose;
    private int started;
    private String cycle;
    private int subType;
    private int syncPending;
    private int coachingFlag;
    private int planId;
    private int coachingType;
    private String name;
    private int actType;
    private int substituteParticipant;
    private int numberOfOutsideAttendees;
    private String timeFrom;
    private String timeTo;
    private int isUpdated;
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
    private int notVisitedStatus;
    private String physicianIds;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setSynced(int synced) {
        this.synced = synced;
    }

    public void setPhysicianCode(String physicianCode) {
        this.physicianCode = physicianCode;
    }

    public void setTerritoryCode(String territoryCode) {
        this.territoryCode = territoryCode;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration(int duration) {
        this.duration = String.valueOf(duration);
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setAccompanied(int accompanied) {
        this.accompanied = accompanied;
    }

    public int getObjectiveId() {
        return objectiveId;
    }

    public void setObjectiveId(int objectiveId) {
        this.objectiveId = objectiveId;
    }

    public void setPlanned(boolean planned) {
        this.planned = planned ? 1 : 0;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public void setAffiliationValue(int affiliationValue) {
        this.affiliationValue = affiliationValue;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    // ContactActivity's void status is 1 for a voided activity; the Void column holds 1 for a valid one.
    public void setVoidStatus(int voidStatus) {
        this.isVoid = voidStatus == 0;
    }

    public void setOnField(int onField) {
        this.onField = onField;
    }

    public void setServiceFlag(int serviceFlag) {
        this.serviceFlag = serviceFlag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAccomplished() {
        return accomplished;
    }

    public void setAccomplished(boolean accomplished) {
        this.accomplished = accomplished ? 1 : 0;
    }

    public void setAccomplished(int accomplished) {
        this.accomplished = accomplished;
    }

    public UUID getGuid() {
        return guid;
    }

    public void setGuid(UUID guid) {
        this.guid = guid;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setActive(boolean active) {
        this.isVoid = active;
    }

    public void setActive(int active) {
        this.isVoid = active == 1;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved ? 1 : 0;
    }

    public void setSaved(int saved) {
        this.saved = saved;
    }

    public void setActualDate(String actualDate) {
        this.actualDate = actualDate;
    }

    public void setAccomplishTime(String accomplishTime) {
        this.accomplishTime = accomplishTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setActualStartTime(String actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getPlannedFlag() {
        return plannedFlag;
    }

    public void setPlannedFlag(int plannedFlag) {
        this.plannedFlag = plannedFlag;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public void setPharmacyId(int pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setPositionOneId(int positionOneId) {
        this.positionOneId = positionOneId;
    }

    public void setPositionFourId(int positionFourId) {
        this.positionFourId = positionFourId;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public void setSecondManagerId(int secondManagerId) {
        this.secondManagerId = secondManagerId;
    }

    public void setAreaManagerId(int areaManagerId) {
        this.areaManagerId = areaManagerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public void setReportToId(int reportToId) {
        this.reportToId = reportToId;
    }

    public void setTimeOfDay(String timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public int getLineManagerId() {
        return lineManagerId;
    }

    public void setLineManagerId(int lineManagerId) {
        this.lineManagerId = lineManagerId;
    }

    public void setDirectManagerId(int directManagerId) {
        this.directManagerId = directManagerId;
    }

    public int getVisitTypeId() {
        return visitTypeId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getCode() {
        return code;
    }

    public int getLocked() {
        return locked;
    }

    public int getCoachId() {
        return coachId;
    }

    public int getCoachingStatus() {
        return coachingStatus;
    }

    public int getDirectManagerId() {
        return directManagerId;
    }

    // The visit's start time (column timeFrom), as PharmacyVisit shows it.

    public int getTypeId() {
        return typeId;
    }

    public String getPlanReference() {
        return planReference;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getAffiliationId() {
        return affiliationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSubmitFlag() {
        return submitFlag;
    }

    public String getServicePurpose() {
        return servicePurpose;
    }

    public int getStarted() {
        return started;
    }

    public String getCycle() {
        return cycle;
    }

    public int getSubType() {
        return subType;
    }

    public int getSyncPending() {
        return syncPending;
    }

    public int getCoachingFlag() {
        return coachingFlag;
    }

    public int getPlanId() {
        return planId;
    }

    public int getCoachingType() {
        return coachingType;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public String getRadius() {
        return radius;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public String getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public int getGpsSaved() {
        return gpsSaved;
    }

    public String getGpsInfo() {
        return gpsInfo;
    }

    public void setApprovalState(int approvalState) {
        this.approvalState = approvalState;
    }

    public void setPasswordConfirmed(boolean passwordConfirmed) {
        this.passwordConfirmed = passwordConfirmed;
    }

    public int getMode() {
        return mode;
    }

    public void setNotVisitedReasonId(int notVisitedReasonId) {
        this.notVisitedReasonId = notVisitedReasonId;
    }

    // The visit's rep (PersonID), whose manager the accompanied-visit password check looks up.

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public void setAccompaniedId(int accompaniedId) {
        this.accompaniedId = accompaniedId;
    }

    public void setAccompanied(boolean accompanied) {
        this.accompanied = accompanied ? 1 : 0;
    }

    public int getActType() {
        return actType;
    }
    public void setActType(int actType) {
        this.actType = actType;
    }
    public int getCycleId() {
        return cycleId;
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
    public String getGpsLatitude() {
        return gpsLatitude;
    }
    public String getGpsLongitude() {
        return gpsLongitude;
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
    public int getNotVisitedReasonId() {
        return notVisitedReasonId;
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
    public int getVisitStatus() {
        return visitStatus;
    }
    public int getVoidStatus() {
        return isVoid ? 0 : 1;
    }
    public int getVoidFlag() {
        return isVoid ? 1 : 0;
    }
}
