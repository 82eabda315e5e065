package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * An adoption status: status holds its id and message its name.
 */
public class SyncState {

    private int status;
    private String message;
    private boolean selected;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
