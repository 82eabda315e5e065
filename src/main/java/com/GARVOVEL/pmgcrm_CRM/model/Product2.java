package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A product. Its price is the local unit price (UnitPriceLC) and its group the product
 * family.
 */
public class Product2 {

    private int id;
    private String name;
    private int productFamilyId;
    private float unitPrice;
    private String reference;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProductFamilyId() {
        return productFamilyId;
    }

    public void setProductFamilyId(int productFamilyId) {
        this.productFamilyId = productFamilyId;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getReference() {
        return reference;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
