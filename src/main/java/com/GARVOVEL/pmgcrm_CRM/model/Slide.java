package com.GARVOVEL.pmgcrm_CRM.model;

public class Slide {

    private int id;
    private String name;
    private int brochureId;
    private int indicationId;
    private String imageName;
    private int isPrimary;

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

    public int getBrochureId() {
        return brochureId;
    }

    public void setBrochureId(int brochureId) {
        this.brochureId = brochureId;
    }

    public int getIndicationId() {
        return indicationId;
    }

    public void setIndicationId(int indicationId) {
        this.indicationId = indicationId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }
}
