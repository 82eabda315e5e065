/*
 * Keeps the Roster table, which holds per-roster settings such as name, coordinates, daily visit
 * targets and sync data. Readers open the database through the helper, map each row with
 * readRoster, close it and return. Writers build ContentValues and target rows by ID. insertAll
 * and updateRoster also stamp rows with device values from NetworkUtils, and insertAll adds the
 * app's version name from the package manager, which is why the context is kept. getById and
 * getByPersonId keep the last row read and return a blank Roster rather than null when there is
 * none.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.model.Roster;

import java.util.ArrayList;
import java.util.List;

public class RosterDao  {

    private SQLiteDatabase database;
    private MedRepDatabaseHelper dbHelper;
    /**
     * Needed by insertAll and updateRoster for the package manager and NetworkUtils calls.
     */
    private Context context;

    public RosterDao(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
        this.context = context;
    }

    public void open() {
        // Open the database
        database = dbHelper.openDatabase();
    }

    public void close() {
        // Close the database
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
    }




    /**
     * Returns every roster row, and an empty table gives an empty list.
     */
    public List<Roster> getAll() {
        open();
        List<Roster> rosters = new ArrayList<>();
        String query = "select Roster.* from Roster ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                Roster roster = readRoster(cursor);
                rosters.add(roster);
            }
        } finally {
            cursor.close();
        }
        close();
        return rosters;
    }

    public Roster getById(int rosterId) {
        // rosterId is not used; the last roster row is returned
        open();
        // Starts as a blank Roster, so an empty table returns an object with default fields, not
        // null.
        Roster roster = new Roster();
        String query = "select Roster.* from Roster ";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                roster = readRoster(cursor);
            }
        } finally {
            cursor.close();
        }
        close();
        return roster;
    }

    public boolean insertAll(List<Roster> records) {
        // One ContentValues is reused across records. Most keys are put on every pass, but if the
        // package-info block throws, Version and DeviceSerial keep the previous record's values,
        // or stay absent on the first record.
        ContentValues values = new ContentValues();
        if (records == null) {
            return false;
        }
        open();
        for (int i = 0; i < records.size(); i++) {
            Roster roster = records.get(i);
            values.put("ID", roster.getId());
            values.put("Name", roster.getName());
            // The key is spelled Longtude, the same as in readRoster and updateRoster. Renaming
            // one without the others breaks the mapping.
            values.put("Longtude", roster.getLongitude());
            values.put("Latitude", roster.getLatitude());
            values.put("VisitsPerDay", roster.getVisitsPerDay());
            values.put("HospitalVisitsPerDay", roster.getHospitalVisitsPerDay());
            values.put("PharmacyVisitsPerDay", roster.getPharmacyVisitsPerDay());
            values.put("DebugFlag", roster.getDebugFlag());
            try {
                // Version is the installed app's versionName, not a value from the record, so
                // every row inserted in one call gets the same version.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(),0);
                values.put("Version", pInfo.versionName);
                values.put("DeviceSerial", NetworkUtils.getDeviceId2(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // HardwareSerial is read in its own try, so a failure there leaves Version and
            // DeviceSerial in place. On failure the key keeps its previous value or stays absent.
            try{
                values.put("HardwareSerial", NetworkUtils.getDeviceSerial(context));
            }catch (Exception e){

            }

            values.put("LastSync", roster.getLastSync());
            values.put("AppsPermitFakeGPS", roster.getAppsPermitFakeGps());
            // Insert results are not checked, so true means the loop finished.
            database.insert("Roster", null, values);
        }
        close();
        return true;
    }

    /**
     * Rewrites the editable columns of the row whose ID equals roster.getId(), leaving Version and
     * ID unchanged. The result is false only when an exception is thrown, so an ID with no row
     * still returns true.
     */
    public boolean updateRoster(Roster roster) {
        open();
        boolean result = true;
        try {
            int id = roster.getId();
            String name = roster.getName();
            String latitude = roster.getLatitude();
            String longitude = roster.getLongitude();
            int visitsPerDay = roster.getVisitsPerDay();
            int hospitalVisitsPerDay = roster.getHospitalVisitsPerDay();
            ContentValues values = new ContentValues();
            values.put("Name", name);
            values.put("Latitude", latitude);
            values.put("Longtude", longitude);
            values.put("VisitsPerDay", visitsPerDay);
            values.put("HospitalVisitsPerDay", hospitalVisitsPerDay);
            values.put("PharmacyVisitsPerDay", roster.getPharmacyVisitsPerDay());
            values.put("LastSync", roster.getLastSync());
            values.put("DebugFlag", roster.getDebugFlag());
            // This call sits outside the inner try, so if it throws, the outer catch skips the
            // update and returns false.
            values.put("DeviceSerial", NetworkUtils.getDeviceId2(context));
            try {
                values.put("HardwareSerial", NetworkUtils.getDeviceSerial(context));
            } catch (Exception e){

            }
            values.put("AppsPermitFakeGPS", roster.getAppsPermitFakeGps());
            String whereClause = "ID= ? ";
            String[] whereArgs = {String.valueOf(id)};
            database.update("Roster", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        close();
        return result;

    }



    /**
     * Writes only Version, LastSync and AppsPermitFakeGPS for the row with the roster's ID, and
     * other columns stay as they are.
     */
    public boolean updateVersionAndSync(Roster roster) {
        open();
        boolean result = true;
        try {
            int id = roster.getId();
            ContentValues values = new ContentValues();
            values.put("Version", roster.getVersion());
            values.put("LastSync", roster.getLastSync());
            values.put("AppsPermitFakeGPS", roster.getAppsPermitFakeGps());
            String whereClause = "ID= ? ";
            String[] whereArgs = {String.valueOf(id)};
            // Update the record
            database.update("Roster", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        close();
        return result;

    }

    /**
     * Touches only AppsPermitFakeGPS on the row with the matching ID.
     */
    public boolean updateFakeGpsPermit(Roster roster) {
        open();
        boolean result = true;
        try {
            int id = roster.getId();
            ContentValues values = new ContentValues();
            values.put("AppsPermitFakeGPS", roster.getAppsPermitFakeGps());
            String whereClause = "ID= ? ";
            String[] whereArgs = {String.valueOf(id)};
            // Update the record
            database.update("Roster", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        close();
        return result;

    }
    public boolean deleteById(int id) {
        open();
        // Deletes the roster row whose ID matches id
        int rowsDeleted = database.delete("Roster", "ID= ? ", new String[]{String.valueOf(id)});
        close();
        return rowsDeleted > 0;
    }

    public boolean deleteAll() {
        open();
        // Delete all records
        int rowsDeleted = database.delete("Roster", null, null);
        close();
        // False when the table had no rows.
        return rowsDeleted > 0;
    }

    /**
     * The first six columns are required, and a missing one throws to the caller.
     * PharmacyVisitsPerDay, DebugFlag and DeviceSerial share one try, so if the first is missing
     * the other two are skipped silently. Version and LastSync are read in finally with no catch,
     * so they are required as well. HardwareSerial and AppsPermitFakeGPS each have their own try
     * and keep their defaults when absent.
     */
    private Roster readRoster(Cursor cursor) {
        Roster roster = new Roster();
        roster.setId(cursor.getInt(cursor.getColumnIndexOrThrow("ID")));
        roster.setName(cursor.getString(cursor.getColumnIndexOrThrow("Name")));
        roster.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("Longtude")));
        roster.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("Latitude")));
        roster.setVisitsPerDay(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("VisitsPerDay"))));
        roster.setHospitalVisitsPerDay(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("HospitalVisitsPerDay"))));

        try {
            roster.setPharmacyVisitsPerDay(cursor.getInt(cursor.getColumnIndexOrThrow("PharmacyVisitsPerDay")));
            roster.setDebugFlag(cursor.getInt(cursor.getColumnIndexOrThrow("DebugFlag")));
            roster.setDeviceSerial(cursor.getString(cursor.getColumnIndexOrThrow("DeviceSerial")));
        } catch (Exception e){

        } finally {
            roster.setVersion(cursor.getString(cursor.getColumnIndexOrThrow("Version")));
            roster.setLastSync(cursor.getString(cursor.getColumnIndexOrThrow("LastSync")));
        }
        try{
            roster.setHardwareSerial(cursor.getString(cursor.getColumnIndexOrThrow("HardwareSerial")));
        }catch (Exception e){

        }
        try {
            roster.setAppsPermitFakeGps(cursor.getString(cursor.getColumnIndexOrThrow("AppsPermitFakeGPS")));
        }catch (Exception e){

        }
        return roster;
    }

    public Roster getByPersonId(int personId) {
        open();

        Roster roster = new Roster();
        // Joins Roster to RosterPerson on RosterID and keeps rows for the given person, whose id
        // is joined into the SQL text. With several matches the last one read wins, and with none
        // a blank Roster is returned.
        String query = " select Roster.* "
                + " from Roster , RosterPerson "
                + " where Roster.ID =  RosterPerson.RosterID "
                + " and RosterPerson.PersonID = " + personId;

        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                roster = readRoster(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        close();
        return roster;
    }

    public Roster getByName(String name) {
        return null;
    }

}
