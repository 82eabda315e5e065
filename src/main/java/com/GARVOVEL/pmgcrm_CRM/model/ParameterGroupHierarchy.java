package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the ParameterGroupHierarchy table.
 */
public class ParameterGroupHierarchy {

    private int teamId;
    private int specialityId;
    private int parameterGroupId;
    private int parameterGroupParentId;
    private int layerTypeId;
    private int weight;
    private int eDigits;
    private int lowerLayerItems;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(int specialityId) {
        this.specialityId = specialityId;
    }

    public int getParameterGroupId() {
        return parameterGroupId;
    }

    public void setParameterGroupId(int parameterGroupId) {
        this.parameterGroupId = parameterGroupId;
    }

    public int getParameterGroupParentId() {
        return parameterGroupParentId;
    }

    public void setParameterGroupParentId(int parameterGroupParentId) {
        this.parameterGroupParentId = parameterGroupParentId;
    }

    public int getLayerTypeId() {
        return layerTypeId;
    }

    public void setLayerTypeId(int layerTypeId) {
        this.layerTypeId = layerTypeId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getEDigits() {
        return eDigits;
    }

    public void setEDigits(int eDigits) {
        this.eDigits = eDigits;
    }

    public int getLowerLayerItems() {
        return lowerLayerItems;
    }

    public void setLowerLayerItems(int lowerLayerItems) {
        this.lowerLayerItems = lowerLayerItems;
    }
}
