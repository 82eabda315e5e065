package com.GARVOVEL.pmgcrm_CRM.model;

public class TeamSpecialityParameterValue {

    private int parameterValueId;
    private int value;
    private int specialityId;
    private int teamId;

    public int getParameterValueId() {
        return parameterValueId;
    }

    public void setParameterValueId(int parameterValueId) {
        this.parameterValueId = parameterValueId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
