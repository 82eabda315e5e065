/*
 * Lists, bulk-inserts and clears rows of the ParameterGroup table, mapping the ID and Name columns
 * to ParameterGroup models through readParameterGroup. Each method opens the database through the
 * helper at its start and closes it before returning, apart from the null-list path of the insert,
 * which never opens it.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterGroup;

import java.util.ArrayList;
import java.util.List;

public class ParameterGroupDao {
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;

    public ParameterGroupDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        db = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    // Get All Parameter Groups
    public List<ParameterGroup> getAllParameterGroups( ) {
        this.open();
        List<ParameterGroup> data = new ArrayList<ParameterGroup>();
        // No filter is applied; an empty table returns an empty list.
        String sql = "select ParameterGroup.* from ParameterGroup";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readParameterGroup(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }

    // Insert ParameterGroup
    public boolean insertParameterGroups(List<ParameterGroup> groups) {

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Insert the new row, returning the primary key value of the new row
        if (groups !=null) {
            // Opening only after the null check means a null list returns false without any
            // database work.
            this.open();
            for (int i = 0; i < groups.size(); i++) {
                ParameterGroup group = groups.get(i);
                // Both keys are overwritten on every pass, so reusing one ContentValues never
                // mixes two groups.
                values.put("ID",group.getId()); //put (Column name, value)
                values.put("Name", group.getName());
                // The insert outcome is not checked; a non-null list, even an empty one, always
                // produces true.
                db.insert("ParameterGroup", null, values);
            }
            this.close();
            return true;

        }
        return false;
    }


    //Delete All Parameter Groups
    public boolean deleteAllParameterGroups() {
        this.open();
        // Passing null as the where clause deletes every ParameterGroup row.
        int numOfRemoved = db.delete(
                "ParameterGroup",
                null, null);
        this.close();
        return numOfRemoved > 0;
    }
 /**
  * Maps the cursor's current row without advancing it; getColumnIndexOrThrow throws if ID or Name
  * is absent.
  */
 public ParameterGroup readParameterGroup(Cursor cursor) {
        ParameterGroup parameterGroup = new ParameterGroup();
        parameterGroup.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        parameterGroup.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        return parameterGroup;
    }
}
