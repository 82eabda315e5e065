package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the Indication table: an indication of a product.
 */
public class Indication {

    private int id;
    private String name;
    private int productId;
    private boolean selected;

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

    public int getProductId() {
        return productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
