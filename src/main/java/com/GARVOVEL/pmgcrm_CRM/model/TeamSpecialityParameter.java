package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A parameter of a team and speciality. getId() gives the team id.
 */
public class TeamSpecialityParameter {

    private int parameterId;
    private int parameterGroupId;
    private int specialityId;
    private int teamId;
    private int weight;

    public int getParameterId() {
        return parameterId;
    }

    public void setParameterId(int parameterId) {
        this.parameterId = parameterId;
    }

    public int getParameterGroupId() {
        return parameterGroupId;
    }

    public void setParameterGroupId(int parameterGroupId) {
        this.parameterGroupId = parameterGroupId;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
