package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A post call analysis choice. The name shown in the lists is its description.
 */
public class PostCallAnalysis {

    private int id;
    private String description;
    private int teamId;
    private boolean selected;
    private boolean checked;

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
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
