/*
 * Maps Reason objects to rows of the CoachingVisitStatus table and back, storing each Reason's
 * code in the ID column and its description in Name. getAllStatuses, saveAll and deleteAll each
 * open the database through the shared helper and call closeHelper before returning normally. The
 * read loop and the single reused ContentValues follow the same pattern as the other lookup-table
 * classes here.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Reason;

import java.util.ArrayList;
import java.util.List;

public class CoachingVisitStatusDao {
    private MedRepDatabaseHelper helper;
    private SQLiteDatabase mDatabase;

    public CoachingVisitStatusDao(Context contextC){
        this.helper = MedRepDatabaseHelper.getInstance(contextC);
    }

    public void open(){
        mDatabase= helper.openDatabase();
    }

    public List<Reason> getAllStatuses(){
        open();
        List<Reason> statuses = new ArrayList<Reason>();

        String selectQuery = "select CoachingVisitStatus.* from CoachingVisitStatus";

        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        try
        {
            // The rewind to -1 lets the inner loop read every row once, starting from the first.
            // An empty result skips both loops and returns an empty list.
            while (cursor.moveToNext()) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Reason status = fromCursor(cursor);
                    statuses.add(status);
                }
            }
        }
        finally
        {
            cursor.close();
        }

        closeHelper();

        return statuses;
    }

    public void closeHelper(){
        if(helper != null){
            helper.closeDatabase();
        }
    }

    public boolean saveAll(List<Reason> statuses){
        ContentValues values = new ContentValues();
        if(statuses== null){
            return false;
        }else{
            open();
            // Both keys are overwritten on each pass, so the one ContentValues never carries a
            // previous item's values. Insert results are not inspected, so any non-null list
            // returns true.
            for(int i=0;i<statuses.size();i++){
                Reason status = statuses.get(i);
                values.put("ID", status.getCode());
                values.put("Name", status.getDescription());
                mDatabase.insert("CoachingVisitStatus", null, values);
            }
            closeHelper();
        }
        return true;

    }
    public boolean deleteAll(){
        open();
        int mresult = mDatabase.delete(
                "CoachingVisitStatus",
                null, null);
        closeHelper();
        // Returns false when the table was already empty.
        return (mresult > 0);
    }

    /**
     * This is the reverse of saveAll's mapping: ID becomes the code and Name becomes the
     * description.
     */
    private Reason fromCursor(Cursor cursor)
    {
        Reason status = new Reason();
        status.setCode(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        status.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        return status;
    }


}
