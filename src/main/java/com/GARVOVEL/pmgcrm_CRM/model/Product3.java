package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A product family. Its family id is its id and its group the therapeutic class.
 */
public class Product3 {

    private int id;
    private String name;
    private int therapeuticClassId;
    private int defaultFtfIndicationId;
    private int defaultHospitalIndicationId;
    private int defaultPharmacyIndicationId;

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

    public int getTherapeuticClassId() {
        return therapeuticClassId;
    }

    public void setTherapeuticClassId(int therapeuticClassId) {
        this.therapeuticClassId = therapeuticClassId;
    }

    public int getDefaultFtfIndicationId() {
        return defaultFtfIndicationId;
    }

    public void setDefaultFtfIndicationId(int defaultFtfIndicationId) {
        this.defaultFtfIndicationId = defaultFtfIndicationId;
    }

    public int getDefaultHospitalIndicationId() {
        return defaultHospitalIndicationId;
    }

    public void setDefaultHospitalIndicationId(int defaultHospitalIndicationId) {
        this.defaultHospitalIndicationId = defaultHospitalIndicationId;
    }

    public int getDefaultPharmacyIndicationId() {
        return defaultPharmacyIndicationId;
    }

    public void setDefaultPharmacyIndicationId(int defaultPharmacyIndicationId) {
        this.defaultPharmacyIndicationId = defaultPharmacyIndicationId;
    }
}
