package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the LegalEntityType table.
 */
public class LegalEntityType {

    private int id;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
