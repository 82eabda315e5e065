package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A work cycle of the team: its id, name and start and end dates (dd-MM-yyyy text).
 */
public class Cycle {

    private int id;
    private String name;
    private String startDate;
    private String endDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Kept for callers that refresh the current plan; the cycle holds no state beyond its columns.
     */
    public void refresh() {
    }
}
