/*
 * Holds activity detail lookups keyed by activity and detail IDs; as written, each lookup returns
 * null and hasRecords returns false without touching any database.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import com.GARVOVEL.pmgcrm_CRM.model.ActivityDetail;

import java.util.List;

public class ActivityDetailDao {

    public ActivityDetailDao() {

    }

    public ActivityDetail getActivityDetail(int activityId, int detailId) {
        return null;
    }

    public boolean hasRecords() {
        return false;
    }

    public List<ActivityDetail> getActivityDetailsByActivity(int activityId) {
        return null;
    }

}
