package com.GARVOVEL.pmgcrm_CRM.model;

public class Approval {

    private int pharmacistId;
    private int pharmacyId;
    private int affiliationPhysicianId;
    private int affiliationLegalEntityId;
    private int teamId;
    private int isSubmitted;
    private int isUpdated;
    private int isVoid;
    private int status;
    private int type;
    private int approved;
    private int flag;
    private int userId;
    private int visitId;
    private int branchId;
    private int periodId;
    private int targetId;

    public int getPharmacistId() {
        return pharmacistId;
    }

    public void setPharmacistId(int pharmacistId) {
        this.pharmacistId = pharmacistId;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(int pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public int getAffiliationPhysicianId() {
        return affiliationPhysicianId;
    }

    public void setAffiliationPhysicianId(int affiliationPhysicianId) {
        this.affiliationPhysicianId = affiliationPhysicianId;
    }

    public int getAffiliationLegalEntityId() {
        return affiliationLegalEntityId;
    }

    public void setAffiliationLegalEntityId(int affiliationLegalEntityId) {
        this.affiliationLegalEntityId = affiliationLegalEntityId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    // The pharmacy screen's names for the IsSubmitted, IsUpdated and Void columns.

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    // The affiliation's legal entity and physician, under the names the approval filters read.
}
