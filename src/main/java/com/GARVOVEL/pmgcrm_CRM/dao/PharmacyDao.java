/*
 * Stores and reads pharmacy master records in the Pharmacy table through the helper from
 * getInstance, and each method opens and closes the database itself. getPharmacies and
 * getVisitPharmacy both map rows through readPharmacy, so the column-to-field mapping lives in one
 * place. getVisitPharmacy checks PharmacyActivity so that it returns a pharmacy only when the
 * given activity has rows for it. savePharmacies inserts rows with the IDs they carry, and
 * deleteAllPharmacies empties the table.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.Pharmacy;

import java.util.ArrayList;
import java.util.List;

public class PharmacyDao {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;

    public PharmacyDao(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void openDatabase() {
        database = dbHelper.openDatabase();
    }

    public void closeDatabase() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    /**
     * Returns all pharmacies in cursor order, or an empty list when the table has no rows.
     */
    public List<Pharmacy> getPharmacies() {
        openDatabase();
        List<Pharmacy> activityList = new ArrayList<>();

        String query = "select Pharmacy.* from Pharmacy ";

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                Pharmacy pharmacyModel = readPharmacy(cursor);
                activityList.add(pharmacyModel);
            }
        } finally {
            cursor.close();
        }

        closeDatabase();
        return activityList;
    }

    /**
     * Returns the pharmacy row of the given id that the given visit recorded products for, or null.
     */
    public Pharmacy getVisitPharmacy(int pharmacyId, int visitId) {
        openDatabase();
        Pharmacy pharmacy = null;
        // Values are bound as arguments; example: pharmacyId 4 with visitId 9 matches only if some
        // PharmacyActivity row has ActivityID 9 and PharmacyID 4.
        String query = "select Pharmacy.* from Pharmacy where ID = ? and ID in (select PharmacyID from PharmacyActivity where ActivityID = ?)";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(pharmacyId), String.valueOf(visitId)});
        try {
            // Only the first matching row is mapped; with no match the method returns null.
            if (cursor.moveToNext()) {
                pharmacy = readPharmacy(cursor);
            }
        } finally {
            cursor.close();
        }
        closeDatabase();
        return pharmacy;
    }

    /**
     * Maps the row the cursor is on, so the caller must have moved onto a row first; a missing
     * column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private Pharmacy readPharmacy(Cursor cursor) {
        Pharmacy pharmacyModel = new Pharmacy();
        pharmacyModel.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        pharmacyModel.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        pharmacyModel.setAddress1(cursor.getString(cursor.getColumnIndexOrThrow("Address1")));
        pharmacyModel.setAddress2(cursor.getString(cursor.getColumnIndexOrThrow("Address2")));
        pharmacyModel.setAddress3(cursor.getString(cursor.getColumnIndexOrThrow("Address3")));
        pharmacyModel.setAddress4(cursor.getString(cursor.getColumnIndexOrThrow("Address4")));
        pharmacyModel.setBrickId(cursor.getInt(cursor.getColumnIndexOrThrow("BrickID")));
        pharmacyModel.setDistributerId(cursor.getInt(cursor.getColumnIndexOrThrow("DistributerID")));
        pharmacyModel.setBranchId(cursor.getInt(cursor.getColumnIndexOrThrow("BranchID")));
        pharmacyModel.setCustomerType(cursor.getInt(cursor.getColumnIndexOrThrow("CustomerType")));
        pharmacyModel.setUnifiedCustomerCode(cursor.getInt(cursor.getColumnIndexOrThrow("UnifiedCustomerCode")));
        return pharmacyModel;
    }


    /**
     * A null list returns false without opening the database, and an empty list opens it, inserts
     * nothing and returns true. Existing rows are not removed, so deleteAllPharmacies must run
     * first for a full replacement.
     */
    public boolean savePharmacies(List<Pharmacy> pharmacies) {
        if(pharmacies == null) {
            return false;
        }
        openDatabase();
        // Reused for every pharmacy; all eleven columns are put each pass, so no value carries
        // over from the previous row.
        ContentValues values = new ContentValues();

        for(int i = 0; i < pharmacies.size(); i++) {

            Pharmacy pharmacy = pharmacies.get(i);
            values.put("ID", pharmacy.getId());
            values.put("Name", pharmacy.getName());
            values.put("BrickID", pharmacy.getBrickId());
            values.put("Address1", pharmacy.getAddress1());
            values.put("Address2", pharmacy.getAddress2());
            values.put("Address3", pharmacy.getAddress3());
            values.put("Address4", pharmacy.getAddress4());
            values.put("CustomerType", pharmacy.getCustomerType());
            values.put("DistributerID", pharmacy.getDistributerId());
            values.put("BranchID", pharmacy.getBranchId());
            values.put("UnifiedCustomerCode" , pharmacy.getUnifiedCustomerCode());

            // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so the loop
            // continues past a failed row.
            database.insert("Pharmacy", null, values);
        }

      closeDatabase();
        return true;
    }


    /**
     * Returns true only if at least one pharmacy was deleted, so an empty table gives false.
     */
    public boolean deleteAllPharmacies() {
        openDatabase();

        int deleted = database.delete("Pharmacy", null, null);
        closeDatabase();

        return deleted > 0;
    }

}
