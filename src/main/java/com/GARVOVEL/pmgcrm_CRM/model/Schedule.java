package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A best time to visit slot. period holds the shift id, week the physician id, day the legal
 * entity id, month the team id, hour the cycle id, minute the roster id, note the time slot,
 * offset the updated flag, delay the submitted flag and slot the void flag.
 */
public class Schedule {

    private int id;
    private int period;
    private int week;
    private int day;
    private int month;
    private int hour;
    private int minute;
    private String note;
    private int offset;
    private int delay;
    private int slot;
    private int completed;
    private int status;
    private int visitCount;
    private String weekLabel;
    private int userId;

    public int getId() {
        return id;
    }

    public int getPeriod() {
        return period;
    }

    public void setShiftId(int period) {
        this.period = period;
    }

    public int getDoctorId() {
        return week;
    }

    public void setPhysicianId(int week) {
        this.week = week;
    }

    public int getAccountId() {
        return day;
    }

    public void setLegalEntityId(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setTeamId(int month) {
        this.month = month;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getNote() {
        return note;
    }

    public void setTimeSlot(String note) {
        this.note = note;
    }

    public int getOffset() {
        return offset;
    }

    public void setIsUpdated(int offset) {
        this.offset = offset;
    }

    public int getDelay() {
        return delay;
    }

    public void setIsSubmitted(int delay) {
        this.delay = delay;
    }

    public int getSlot() {
        return slot;
    }

    public void setVoid(int slot) {
        this.slot = slot;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setWeekLabel(String weekLabel) {
        this.weekLabel = weekLabel;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
