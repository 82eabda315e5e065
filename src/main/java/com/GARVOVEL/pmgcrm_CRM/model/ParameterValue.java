package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ParameterValue table: one value a parameter can take.
 */
public class ParameterValue {

    private int id;
    private String name;
    private int parameterId;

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

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }
}
