package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the OrderTaking table: one product line of an order taken during a visit, with the
 * stock found, the quantity ordered and the bonus quantity.
 */
public class InvoiceLine {

    private int activityId;
    private int productId;
    private String productFamily;
    private int productFamilyId;
    private int stock;
    private int orderQty;
    private int bonusQty;
    private String reference;
    private int count;
    private int units;
    private int groupId;
    private int userId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductFamily(String productFamily) {
        this.productFamily = productFamily;
    }

    public void setProductFamilyId(int productFamilyId) {
        this.productFamilyId = productFamilyId;
    }

    public int getFamilyId() {
        return productFamilyId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public int getBonusQty() {
        return bonusQty;
    }

    public void setBonusQty(int bonusQty) {
        this.bonusQty = bonusQty;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    // The visit screen's order form: the first value is the quantity ordered (paid), the second
    // the bonus (free).

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
