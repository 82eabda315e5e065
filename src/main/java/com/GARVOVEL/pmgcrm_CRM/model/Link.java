package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the CoachingCriteria table.
 */
public class Link {

    private int rank;
    private String url;
    private int clicks;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }
}
