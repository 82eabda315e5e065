package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A physician with its class and speciality, as listed by the physician report.
 */
public class Physician2 {

    private int physicianId;
    private int specialityId;
    private String name;
    private String className;
    private String specialityDescription;

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSpecialityDescription(String specialityDescription) {
        this.specialityDescription = specialityDescription;
    }

    public String getSpecialty() {
        return specialityDescription;
    }
}
