package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the AffiliationProductPack table. quantity holds the physician id, discount the legal
 * entity id, tax the team id, term the person id, subtotal the product pack id, shipping the Rx
 * units, days the target units, memo the comments, reference the update time, paid and total the
 * updated and submitted flags, rank the void flag and rate the product's local unit price.
 */
public class Invoice {

    private int tax;
    private int quantity;
    private int discount;
    private int subtotal;
    private int shipping;
    private int total;
    private int paid;
    private String reference;
    private int rank;
    private String memo;
    private int days;
    private int term;
    private float rate;

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPhysicianId() {
        return quantity;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getLegalEntityId() {
        return discount;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public int getProductId() {
        return subtotal;
    }

    public int getShipping() {
        return shipping;
    }

    public void setShipping(int shipping) {
        this.shipping = shipping;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getUnitPrice() {
        return rate;
    }
}
