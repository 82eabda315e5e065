package com.GARVOVEL.pmgcrm_CRM.model;

public class SelectedProduct {

    private String adoptionStatus;
    private String comment;
    private String competitor;
    private String indication;
    private int productId;
    private String productName;

    public String getAdoptionStatus() {
        return adoptionStatus;
    }

    public String getComment() {
        return comment;
    }

    public String getCompetitor() {
        return competitor;
    }

    public String getIndication() {
        return indication;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
