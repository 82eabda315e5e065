package com.GARVOVEL.pmgcrm_CRM.model;

public class Country {

    private int id;
    private String name;
    private int currencyId;
    private String timeZone;
    private String email;
    private int potentialityAndLoyalityCalculation;
    private int detailsEnabled;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPotentialityAndLoyalityCalculation() {
        return potentialityAndLoyalityCalculation;
    }

    public void setPotentialityAndLoyalityCalculation(int potentialityAndLoyalityCalculation) {
        this.potentialityAndLoyalityCalculation = potentialityAndLoyalityCalculation;
    }

    public int getDetailsEnabled() {
        return detailsEnabled;
    }

    public int getStatus() {
        return status;
    }
}
