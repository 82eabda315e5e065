package com.GARVOVEL.pmgcrm_CRM.model;

public class AffiliationDetails {

    private String classification;
    private String affiliationValue;

    public String getClassification() {
        return classification;
    }

    public String getAffiliationValue() {
        return affiliationValue;
    }
}
