package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A physician affiliation of a legal entity, as listed by the legal entity type report.
 */
public class LegalEntity2 {

    private int physicianId;
    private int legalEntityId;
    private int legalEntityTypeId;
    private String name;
    private String legalEntityName;
    private String legalEntityTypeDescription;

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public void setLegalEntityTypeId(int legalEntityTypeId) {
        this.legalEntityTypeId = legalEntityTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return name;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public String getCity() {
        return legalEntityName;
    }

    public void setLegalEntityTypeDescription(String legalEntityTypeDescription) {
        this.legalEntityTypeDescription = legalEntityTypeDescription;
    }

    public String getType() {
        return legalEntityTypeDescription;
    }
}
