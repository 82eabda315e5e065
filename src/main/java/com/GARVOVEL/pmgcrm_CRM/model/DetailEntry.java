package com.GARVOVEL.pmgcrm_CRM.model;

import java.util.ArrayList;

/**
 * A product availability answer given for a pharmacy during a visit.
 */
public class DetailEntry {


    private int legalEntityId;
    private String legalEntityName;
    private int productId;
    private String productName;
    private String answer;
    private ArrayList<Integer> competitorIds;

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public String getPharmacyName() {
        return legalEntityName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAvailability() {
        return answer;
    }

    public void setCompetitorIds(ArrayList<Integer> competitorIds) {
        this.competitorIds = competitorIds;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public int getProductId() {
        return productId;
    }
}
