package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the Brochure table.
 */
public class Measure {

    private int length;
    private String unit;
    private int scale;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
