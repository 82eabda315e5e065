package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the PersonTeam table: which team a person belongs to, and since when.
 */
public class LoginRecord {

    private int id;
    private int personId;
    private int teamId;
    private String beginDate;
    private String endDate;

    public int getId() {
        return id;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
