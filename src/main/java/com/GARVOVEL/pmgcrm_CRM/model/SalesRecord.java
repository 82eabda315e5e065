package com.GARVOVEL.pmgcrm_CRM.model;

public class SalesRecord {

    private int cycleId;
    private String className;
    private int frequency;
    private int personId;
    private int numberOfActivity;
    private double personValue;
    private int numberOfPhysician;

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setNumberOfActivity(int numberOfActivity) {
        this.numberOfActivity = numberOfActivity;
    }

    public void setPersonValue(double personValue) {
        this.personValue = personValue;
    }

    public void setNumberOfPhysician(int numberOfPhysician) {
        this.numberOfPhysician = numberOfPhysician;
    }

    public String getClassName() {
        return className;
    }

    public int getNumberOfActivity() {
        return numberOfActivity;
    }

    public double getPersonValue() {
        return personValue;
    }

    public int getNumberOfPhysician() {
        return numberOfPhysician;
    }
}
