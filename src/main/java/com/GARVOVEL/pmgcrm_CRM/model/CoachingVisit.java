package com.GARVOVEL.pmgcrm_CRM.model;

public class CoachingVisit {

    private int activityId;
    private int accompanied;
    private String supervisorGpsLatitude;
    private String supervisorGpsLongtitude;
    private int createdBy;
    private String createdTime;
    private int updatedBy;
    private String updateTime;
    private int isSubmitted;
    private int isUpdated;
    private int isVoid;
    private int id;
    private int coachingVisitId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getAccompanied() {
        return accompanied;
    }

    public void setAccompanied(int accompanied) {
        this.accompanied = accompanied;
    }

    public String getSupervisorGpsLatitude() {
        return supervisorGpsLatitude;
    }

    public void setSupervisorGpsLatitude(String supervisorGpsLatitude) {
        this.supervisorGpsLatitude = supervisorGpsLatitude;
    }

    public String getSupervisorGpsLongtitude() {
        return supervisorGpsLongtitude;
    }

    public void setSupervisorGpsLongtitude(String supervisorGpsLongtitude) {
        this.supervisorGpsLongtitude = supervisorGpsLongtitude;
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

    public int getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoachingVisitId() {
        return coachingVisitId;
    }

    public void setCoachingVisitId(int coachingVisitId) {
        this.coachingVisitId = coachingVisitId;
    }
}
