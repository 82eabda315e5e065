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
    private int visitId;
    private int pharmacyId;
    private int branchId;

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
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

    // AffiliationDao fills the detail rows under the set names: startHour the physician id, endHour
    // the legal entity id, title the physician name and location the legal entity name.
    public int getLegalEntityId() {
        return endHour;
    }

    public String getLegalEntityName() {
        return location;
    }

    public int getPhysicianId() {
        return startHour;
    }

    public String getPhysicianName() {
        return title;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public int getBranchId() {
        return branchId;
    }
}
