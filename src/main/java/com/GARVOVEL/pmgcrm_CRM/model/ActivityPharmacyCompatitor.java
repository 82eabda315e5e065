package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityPharmacyCompatitor {

    private int legalEntityId;
    private int physicianId;
    private int productId;
    private int rxUnits;
    private int activityId;
    private int productCompatitorId;
    private float unitPriceLc;
    private int competitorId;
    private int pharmacyId;
    private int branchId;
    private int units;
    private int callId;
    private int visitId;
    private int companyId;

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getRxUnits() {
        return rxUnits;
    }

    public void setRxUnits(int rxUnits) {
        this.rxUnits = rxUnits;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getProductCompatitorId() {
        return productCompatitorId;
    }

    public void setProductCompatitorId(int productCompatitorId) {
        this.productCompatitorId = productCompatitorId;
    }

    // The DAO's name for rxUnits (column RXUnit).

    public void setUnitPriceLc(float unitPriceLc) {
        this.unitPriceLc = unitPriceLc;
    }

    public int getCompetitorId() {
        return competitorId;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getUnits() {
        return units;
    }

    public int getCallId() {
        return callId;
    }

    public int getVisitId() {
        return visitId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setPharmacyId(int pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
