package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the PersonVacation table. The vacation screen's user, type, status, active and sync
 * values are the person id, vacation type, status id, void flag and submitted flag. The alert
 * texts read the date and the reason.
 */
public class VacationRequest {

    private int personId;
    private String date;
    private String reason;
    private int approved;
    private int approvedBy;
    private int vacationTypeId;
    private String vacationTypeName;
    private int isSubmitted;
    private int isUpdated;
    private String timeFrom;
    private String timeTo;
    private int statusId;
    private int seen;
    private boolean isVoid;
    private int days;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public int getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(int approvedBy) {
        this.approvedBy = approvedBy;
    }

    public int getVacationTypeId() {
        return vacationTypeId;
    }

    public void setVacationTypeId(int vacationTypeId) {
        this.vacationTypeId = vacationTypeId;
    }

    public String getVacationTypeName() {
        return vacationTypeName;
    }

    public void setVacationTypeName(String vacationTypeName) {
        this.vacationTypeName = vacationTypeName;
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

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public boolean isVoid() {
        return isVoid;
    }

    public void setActive(boolean isVoid) {
        this.isVoid = isVoid;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
