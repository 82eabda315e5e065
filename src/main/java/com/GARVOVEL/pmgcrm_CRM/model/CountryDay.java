package com.GARVOVEL.pmgcrm_CRM.model;

public class CountryDay {

    private int countryId;
    private String dayName;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }
}
