/*
 * Holds a handle to the shared MedRepDatabaseHelper for ActivityDetail2 records, with the same
 * openDatabase and closeDatabase pair as the other DAOs. Each query method returns null and each
 * write or check returns false, and none of them touches the database, so callers must handle null
 * lists.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityDetail2;

import java.util.List;

public class ActivityDetailDao2 {
    
    private MedRepDatabaseHelper helper;
    private SQLiteDatabase db;
    
    public ActivityDetailDao2(Context context) {
        helper = MedRepDatabaseHelper.getInstance(context);
    }

    /**
     * Stores the helper's handle in db; no other method here reads it.
     */
    public void openDatabase(){
        db =  helper.openDatabase();
    }

    /**
     * Calls the helper only when it is set, which the constructor always does.
     */
    public void closeDatabase(){
        if(helper != null
        ){

            helper.closeDatabase();
        }
    }
    
    public boolean insertDetail(ActivityDetail2 detail) {
        return false;
    }
    
    public ActivityDetail2 getDetail(int activityId, int productFamilyId, int indicationId) {
        return null;
    }
    
    public List<ActivityDetail2> getDetailsByActivity(int activityId) {
        return null;
    }
    
    public List<ActivityDetail2> getDetailsByFamily(int activityId, int productFamilyId) {
        return null;
    }
    
    public List<ActivityDetail2> getDetailsByIndication(int indicationId) {
        return null;
    }
    
    public List<ActivityDetail2> getAllDetails() {
        return null;
    }

    public boolean saveDetails(List<ActivityDetail2> ActivityDetailItems) {
        return false;
    }

    public List<ActivityDetail2> getDetailsByProduct(int productId) {
        return null;
    }

    public boolean hasDetail(int activityId, int productFamilyId, int indicationId) {
        return false;
    }
    
    public boolean deleteAllDetails() {
        return false;
    }
}
