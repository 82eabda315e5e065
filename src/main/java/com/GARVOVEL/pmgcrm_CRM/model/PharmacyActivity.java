package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the PharmacyActivity table: what a pharmacy visit found for one product.
 */
public class PharmacyActivity {

    private int activityId;
    private int pharmacyId;
    private int productId;
    private int availability;
    private int inListed;
    private String nextTenderDate;
    private int noOfAvailableUnits;
    private int noOfConsumedUnits;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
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

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public int getInListed() {
        return inListed;
    }

    public void setInListed(int inListed) {
        this.inListed = inListed;
    }

    public String getNextTenderDate() {
        return nextTenderDate;
    }

    public void setNextTenderDate(String nextTenderDate) {
        this.nextTenderDate = nextTenderDate;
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
