package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityPharmacyProduct {

    private int legalEntityId;
    private int physicianId;
    private int productId;
    private int rxUnits;
    private int activityId;
    private float unitPriceLC;
    private int units;
    private double unitPrice;
    private int pharmacyId;
    private int branchId;
    private int visitId;
    private int callId;
    private int userId;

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

    // The DAO's name for rxUnits (column RXUnit).

    public void setUnitPriceLC(float unitPriceLC) {
        this.unitPriceLC = unitPriceLC;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getVisitId() {
        return visitId;
    }

    public int getCallId() {
        return callId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setPharmacyId(int pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }
}
