package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A speciality. Its name, label and specialty are its description.
 */
public class Speciality {

    private int id;
    private String description;
    private String shortDescription;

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

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
