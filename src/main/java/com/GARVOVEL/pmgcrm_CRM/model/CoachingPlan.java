package com.GARVOVEL.pmgcrm_CRM.model;

public class CoachingPlan {

    private int personId;
    private int reportToId;
    private int positionId;
    private String dateFrom;
    private String dateTo;
    private int isSubmitted;
    private int isUpdated;
    private int isVoid;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getReportToId() {
        return reportToId;
    }

    public void setReportToId(int reportToId) {
        this.reportToId = reportToId;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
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
}
