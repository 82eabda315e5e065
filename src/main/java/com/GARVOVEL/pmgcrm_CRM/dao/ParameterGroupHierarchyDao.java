/*
 * Lists, bulk-inserts and clears rows of the ParameterGroupHierarchy table. Each row ties a TeamID
 * and SpecialityID to a ParameterGroupID and its ParameterGroupParentID, together with
 * LayerTypeID, Weight, EDigits and LowerLayerItems, all handled as ints. Rows carry no ID column
 * in this mapping, so they can only be read in bulk or removed all at once. Every method opens the
 * database through the helper and closes it before returning, except the null-list path of the
 * insert.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterGroupHierarchy;

import java.util.ArrayList;
import java.util.List;

public class ParameterGroupHierarchyDao {
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;

    public ParameterGroupHierarchyDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        db = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    // Get All Parameter Group Hierarchies
    public List<ParameterGroupHierarchy> getAllParameterGroupHierarchies( ) {
        this.open();
        List<ParameterGroupHierarchy> data = new ArrayList<ParameterGroupHierarchy>();
        // Every column is selected because readParameterGroupHierarchy needs all eight of them by
        // name.
        String sql = "select ParameterGroupHierarchy.* from ParameterGroupHierarchy";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readParameterGroupHierarchy(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }

    // Insert ParameterGroupHierarchy
    public boolean insertParameterGroupHierarchies(List<ParameterGroupHierarchy> groupsHierarchy) {

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Insert the new row, returning the primary key value of the new row
        if (groupsHierarchy !=null) {
            // The database is opened only for a non-null list; null returns false with no open or
            // close.
            this.open();
            for (int i = 0; i < groupsHierarchy.size(); i++) {
                ParameterGroupHierarchy groupHierarchy = groupsHierarchy.get(i);
                // All eight columns are put on every pass, so the reused ContentValues never
                // leaves a value from the previous hierarchy row in the next insert.
                values.put("TeamID",groupHierarchy.getTeamId());
                values.put("SpecialityID",groupHierarchy.getSpecialityId());
                values.put("ParameterGroupID",groupHierarchy.getParameterGroupId());
                values.put("ParameterGroupParentID",groupHierarchy.getParameterGroupParentId());
                values.put("LayerTypeID",groupHierarchy.getLayerTypeId());
                values.put("Weight",groupHierarchy.getWeight());
                values.put("EDigits",groupHierarchy.getEDigits());
                values.put("LowerLayerItems",groupHierarchy.getLowerLayerItems());
// The value insert returns is ignored, so the method reports true for any non-null list, including
// an empty one.
db.insert("ParameterGroupHierarchy", null, values);
            }
            this.close();
            return true;

        }
        return false;
    }


    //Delete All Parameter Group Hierarchies
    public boolean deleteAllParameterGroupHierarchies() {
        this.open();
        // A null where clause deletes every hierarchy row.
        int numOfRemoved = db.delete(
                "ParameterGroupHierarchy",
                null, null);
        this.close();
        return numOfRemoved > 0;
    }
 /**
  * Reads the cursor's current row without moving it; all eight columns, Weight included, are read
  * with getInt, and any missing column throws IllegalArgumentException.
  */
 public ParameterGroupHierarchy readParameterGroupHierarchy(Cursor cursor) {
        ParameterGroupHierarchy parameterGroupHierarchy = new ParameterGroupHierarchy();
        parameterGroupHierarchy.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        parameterGroupHierarchy.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        parameterGroupHierarchy.setParameterGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterGroupID")));
        parameterGroupHierarchy.setParameterGroupParentId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterGroupParentID")));
        parameterGroupHierarchy.setLayerTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("LayerTypeID")));
        parameterGroupHierarchy.setWeight(cursor.getInt(cursor.getColumnIndexOrThrow("Weight")));
        parameterGroupHierarchy.setEDigits(cursor.getInt(cursor.getColumnIndexOrThrow("EDigits")));
        parameterGroupHierarchy.setLowerLayerItems(cursor.getInt(cursor.getColumnIndexOrThrow("LowerLayerItems")));
        return parameterGroupHierarchy;
    }

}
