package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityProduct {

    private int activityId;
    private int productFamilyId;
    private int adoptionStatusId;
    private int order;
    private int indicationId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getProductFamilyId() {
        return productFamilyId;
    }

    public void setProductFamilyId(int productFamilyId) {
        this.productFamilyId = productFamilyId;
    }

    public int getAdoptionStatusId() {
        return adoptionStatusId;
    }

    public void setAdoptionStatusId(int adoptionStatusId) {
        this.adoptionStatusId = adoptionStatusId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIndicationId() {
        return indicationId;
    }

    public void setIndicationId(int indicationId) {
        this.indicationId = indicationId;
    }
}
