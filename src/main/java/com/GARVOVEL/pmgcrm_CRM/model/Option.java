package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * One row of the alerts list: a label, a status text and an icon resource.
 */
public class Option {

    private String value;
    private String label;
    private int count;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
