package com.GARVOVEL.pmgcrm_CRM.model;

public class ActivityLogEntry2 {

    private String guid;
    private String sqliteQuery;
    private String moreinfo;
    private String createdTime;

    // AppUtils sets the logged activity (or SQL) as the activity name; it is the SqliteQuery column.

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getSqliteQuery() {
        return sqliteQuery;
    }

    public void setSqliteQuery(String sqliteQuery) {
        this.sqliteQuery = sqliteQuery;
    }

    public String getMoreinfo() {
        return moreinfo;
    }

    public void setMoreinfo(String moreinfo) {
        this.moreinfo = moreinfo;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    // AppUtils sets the extra information as moreInfo; it is the same value as moreinfo.
}
