package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A physician with its brick, as listed by the physician brick report.
 */
public class Physician3 {

    private int id;
    private int brickId;
    private String name;
    private String brickName;

    public void setId(int id) {
        this.id = id;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return name;
    }

    public String getBrickName() {
        return brickName;
    }

    public void setBrickName(String brickName) {
        this.brickName = brickName;
    }

    public String getPhysicianClass() {
        return brickName;
    }
}
