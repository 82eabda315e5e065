package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A named map marker listed by MarkerListAdapter.
 */
public class MarkerItem {

    private String name;

    public String getName() {
        return name;
    }
}
