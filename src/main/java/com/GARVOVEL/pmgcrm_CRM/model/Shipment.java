package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the Affiliation table: address holds the legal entity id, city the physician id,
 * stock the affiliation role id, width the speciality id (the department of a clinic), length the team id, height the
 * affiliation type id, slot the preferred flag, volume the loyalty, mass the potentiality, cost
 * the target, pallet the first next visit objective id, bay the total visits, note the last visit
 * date, priority the last visit type id, bundle the updated flag, batch the submitted flag and
 * lane the void flag.
 */
public class Shipment {

    private int address;
    private int city;
    private int stock;
    private int width;
    private int length;
    private int height;
    private int slot;
    private double mass;
    private double volume;
    private double cost;
    private int pallet;
    private int bay;
    private String note;
    private int priority;
    private int bundle;
    private int batch;
    private int lane;
    private String assistantName;
    private String phone;

    public int getLegalEntityId() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getPhysicianId() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getRoleId() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSpecialityId() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getAffiliationType() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public double getMass() {
        return mass;
    }

    public void setMass(double mass) {
        this.mass = mass;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getPallet() {
        return pallet;
    }

    public void setPallet(int pallet) {
        this.pallet = pallet;
    }

    public int getBay() {
        return bay;
    }

    public void setBay(int bay) {
        this.bay = bay;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setModified(int bundle) {
        this.bundle = bundle;
    }

    public void setSubmitted(int batch) {
        this.batch = batch;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getPhone() {
        return phone;
    }
}
