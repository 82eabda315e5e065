package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the NextCallObjective table, with the check state it has in the visit screens.
 */
public class NextCallObjective {

    private int id;
    private String description;
    private int teamId;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }
}
