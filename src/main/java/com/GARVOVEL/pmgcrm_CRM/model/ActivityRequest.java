package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityRequest {

    private int requestId;
    private String comment;
    private int activityId;
    private String note;
    private int quantity;
    private String name;
    private boolean flag;
    private String deliveryDate;
    private int deliverTypeId;
    private String description;
    private boolean done;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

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

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getDeliverTypeId() {
        return deliverTypeId;
    }

    public void setDeliverTypeId(int deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
