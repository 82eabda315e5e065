/*
 * Stores DeviceLog entries in the LocationLog table and tracks their upload state with two flags.
 * Every save forces IsUpdated = 1 and IsSubmitted = 0, so new rows show up in getUnsubmitted.
 * markSubmitted later flips both flags, matching rows by LogDateTime. getLatest picks the row with
 * the highest rowid. Each query or write method opens the database and closes it before returning.
 */
package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.DeviceLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationLogStore {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public LocationLogStore(Context context) {
        this.dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        this.database = this.dbHelper.openDatabase();
    }

    public void close() {
        if (this.dbHelper != null) {
            this.dbHelper.closeDatabase();
        }

    }

    public List<DeviceLog> getAll() {
        this.open();
        List<DeviceLog> result = new ArrayList<>();
        String query = "select LocationLog.* from LocationLog ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                result.add(this.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Returns null when the table is empty, because max(rowid) is then NULL and no row matches.
     * The subquery names the table in lower case; SQLite identifiers are case-insensitive, so it
     * is the same table.
     */
    public DeviceLog getLatest() {
        this.open();
        new ArrayList<DeviceLog>();
        DeviceLog latest = null;
        // Row with the highest rowid, i.e. the most recently inserted log
        String query = "select LocationLog.* from LocationLog where rowid = ( select max(rowid) from locationlog ) ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                latest = this.fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }

        this.close();
        return latest;
    }

    public List<DeviceLog> getUnsubmitted() {
        this.open();
        List<DeviceLog> result = new ArrayList<>();
        String query = "select LocationLog.* from LocationLog Where IsSubmitted = 0 and IsUpdated = 1 ";
        Cursor cursor = this.database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                result.add(this.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }

        this.close();
        return result;
    }

    /**
     * Copies the current row into a new DeviceLog. Coordinates and LogDateTime stay as strings.
     * The longitude column is spelled GPSLongtitude, and save and saveList write the same
     * spelling.
     */
    private DeviceLog fromCursor(Cursor cursor) {
        DeviceLog log = new DeviceLog();
        log.setLogId(cursor.getInt(cursor.getColumnIndexOrThrow("LogID")));
        log.setPersonId(cursor.getInt(cursor.getColumnIndexOrThrow("PersonID")));
        log.setDeviceActivity(cursor.getString(cursor.getColumnIndexOrThrow("DeviceActivity")));
        log.setDeviceSerial(cursor.getString(cursor.getColumnIndexOrThrow("DeviceSerial")));
        log.setGpsLatitude(cursor.getString(cursor.getColumnIndexOrThrow("GPSLatitude")));
        log.setGpsLongitude(cursor.getString(cursor.getColumnIndexOrThrow("GPSLongtitude")));
        log.setLogDateTime(cursor.getString(cursor.getColumnIndexOrThrow("LogDateTime")));
        log.setSatelliteInfo(cursor.getString(cursor.getColumnIndexOrThrow("SatelliteInfo")));
        log.setIsSubmitted(cursor.getInt(cursor.getColumnIndexOrThrow("IsSubmitted")));
        log.setIsUpdated(cursor.getInt(cursor.getColumnIndexOrThrow("IsUpdated")));
        return log;
    }

    /**
     * Inserts each log as a new row with no delete beforehand, so saving the same log twice adds
     * it twice. A null list gives false without opening the database; an empty list opens, inserts
     * nothing and returns true.
     */
    public Boolean saveList(List<DeviceLog> logs) {
        int index = 0;
        if (logs == null) {
            return false;
        } else {
            this.open();
            // A single ContentValues is reused; all ten keys are rewritten for each log, so
            // nothing carries over between rows.
            ContentValues values = new ContentValues();

            while (index < logs.size()) {
                DeviceLog log = logs.get(index);
                values.put("LogID", log.getLogId());
                values.put("PersonID", log.getPersonId());
                values.put("DeviceActivity", log.getDeviceActivity());
                values.put("DeviceSerial", log.getDeviceSerial());
                values.put("GPSLatitude", log.getGpsLatitude());
                values.put("GPSLongtitude", log.getGpsLongitude());
                values.put("LogDateTime", log.getLogDateTime());
                values.put("SatelliteInfo", log.getSatelliteInfo());
                // The flags are forced here regardless of the values held in the DeviceLog, which
                // places every saved row in the getUnsubmitted set.
                values.put("IsUpdated", 1);
                values.put("IsSubmitted", 0);
                this.database.insert("LocationLog", null, values);
                ++index;
            }

            this.close();
            return true;
        }
    }

    /**
     * Single-row form of saveList with the same forced flags. It returns false only for a null
     * log; the insert result is not examined.
     */
    public Boolean save(DeviceLog log) {
        if (log == null) {
            return false;
        } else {
            this.open();
            ContentValues values = new ContentValues();
            values.put("LogID", log.getLogId());
            values.put("PersonID", log.getPersonId());
            values.put("DeviceActivity", log.getDeviceActivity());
            values.put("DeviceSerial", log.getDeviceSerial());
            values.put("GPSLatitude", log.getGpsLatitude());
            values.put("GPSLongtitude", log.getGpsLongitude());
            values.put("LogDateTime", log.getLogDateTime());
            values.put("SatelliteInfo", log.getSatelliteInfo());
            values.put("IsUpdated", 1);
            values.put("IsSubmitted", 0);
            this.database.insert("LocationLog", null, values);
            this.close();
            return true;
        }
    }

    /**
     * Deletes all rows and reports true only if at least one was removed.
     */
    public boolean deleteAll() {
        this.open();
        int deleted = this.database.delete("LocationLog", null, null);
        this.close();
        boolean result = true;
        if (deleted <= 0) {
            result = false;
        }

        return result;
    }

    /**
     * Marks logs as sent by setting IsSubmitted = 1 and IsUpdated = 0, which drops them from
     * getUnsubmitted. Rows are matched by LogDateTime, bound as a parameter, not by LogID. Two
     * stored rows with the same timestamp are therefore both marked by one log in the list.
     */
    public void markSubmitted(List<DeviceLog> logs) {
        this.open();
        Iterator<DeviceLog> iterator = logs.iterator();

        while (iterator.hasNext()) {
            DeviceLog log = iterator.next();
            SQLiteDatabase db = this.database;
            db.execSQL("Update LocationLog Set IsSubmitted = 1 , IsUpdated = 0 Where LogDateTime = ?", new Object[]{log.getLogDateTime()});
        }

        this.close();
    }
}
