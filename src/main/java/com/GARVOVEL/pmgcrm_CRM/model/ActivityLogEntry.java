package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityLogEntry {

    private String query;
    private String message;
    private String guid;
    private int id;
    private String name;
    private String date;
    private String note;
    private String value;
    private String createdTime;
    private int createdBy;
    private String response;
    private int isSubmitted;
    private String data;
    private int userId;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setIsSubmitted(int isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
