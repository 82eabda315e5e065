package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A brick: size holds its id, color its name and weight its IMS brick id.
 */
public class Swatch {

    private int size;
    private String color;
    private int weight;
    private int type;
    private int territoryId;

    public int getId() {
        return size;
    }

    public void setId(int size) {
        this.size = size;
    }

    public String getName() {
        return color;
    }

    public void setName(String color) {
        this.color = color;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTerritoryId() {
        return territoryId;
    }
}
