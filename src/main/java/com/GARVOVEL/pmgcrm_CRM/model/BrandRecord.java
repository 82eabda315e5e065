package com.GARVOVEL.pmgcrm_CRM.model;

public class BrandRecord {

    private String brickName;
    private int brickId;
    private int affiliationTypeId;
    private int frequency;
    private int specialityId;
    private int legalEntityId;
    private double physicianValue;
    private int teamId;
    private int legalEntityTypeId;
    private int personId;
    private String affiliationTypeName;
    private String classDescription;
    private String departmentDescription;
    private String legalEntityAddress1;
    private String legalEntityName;
    private String legalEntityTypeDescription;
    private String personName;
    private String legalEntityTypeShortDescription;
    private String departmentShortDescription;

    public String getBrickName() {
        return brickName;
    }

    public void setBrickName(String brickName) {
        this.brickName = brickName;
    }

    public int getBrickId() {
        return brickId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }

    public int getAffiliationTypeId() {
        return affiliationTypeId;
    }

    public void setAffiliationTypeId(int affiliationTypeId) {
        this.affiliationTypeId = affiliationTypeId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public double getPhysicianValue() {
        return physicianValue;
    }

    public void setPhysicianValue(double physicianValue) {
        this.physicianValue = physicianValue;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getLegalEntityTypeId() {
        return legalEntityTypeId;
    }

    public void setLegalEntityTypeId(int legalEntityTypeId) {
        this.legalEntityTypeId = legalEntityTypeId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getAffiliationTypeName() {
        return affiliationTypeName;
    }

    public void setAffiliationTypeName(String affiliationTypeName) {
        this.affiliationTypeName = affiliationTypeName;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public String getDepartmentDescription() {
        return departmentDescription;
    }

    public void setDepartmentDescription(String departmentDescription) {
        this.departmentDescription = departmentDescription;
    }

    public String getLegalEntityAddress1() {
        return legalEntityAddress1;
    }

    public void setLegalEntityAddress1(String legalEntityAddress1) {
        this.legalEntityAddress1 = legalEntityAddress1;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public void setLegalEntityName(String legalEntityName) {
        this.legalEntityName = legalEntityName;
    }

    public String getLegalEntityTypeDescription() {
        return legalEntityTypeDescription;
    }

    public void setLegalEntityTypeDescription(String legalEntityTypeDescription) {
        this.legalEntityTypeDescription = legalEntityTypeDescription;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getLegalEntityTypeShortDescription() {
        return legalEntityTypeShortDescription;
    }

    public void setLegalEntityTypeShortDescription(String legalEntityTypeShortDescription) {
        this.legalEntityTypeShortDescription = legalEntityTypeShortDescription;
    }

    public String getDepartmentShortDescription() {
        return departmentShortDescription;
    }

    public void setDepartmentShortDescription(String departmentShortDescription) {
        this.departmentShortDescription = departmentShortDescription;
    }

    public String getValue() {
        return String.valueOf((int) physicianValue);
    }
}
