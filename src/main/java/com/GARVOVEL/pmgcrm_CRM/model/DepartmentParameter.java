package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the DepartmentParameter table.
 */
public class DepartmentParameter {

    private int legalEntityId;
    private int personId;
    private int parameterValueId;
    private int specialityId;

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getParameterValueId() {
        return parameterValueId;
    }

    public void setParameterValueId(int parameterValueId) {
        this.parameterValueId = parameterValueId;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }
}
