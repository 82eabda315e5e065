package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the Department table: a speciality department of a legal entity.
 */
public class Department {

    private int legalEntityId;
    private int specialityId;
    private int teamId;
    private String assistantName;
    private String phone;
    private int affiliationTypeId;
    private int frequency;
    private int preferred;
    private float value;
    private String departmentClass;
    private int isVoid;

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public int getPreferred() {
        return preferred;
    }

    public void setPreferred(int preferred) {
        this.preferred = preferred;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDepartmentClass() {
        return departmentClass;
    }

    public void setDepartmentClass(String departmentClass) {
        this.departmentClass = departmentClass;
    }

    public int getVoid() {
        return isVoid;
    }
}
