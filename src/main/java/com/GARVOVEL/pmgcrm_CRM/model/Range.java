package com.GARVOVEL.pmgcrm_CRM.model;

public class Range {

    private int count;
    private int end;
    private int start;
    private int step;

    public int getCount() {
        return count;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public int getStep() {
        return step;
    }
}
