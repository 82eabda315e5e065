package com.GARVOVEL.pmgcrm_CRM.model;

import java.util.List;

public class BestTimeContact {

    private String title;
    private List<Schedule> schedules;
    private int quantity;
    private int weight;
    private int length;
    private String message;
    private String user;
    private int legalEntityId;
    private int physicianId;
    private String physicianName;
    private int personId;
    private int affiliationType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setLegalEntityId(int legalEntityId) {
        this.legalEntityId = legalEntityId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public void setPhysicianName(String physicianName) {
        this.physicianName = physicianName;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setAffiliationType(int affiliationType) {
        this.affiliationType = affiliationType;
    }
}
