package com.GARVOVEL.pmgcrm_CRM.model;

public class BrickAssignment {

    private int rosterId;
    private int brickId;

    public int getRosterId() {
        return rosterId;
    }

    public void setRosterId(int rosterId) {
        this.rosterId = rosterId;
    }

    public int getBrickId() {
        return brickId;
    }

    public void setBrickId(int brickId) {
        this.brickId = brickId;
    }
}
