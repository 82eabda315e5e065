package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the PhysicianParameter table.
 */
public class PhysicianParameter {

    private int physicianId;
    private int parameterValueId;

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public int getParameterValueId() {
        return parameterValueId;
    }

    public void setParameterValueId(int parameterValueId) {
        this.parameterValueId = parameterValueId;
    }
}
