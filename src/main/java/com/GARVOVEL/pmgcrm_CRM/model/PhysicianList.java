package com.GARVOVEL.pmgcrm_CRM.model;

import java.io.Serializable;
import java.util.List;

/**
 * The physicians, activities and legal entities that a screen hands to the visit screen as one
 * Intent extra, with the filters that were chosen.
 */
public class PhysicianList implements Serializable {


    private List<Physician> physicians;
    private List<Activity2> activities;
    private List<LegalEntity> legalEntities;
    private List<Product2> products;
    private Physician selectedPhysician;
    private Brick brick;
    private PhysicianClass physicianClass;
    private PhysicianSpeciality speciality;

    public List<Physician> getPhysicians() {
        return physicians;
    }

    public void setPhysicians(List<Physician> physicians) {
        this.physicians = physicians;
    }

    public void setActivities(List<Activity2> activities) {
        this.activities = activities;
    }

    public void setLegalEntities(List<LegalEntity> legalEntities) {
        this.legalEntities = legalEntities;
    }

    public void setProducts(List<Product2> products) {
        this.products = products;
    }

    public void setSelectedPhysician(Physician selectedPhysician) {
        this.selectedPhysician = selectedPhysician;
    }

    public void setBrick(Brick brick) {
        this.brick = brick;
    }

    public void setPhysicianClass(PhysicianClass physicianClass) {
        this.physicianClass = physicianClass;
    }

    public void setSpeciality(PhysicianSpeciality speciality) {
        this.speciality = speciality;
    }

    public List<Activity2> getActivities() {
        return activities;
    }

    public List<LegalEntity> getLegalEntities() {
        return legalEntities;
    }
}
