package com.GARVOVEL.pmgcrm_CRM.model;

public class CountryDay {

    private String dayName;

    public String getDayName() {
        return dayName;
    }
}
