package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ActionPlan table.
 */
public class LookupItem {

    private int id;
    private String name;
    private int isVoid;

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

    public int getVoid() {
        return isVoid;
    }

    public void setVoid(int isVoid) {
        this.isVoid = isVoid;
    }
}
