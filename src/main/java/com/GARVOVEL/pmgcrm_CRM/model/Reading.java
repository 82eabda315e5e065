package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the AffiliationCompetitorPack table: column holds the team id, row the legal entity
 * id, zone the physician id, depth the product pack id, status the competitor pack id, width the
 * Rx units, weight the updated flag, height the submitted flag, count the void flag and ratio the
 * competitor's local unit price.
 */
public class Reading {

    private int column;
    private int zone;
    private int row;
    private int depth;
    private int status;
    private int width;
    private int height;
    private int weight;
    private int count;
    private float ratio;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getPhysicianId() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public int getLegalEntityId() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getProductId() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQuantity() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
