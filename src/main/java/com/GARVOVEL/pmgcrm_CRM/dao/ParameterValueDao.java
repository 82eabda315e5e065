/*
 * Reads, bulk-inserts and clears rows of the ParameterValue table, each holding an ID, a Name and
 * the ParameterID it belongs to. Two lookups restrict values to a team and speciality by checking
 * the TeamSpecialityParameterValue link table, while getParameterValueByName filters only by
 * parameter and name. All rows are mapped by readParameterValue, and each working method opens the
 * database through the helper and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ParameterValue;

import java.util.ArrayList;
import java.util.List;

public class ParameterValueDao {
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;

    public ParameterValueDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);

    }

    public void open() {
        db = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    // Get All Parameter Values
    public List<ParameterValue> getAllParameterValues() {
        return null;
    }
 /**
  * Returns values of one parameter that are linked to a team and speciality; for parameterId 3,
  * teamId 5 and specialityId 7 it keeps ParameterValue rows with ParameterID 3 whose ID appears as
  * ParameterValueID in a link row with TeamID 5 and SpecialityID 7.
  */
 public List<ParameterValue> getParameterValuesByTeam(int parameterId, int teamId, int specialityId) {
        this.open();
        List<ParameterValue> data = new ArrayList<ParameterValue>();
     // The three integers are concatenated into the SQL; DISTINCT in the IN subquery does not
     // change which rows match, it only collapses repeated link rows.
     String sql="SELECT * FROM ParameterValue where ParameterID =  "+parameterId +" and ID in (select DISTINCT TeamSpecialityParameterValue.ParameterValueID from TeamSpecialityParameterValue Where SpecialityID = "+specialityId+" and TeamID = "+teamId+" ) ";

        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readParameterValue(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }

    /**
     * Applies the same team and speciality filter plus an exact Name match; data starts as a blank
     * ParameterValue, so no match returns that empty object rather than null, and several matches
     * leave the last row read.
     */
    public ParameterValue getTeamParameterValueByName(int parameterId, int teamId, int specialityId,String value) {
        this.open();
        ParameterValue data = new ParameterValue();
           String sql="SELECT * FROM ParameterValue where ParameterID =  "+parameterId +" and Name = ? and ID in (select DISTINCT TeamSpecialityParameterValue.ParameterValueID from TeamSpecialityParameterValue Where SpecialityID = "+specialityId+" and TeamID = "+teamId+" ) ";

        // String.valueOf turns a null value into the text "null", which is then bound as the Name
        // to compare.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(value)});
        try {
            while (cursor.moveToNext()) {
                data = readParameterValue(cursor);
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
 public ParameterValue getParameterValueByName(int parameterId,String value) {
        this.open();
        // Unlike the team-filtered lookup, data starts as null, so callers must handle null when
        // no value of that parameter has the name.
        ParameterValue data=null;
           String sql="SELECT * FROM ParameterValue where ParameterID =  "+parameterId +" and Name = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(value)});
        try {
            while (cursor.moveToNext()) {
                data=readParameterValue(cursor);
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    // Insert ParameterValue
    public boolean insertParameterValues(List<ParameterValue> values) {

        // Create a new map of values, where column names are the keys
        ContentValues contentValues = new ContentValues();
        // Insert the new row, returning the primary key value of the new row
        if (values !=null) {
            // The database is opened only for a non-null list; a null list returns false with no
            // open or close.
            this.open();
            for (int i = 0; i < values.size(); i++) {
                ParameterValue value = values.get(i);
                // The same ContentValues is reused, and all three keys are overwritten on each
                // pass, so each insert holds only the current value's fields.
                contentValues.put("ID",value.getId()); //put (Column name, value)
                contentValues.put("Name", value.getName());
                contentValues.put("ParameterID", value.getParameterId());
                // The insert result is not checked, so any non-null list, even an empty one,
                // returns true.
                db.insert("ParameterValue", null, contentValues);
            }
            this.close();
            return true;

        }
        return false;
    }

    //update ParameterValue

    public boolean updateParameterValue(ParameterValue value) {
        return false;
    }

    //Delete All ParameterValues
    public boolean deleteAllParameterValues() {
        this.open();
        // A null where clause removes every ParameterValue row.
        int numOfRemoved = db.delete(
                "ParameterValue",
                null, null);
        this.close();
        return numOfRemoved > 0;
    }

    //Delete ParameterValue
    public boolean deleteParameterValue(int id) {
        return false;
    }

    public  ParameterValue getParameterValueById(int Id) {
        return null;
    }

    public boolean deleteParameterValueByName(int parameterId, String name) {
        return false;
    }

    public  ParameterValue findParameterValue(String name){
        return null;
    }


    public boolean linkParameterValue(int parameterValueId, int teamSpecialityId) {
        return false;
    }
    /**
     * Maps the current row without advancing the cursor; ID, Name and ParameterID must all be
     * present or getColumnIndexOrThrow throws.
     */
    public  ParameterValue readParameterValue(Cursor cursor) {
        ParameterValue parameterValue = new ParameterValue();
        parameterValue.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        parameterValue.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        parameterValue.setParameterId(cursor.getInt(cursor.getColumnIndexOrThrow("ParameterID")));
        return parameterValue;
    }
}
