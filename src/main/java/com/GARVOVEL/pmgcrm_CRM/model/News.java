package com.GARVOVEL.pmgcrm_CRM.model;

/**
 * A row of the New table: a news item shown on the home screen; isSeen is 0 until it is read.
 */
public class News {

    private int id;
    private String title;
    private String detail;
    private String dateFrom;
    private String dateTo;
    private String image;
    private String color;
    private int isSeen;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    /**
     * Kept for the sync, which calls it on each news item that the server sends; the item needs no
     * work before NewsDao stores it.
     */
    public void process() {
    }
}
