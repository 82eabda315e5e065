package com.GARVOVEL.pmgcrm_CRM.model;

public class Brick {

    private int id;
    private String name;
    private int territoryId;
    private int imsBrickId;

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

    public int getTerritoryId() {
        return territoryId;
    }

    public void setTerritoryId(int territoryId) {
        this.territoryId = territoryId;
    }

    public int getImsBrickId() {
        return imsBrickId;
    }
}
