/*
 * Data access for the Parameter table: listing all rows, lookups by name or by ID, a bulk insert
 * and a clear-all. Every row is mapped to a Parameter through readParameter, which reads the ID
 * and Name columns. Each working method brackets its own database use with open and close on the
 * helper, so the db field is only meaningful during a call.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Parameter;

import java.util.ArrayList;
import java.util.List;

public class ParameterDao {
    private SQLiteDatabase db;
    private MedRepDatabaseHelper dbHelper;

    public ParameterDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        db = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    // Get All Parameters
    public List<Parameter> getAllParameters( ) {
        this.open();
        List<Parameter> data = new ArrayList<Parameter>();
        String sql = "select Parameter.* from Parameter";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                data.add(readParameter(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    public List<Parameter> getParametersByName(String name) {
        this.open();
        List<Parameter> data = new ArrayList<Parameter>();
        String sql = "select Parameter.* from Parameter Where Parameter.Name = ?";
        // String.valueOf turns a null name into the text "null", so a null argument matches only
        // rows whose Name is literally that word; otherwise the bound value is compared to Name
        // with =.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
        try {
            while (cursor.moveToNext()) {
                data.add(readParameter(cursor));
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }


 public Parameter getParameterById(int ID) {
        this.open();
        Parameter data=null;
        // The integer is concatenated into the SQL, e.g. ID 9 gives "Where Parameter.ID = 9".
        String sql = "select Parameter.* from Parameter Where Parameter.ID = "+ID;
        Cursor cursor = db.rawQuery(sql, null);
        try {
            // Each row overwrites data, so if several rows share the ID the last one read is
            // returned; with no match the result stays null.
            while (cursor.moveToNext()) {
                data=readParameter(cursor);
            }
        } finally {
            cursor.close();
        }
        this.close();
        return data;
    }
    // Insert Parameter
    public boolean insertParameters(List<Parameter> parameters) {

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Insert the new row, returning the primary key value of the new row
        if (parameters !=null) {
            // open is reached only inside the null check, so a null list returns false without
            // opening or closing the database.
            this.open();
            for (int i = 0; i < parameters.size(); i++) {
                Parameter parameter = parameters.get(i);
                // The ContentValues is reused; both keys are overwritten on every pass, so each
                // insert carries only the current parameter's values.
                values.put("ID",parameter.getId()); //put (Column name, value)
                values.put("Name", parameter.getName());
                // The insert result is ignored, so the method returns true for any non-null list,
                // even an empty one.
                db.insert("Parameter", null, values);
            }
            this.close();
            return true;

        }
        return false;
    }

    //update Parameter

    public boolean updateParameter(Parameter parameter) {
        return false;
    }

    //Delete All Parameters
    public boolean deleteAllParameters() {
        this.open();
        // A null where clause removes every Parameter row.
        int numOfRemoved = db.delete(
                "Parameter",
                null, null);
        this.close();
        return numOfRemoved > 0;
    }


    //Delete Parameter
    public boolean deleteParameter(int id) {
        return false;
    }


    /**
     * Reads only the row the cursor currently points at and never moves it, so the caller drives
     * iteration; missing columns throw IllegalArgumentException.
     */
    public Parameter readParameter(Cursor cursor) {
        Parameter parameter = new Parameter();
        parameter.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        parameter.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        return parameter;
    }

}
