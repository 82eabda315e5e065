package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityPromotionalMaterial {

    private String comment;
    private int activityId;
    private int quantity;
    private int promotionalMaterialId;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPromotionalMaterialId() {
        return promotionalMaterialId;
    }

    public void setPromotionalMaterialId(int promotionalMaterialId) {
        this.promotionalMaterialId = promotionalMaterialId;
    }
}
