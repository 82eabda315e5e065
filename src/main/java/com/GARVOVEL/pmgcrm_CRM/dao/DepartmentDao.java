/*
 * Reads and writes the Department table, which holds per legal entity, speciality and team
 * settings such as class, value, frequency and a preferred flag, and maps its rows to Department
 * objects. IsUpdated and IsSubmitted track upload state: insertDepartments writes rows as
 * submitted (IsSubmitted 1, IsUpdated 0), while saveUpdatedDepartments and the preferred-flag
 * methods mark rows as pending (IsUpdated 1, IsSubmitted 0). getPendingDepartments returns up to
 * 400 pending rows, and saveSubmittedDepartments rewrites rows with the submitted flags. Each
 * public method wraps its work in open() and close() on the shared helper.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Department;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDao {

    /**
     * Singleton helper shared with the other DAOs; its openDatabase and closeDatabase control the
     * connection.
     */
    private MedRepDatabaseHelper dbManager;
    /**
     * Set by open() and used by every query until close().
     */
    private SQLiteDatabase database;

    public DepartmentDao(Context context) {
        this.dbManager = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        try {
            database = dbManager.openDatabase();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void close() {
        if (dbManager != null) {
            dbManager.closeDatabase();
        }
    }

    public ArrayList<Department> getAllDepartments() {
        ArrayList<Department> departments = new ArrayList<>();
        open();
        Cursor cursor = database.query("Department",null,null,null,null,null, null);
        try {
            while(cursor.moveToNext()) {
                Department department = cursorToDepartment(cursor);
                departments.add(department);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            cursor.close();
        }
        close();
        return departments;
    }

    /**
     * Maps ten columns by name, reading Value as a float; the column name "Preffered" must match
     * the schema exactly, and IsUpdated, IsSubmitted and Void are not read.
     */
    private Department cursorToDepartment(Cursor cursor) {
        Department department = new Department();
        department.setAffiliationTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("AffiliationTypeID")));
        department.setLegalEntityId(cursor.getInt(cursor.getColumnIndexOrThrow("LegalEntityID")));
        department.setSpecialityId(cursor.getInt(cursor.getColumnIndexOrThrow("SpecialityID")));
        department.setAssistantName(cursor.getString(cursor.getColumnIndexOrThrow("AssistantName")));
        department.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("Phone")));
        department.setDepartmentClass(cursor.getString(cursor.getColumnIndexOrThrow("Class")));
        department.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("Frequency")));
        department.setTeamId(cursor.getInt(cursor.getColumnIndexOrThrow("TeamID")));
        department.setValue(cursor.getFloat(cursor.getColumnIndexOrThrow("Value")));
        department.setPreferred(cursor.getInt(cursor.getColumnIndexOrThrow("Preffered")));
        return department;
    }

    public List<Department> getPendingDepartments() {
        List<Department> pendingDepartmentList = new ArrayList<Department>();
        open();
        // Pending means edited locally and not yet submitted; LIMIT 400 caps one batch, so 1000
        // pending rows need three calls once earlier batches are marked submitted.
        Cursor cursor = database.rawQuery("select Department.* from Department Where IsUpdated = 1 and IsSubmitted = 0 limit 400 ", null);
        try {
            while (cursor.moveToNext()) {
                Department department = cursorToDepartment(cursor);
                pendingDepartmentList.add(department);
            }
        } finally {
            cursor.close();
        }
        close();
        return pendingDepartmentList;
    }

    public List<Department> getDepartmentsByLegalEntity(int legalEntityId) {
        List<Department> departments = new ArrayList<>();
        open();
        // The id is an int, so the where clause is built by concatenation without binding.
        String where = "LegalEntityID = " + legalEntityId;
        Cursor cursor = database.query("Department",null,where,null,null,null, null);
        try {
            while (cursor.moveToNext()) {
                Department department = cursorToDepartment(cursor);
                departments.add(department);
            }
        } finally {
            cursor.close();
        }
        close();
        return departments;
    }

    public boolean deleteAllDepartments() {
        open();
        int rowsDeleted = database.delete("Department", null, null);
        close();
        return rowsDeleted > 0;
    }


    /**
     * Rows from this method are stored as already submitted, so getPendingDepartments never
     * returns them.
     */
    public boolean insertDepartments(List<Department> departments) {
        ContentValues cv = new ContentValues();
        if(departments==null)
            return false;
        boolean departmentsInserted= false;
        // One ContentValues is reused, and every key is set on each pass, so no values carry over
        // between departments.
        open();
        try{
            for (int i = 0; i < departments.size(); i++) {
                Department department = departments.get(i);
                cv.put("AssistantName", department.getAssistantName());
                cv.put("Phone", department.getPhone());
                cv.put("AffiliationTypeID", department.getAffiliationTypeId());
                cv.put("LegalEntityID", department.getLegalEntityId());
                cv.put("SpecialityID", department.getSpecialityId());
                cv.put("TeamID", department.getTeamId());
                cv.put("Class", department.getDepartmentClass());
                cv.put("Value", department.getValue());
                cv.put("Frequency", department.getFrequency());
                cv.put("Preffered", department.getPreferred());
                cv.put("IsSubmitted", 1);
                cv.put("IsUpdated", 0);
                database.insert("Department", null, cv);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Closed before getAllDepartments because that call opens and closes the database itself.
        close();
        List<Department> departmentList = getAllDepartments();
        // True whenever the table has any rows afterwards, even if none of these inserts
        // succeeded.
        if(departmentList != null && departmentList.size() > 0)
            departmentsInserted = true;
        return departmentsInserted;
    }


    /**
     * Acts as a replace keyed on LegalEntityID, SpecialityID and TeamID: every existing row with
     * that triple is deleted, then one new row is inserted.
     */
    public void saveUpdatedDepartments(List<Department> departments) {
        ContentValues values = new ContentValues();
        if (departments == null) {
            return;
        }
        open();
        try {
            // If the list repeats a triple, the later entry's delete removes the earlier insert,
            // so the last one wins.
            for (int i = 0; i < departments.size(); i++) {
                Department department = departments.get(i);
                database.execSQL("Delete From Department Where LegalEntityID = "
                        + department.getLegalEntityId() + " and SpecialityID = " + department.getSpecialityId() + " and "
                        + "TeamID = " + department.getTeamId());
                values.put("LegalEntityID", department.getLegalEntityId());
                values.put("SpecialityID", department.getSpecialityId());
                values.put("Class", department.getDepartmentClass());
                values.put("Value", department.getValue());
                values.put("TeamID", department.getTeamId());
                values.put("AffiliationTypeID", department.getAffiliationTypeId());
                values.put("AssistantName", department.getAssistantName());
                values.put("Preffered", department.getPreferred());
                values.put("Frequency", department.getFrequency());
                // These flags put the row into the set returned by getPendingDepartments.
                values.put("IsUpdated", 1);
                values.put("IsSubmitted", 0);
                values.put("Void", department.getVoid());
                database.insert("Department", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception stops the loop, so departments after the failing one are not written, while
        // earlier ones stay written.
        close();
    }


    /**
     * Same delete-then-insert replace as saveUpdatedDepartments, with the flags reversed so the
     * rows leave the pending set.
     */
    public void saveSubmittedDepartments(List<Department> departments) {
        ContentValues values = new ContentValues();
        if (departments == null) {
            return;
        }
        open();
        try {
            for (int i = 0; i < departments.size(); i++) {
                Department department = departments.get(i);
                database.execSQL("Delete From Department Where LegalEntityID = "
                        + department.getLegalEntityId() + " and SpecialityID = " + department.getSpecialityId() + " and "
                        + "TeamID = " + department.getTeamId());
                values.put("LegalEntityID", department.getLegalEntityId());
                values.put("SpecialityID", department.getSpecialityId());
                values.put("Class", department.getDepartmentClass());
                values.put("Value", department.getValue());
                values.put("TeamID", department.getTeamId());
                values.put("AffiliationTypeID", department.getAffiliationTypeId());
                values.put("AssistantName", department.getAssistantName());
                values.put("Preffered", department.getPreferred());
                values.put("Frequency", department.getFrequency());
                // IsUpdated 0 with IsSubmitted 1 matches the state insertDepartments gives fresh
                // rows.
                values.put("IsUpdated", 0);
                values.put("IsSubmitted", 1);
                values.put("Void", department.getVoid());
                database.insert("Department", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
    }


    /**
     * Updates every row for the entity and speciality across all teams, and marks them pending so
     * the change is uploaded.
     */
    public boolean setPreferredDepartment(int legalEntityId, int specialityId) {
        boolean preferredDepartmentSet = false;
        try {
            open();
            database.beginTransaction();
            String sQuery = "Update Department Set Preffered = 1, IsUpdated = 1, IsSubmitted = 0 where LegalEntityID = " + legalEntityId
                    + " and SpecialityID = " + specialityId + " ";
            database.execSQL(sQuery);
            // Reached only if execSQL did not throw, so a failed update leaves the flag false and
            // the transaction uncommitted.
            database.setTransactionSuccessful();
            preferredDepartmentSet = true;
        } catch (Exception e) {
        } finally {
            // endTransaction commits only when setTransactionSuccessful was called; the finally
            // block also closes the database on failure.
            database.endTransaction();
            close();
        }
        return preferredDepartmentSet;
    }


    /**
     * Mirror of setPreferredDepartment that sets Preffered to 0 and also marks the rows pending.
     */
    public boolean clearPreferredDepartment(int legalEntityId, int specialityId) {
        boolean preferredStatusCleared = false;
        try {
            open();
            database.beginTransaction();
            String sQuery = "Update Department Set Preffered = 0, IsUpdated = 1, IsSubmitted = 0 where LegalEntityID = " + legalEntityId
                    + " and SpecialityID = " + specialityId + " ";
            database.execSQL(sQuery);
            database.setTransactionSuccessful();
            preferredStatusCleared = true;
        } catch (Exception e) {
        } finally {
            database.endTransaction();
            close();
        }
        return preferredStatusCleared;
    }



    /**
     * Matches on all three keys; the result is null when no row matches.
     */
    public Department findDepartment(int specialityId, int legalEntityId, int teamId) {
        Department department;
        open();
        String sQuery = " select distinct * from Department where Department.SpecialityID =  " + specialityId
                + " and Department.LegalEntityID =  " + legalEntityId + " and Department.TeamID = " + teamId;
        Cursor cursor = database.rawQuery(sQuery,null);
        department = null;
        try {
            // Each row overwrites the variable, so if several rows match, the last one read is
            // returned.
            while (cursor.moveToNext()) {
                department = cursorToDepartment(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return department;
    }



    /**
     * Joins Department to DepartmentActivity on LegalEntityID and SpecialityID only, so
     * departments of any team match.
     */
    public Department findDepartmentByActivity(int activityId) {
        Department department;
        open();
        String sQuery = " select Department.*  from Department , DepartmentActivity "
                + " where Department.LegalEntityID=DepartmentActivity.LegalEntityID "
                + " and Department.SpecialityID=DepartmentActivity.SpecialityID "
                + " and DepartmentActivity.ActivityID =  " + activityId;
        Cursor cursor = database.rawQuery(sQuery,null);
        department = null;
        try {
            // Keeps the last joined row, or returns null when the activity has no
            // DepartmentActivity row or no matching department.
            while (cursor.moveToNext()) {
                department = cursorToDepartment(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return department;
    }
}
