package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityCompetitor {

    private int activityId;
    private int productFamilyId;
    private int competitorId;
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

    public int getCompetitorId() {
        return competitorId;
    }

    public void setCompetitorId(int competitorId) {
        this.competitorId = competitorId;
    }

    public int getIndicationId() {
        return indicationId;
    }

    public void setIndicationId(int indicationId) {
        this.indicationId = indicationId;
    }
}
