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

    public int getVisitId() {
        return activityId;
    }

    public void setVisitId(int activityId) {
        this.activityId = activityId;
    }

    public int getOrderId() {
        return activityId;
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

    public int getQuantity() {
        return stock;
    }

    public void setQuantity(int stock) {
        this.stock = stock;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public int getOrderQuantity() {
        return orderQty;
    }

    public void setOrderQuantity(int orderQty) {
        this.orderQty = orderQty;
    }

    public int getAmount() {
        return orderQty;
    }

    public void setAmount(int orderQty) {
        this.orderQty = orderQty;
    }

    public int getBonusQty() {
        return bonusQty;
    }

    public void setBonusQty(int bonusQty) {
        this.bonusQty = bonusQty;
    }

    public int getBonusQuantity() {
        return bonusQty;
    }

    public int getDiscount() {
        return bonusQty;
    }

    public void setDiscount(int bonusQty) {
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
    public int getFirstValue() {
        return orderQty;
    }

    public void setFirstValue(int firstValue) {
        this.orderQty = firstValue;
    }

    public int getSecondValue() {
        return bonusQty;
    }

    public void setSecondValue(int secondValue) {
        this.bonusQty = secondValue;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getFreeQuantity() {
        return bonusQty;
    }

    public int getPaidQuantity() {
        return orderQty;
    }

    // AddItemClickListener3 totals the bonus with it.
    public int getStockQuantity() {
        return bonusQty;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
