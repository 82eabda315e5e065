package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the PharmacyProductCompatitor table: what a pharmacy visit found for a competitor product.
 */
public class PharmacyCompetitor {

    private int activityId;
    private int competitorId;
    private int productFamilyId;
    private int pharmacyId;
    private int productId;
    private int inListed;
    private int noOfAvailableUnits;
    private int noOfConsumedUnits;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getCompetitorId() {
        return competitorId;
    }

    public void setCompetitorId(int competitorId) {
        this.competitorId = competitorId;
    }

    public int getProductFamilyId() {
        return productFamilyId;
    }

    public void setProductFamilyId(int productFamilyId) {
        this.productFamilyId = productFamilyId;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(int pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getInListed() {
        return inListed;
    }

    public void setInListed(int inListed) {
        this.inListed = inListed;
    }

    public int getNoOfAvailableUnits() {
        return noOfAvailableUnits;
    }

    public void setNoOfAvailableUnits(int noOfAvailableUnits) {
        this.noOfAvailableUnits = noOfAvailableUnits;
    }

    public int getNoOfConsumedUnits() {
        return noOfConsumedUnits;
    }

    public void setNoOfConsumedUnits(int noOfConsumedUnits) {
        this.noOfConsumedUnits = noOfConsumedUnits;
    }
}
