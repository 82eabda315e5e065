package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the AffiliationNextCallObjective table. width holds the activity id, angle the next call
 * objective id, height the person id, top the team id, left the legal entity id and depth the
 * physician id.
 */
public class Frame {

    private int width;
    private int angle;
    private int height;
    private int top;
    private int left;
    private int depth;
    private String planReference;

    public int getWidth() {
        return width;
    }

    public void setActivityId(int width) {
        this.width = width;
    }

    public int getNextCallObjectiveId() {
        return angle;
    }

    public void setNextCallId(int angle) {
        this.angle = angle;
    }

    public int getHeight() {
        return height;
    }

    public void setUserId(int height) {
        this.height = height;
    }

    public int getTop() {
        return top;
    }

    public void setTeamId(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getDepth() {
        return depth;
    }

    public void setPhysicianId(int depth) {
        this.depth = depth;
    }

    public void setPlanReference(String planReference) {
        this.planReference = planReference;
    }
}
