/*
 * Stores and looks up DepartmentPhysician rows, which link a physician to a legal entity,
 * speciality, team and role, and resolves those links into Physician objects. Each public method
 * opens the helper's database and closes it when done, with fromCursor mapping a row to a model.
 * getDoctorsBySpecialityAndEntity reads matching physician IDs from this table and then fetches
 * each Physician through PhysicianRepository. That lookup is why the constructor keeps the
 * Context.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.DepartmentPhysician;
import com.GARVOVEL.pmgcrm_CRM.model.Physician;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPhysicianDao {
    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;
    /**
     * Used only to construct the PhysicianRepository in getDoctorsBySpecialityAndEntity.
     */
    private Context context;

    public DepartmentPhysicianDao(Context pContext) {
        context = pContext;
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    /**
     * Failures are printed and swallowed, leaving the database field unchanged from any earlier
     * open.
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
     * Returns every row. A read error is printed, and the rows mapped before it are returned.
     */
    public ArrayList<DepartmentPhysician> getAll() {
        ArrayList<DepartmentPhysician> departmentPhysicians = new ArrayList<>();
        open();
        Cursor cursor = database.query("DepartmentPhysician", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                departmentPhysicians.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            cursor.close();

        }
        close();
        return departmentPhysicians;
    }



    /**
     * Returns the row for one physician, or null when there is none. If the physician has several
     * department rows, each overwrites the last, so the last one read is returned.
     */
    public DepartmentPhysician getByPhysicianId(int pPhysicianId) {
        open();
        String sql = "select * from DepartmentPhysician where PhysicianID = " + pPhysicianId;
        Cursor cursor = database.rawQuery(sql, null);
        DepartmentPhysician departmentPhysician = null;
        try {
            while (cursor.moveToNext()) {
                departmentPhysician = fromCursor(cursor);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            cursor.close();

        }
        close();
        return departmentPhysician;
    }

    private DepartmentPhysician fromCursor(Cursor pCursor) {
        DepartmentPhysician departmentPhysician = new DepartmentPhysician();
        departmentPhysician.setLegalEntityId(pCursor.getInt(pCursor.getColumnIndexOrThrow("LegalEntityID")));
        departmentPhysician.setSpecialityId(pCursor.getInt(pCursor.getColumnIndexOrThrow("SpecialityID")));
        departmentPhysician.setPhysicianId(pCursor.getInt(pCursor.getColumnIndexOrThrow("PhysicianID")));
        departmentPhysician.setTeamId(pCursor.getInt(pCursor.getColumnIndexOrThrow("TeamID")));
        departmentPhysician.setRoleId(pCursor.getInt(pCursor.getColumnIndexOrThrow("RoleID")));
        return departmentPhysician;
    }

    /**
     * Returns true only when at least one row was removed.
     */
    public boolean deleteAll() {
        open();
        int x = database.delete("DepartmentPhysician", null,
                null);
        close();
        return x > 0;
    }

    /**
     * Returns true only if the whole loop ran without throwing. A null list returns false without
     * opening the database, and all five keys are rewritten for each row.
     */
    public boolean saveAll(List<DepartmentPhysician> pList) {
        boolean lResult = false;
        if (pList == null) {
            return false;
        }
        open();
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < pList.size(); i++) {
                DepartmentPhysician lDepartmentPhysician = pList.get(i);
                values.put("LegalEntityID", lDepartmentPhysician.getLegalEntityId());
                values.put("PhysicianID", lDepartmentPhysician.getPhysicianId());
                values.put("SpecialityID", lDepartmentPhysician.getSpecialityId());
                values.put("TeamID", lDepartmentPhysician.getTeamId());
                values.put("RoleID", lDepartmentPhysician.getRoleId());

                database.insert("DepartmentPhysician", null, values);
            }
            lResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        close();
        return lResult;
    }


    /**
     * Works in two phases. It collects the PhysicianIDs matching both the speciality and the legal
     * entity, then loads each one through getPhysicianFrequencyById. IDs for which the repository
     * returns null are dropped, so three matching IDs with one unknown yield two physicians. No
     * match yields an empty list.
     */
    public ArrayList<Physician> getDoctorsBySpecialityAndEntity(
            int pSpecialityId, int pEntityId

    ) {

        ArrayList<Physician> lResult = new ArrayList<>();
        open();
        String sql = " select DepartmentPhysician.PhysicianID from DepartmentPhysician ";
        sql += " where ";
        sql += "DepartmentPhysician.SpecialityID = " + pSpecialityId +
                " and DepartmentPhysician.LegalEntityID = " + pEntityId ;
        ArrayList<Integer> physicianIDList = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is PhysicianID, the only column the query selects.
                physicianIDList.add(cursor.getInt(0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }
        // Closing here, before the repository calls, means this DAO holds no open handle while the
        // repository does its own lookups.
        close();
        if (physicianIDList.size() > 0) {
            PhysicianRepository physicianRepository = new PhysicianRepository(context);
            for (Integer id : physicianIDList) {

                Physician physician = physicianRepository.getPhysicianFrequencyById(id);
                if (physician != null) {
                    lResult.add(physician);
                }
            }
        }

        return lResult;
    }

}
