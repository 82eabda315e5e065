package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * An affiliation type: regionCode holds its id and regionName its name.
 */
public class Region {

    private int regionCode;
    private String regionName;

    public int getId() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public String getName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
