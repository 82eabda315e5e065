package com.GARVOVEL.pmgcrm_CRM.model;

public class RosterPerson {

    private int rosterId;
    private int personId;

    public int getRosterId() {
        return rosterId;
    }

    public void setRosterId(int rosterId) {
        this.rosterId = rosterId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }
}
