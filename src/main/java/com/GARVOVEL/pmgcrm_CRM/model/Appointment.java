package com.GARVOVEL.pmgcrm_CRM.model;

public class Appointment {

    private int seats;
    private int startHour;
    private int endHour;
    private String title;
    private String location;
    private int capacity;
    private int duration;
    private int reminder;
    private int legalEntityId;
    private String legalEntityName;
    private int physicianId;
    private String physicianName;
    private String category;
    private String pharmacyName;
    private int visitId;
    private int pharmacyId;
    private int branchId;

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public int getLegalEntityId() {
        return legalEntityId;
    }

    public String getLegalEntityName() {
        return legalEntityName;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public String getCategory() {
        return category;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public int getVisitId() {
        return visitId;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public int getBranchId() {
        return branchId;
    }
}
