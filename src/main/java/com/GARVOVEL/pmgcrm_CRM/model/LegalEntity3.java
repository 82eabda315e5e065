package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A legal entity with its brick and whether it has a GPS position, as listed by the GPS report.
 */
public class LegalEntity3 {

    private int legalEntityId;
    private int brickId;
    private String name;
    private String brickName;
    private boolean hasGpsLocation;

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhysicianClass() {
        return name;
    }

    public void setBrickName(String brickName) {
        this.brickName = brickName;
    }

    public String getBrick() {
        return brickName;
    }

    public void setHasGpsLocation(boolean hasGpsLocation) {
        this.hasGpsLocation = hasGpsLocation;
    }

    public boolean hasGps() {
        return hasGpsLocation;
    }
}
