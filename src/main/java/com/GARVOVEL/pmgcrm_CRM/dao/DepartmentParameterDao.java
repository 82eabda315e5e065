/*
 * Loads and stores DepartmentParameter rows, each tying a legal entity, person and speciality to a
 * parameter value. getAll and saveAll open the helper's database, work on it and close it again,
 * and deleteAll clears the whole table the same way. fromCursor turns each row into a model.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentParameter;

import java.util.ArrayList;
import java.util.List;

public class DepartmentParameterDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public DepartmentParameterDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    /**
     * A failure to open is printed and swallowed. The database field then keeps whatever value it
     * already held, and the next query runs against that.
     */
    public void open() {
        try {
            database = dbHelper.openDatabase();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());

        }
    }

    public void close() {
        if (dbHelper != null) dbHelper.closeDatabase();
    }

    /**
     * Read errors are printed rather than thrown. The caller gets the rows mapped before the
     * failure, which may be an empty list.
     */
    public ArrayList<DepartmentParameter> getAll() {
        ArrayList<DepartmentParameter> departmentParameters = new ArrayList<>();
        open();
        Cursor cursor = database.query("DepartmentParameter", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                departmentParameters.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            cursor.close();

        }
        close();
        return departmentParameters;
    }

    /**
     * Reads the four columns by name, so their order in the table does not matter.
     */
    private DepartmentParameter fromCursor(Cursor pCursor) {
        DepartmentParameter departmentParameter = new DepartmentParameter();
        departmentParameter.setLegalEntityId(pCursor.getInt(pCursor.getColumnIndexOrThrow("LegalEntityID")));
        departmentParameter.setPersonId(pCursor.getInt(pCursor.getColumnIndexOrThrow("PersonID")));
        departmentParameter.setParameterValueId(pCursor.getInt(pCursor.getColumnIndexOrThrow("ParameterValueID")));
        departmentParameter.setSpecialityId(pCursor.getInt(pCursor.getColumnIndexOrThrow("SpecialityID")));
        return departmentParameter;
    }

    /**
     * Returns true only when at least one row was deleted.
     */
    public boolean deleteAll() {
        open();
        int x = database.delete("DepartmentParameter", null,
                null);
        close();
        return x > 0;
    }

    /**
     * Returns true only when every insert call ran without throwing. A null list returns false
     * before the database is opened, and the single ContentValues is refilled with all four keys
     * for each row.
     */
    public boolean saveAll(List<DepartmentParameter> pList) {
        boolean lResult = false;
        if (pList == null) {
            return false;
        }
        open();
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < pList.size(); i++) {
                DepartmentParameter lDepartmentParameter = pList.get(i);
                values.put("LegalEntityID", lDepartmentParameter.getLegalEntityId());
                values.put("ParameterValueID", lDepartmentParameter.getParameterValueId());
                values.put("PersonID", lDepartmentParameter.getPersonId());
                values.put("SpecialityID", lDepartmentParameter.getSpecialityId());

                database.insert("DepartmentParameter", null, values);
            }
            lResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        close();
        return lResult;
    }
}
