package com.GARVOVEL.pmgcrm_CRM.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the Customer table: the connection settings of the corporate server (host, live and
 * test port, environment) that the customer directory returns at login.
 */
public class SettingsDao {
    private MedRepDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public SettingsDao(Context context) {
        dbHelper = MedRepDatabaseHelper.getInstance(context);
    }

    public void open() {
        database = dbHelper.openDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.closeDatabase();
    }

    public List<ActivityCode> getAll() {
        List<ActivityCode> settings = new ArrayList<ActivityCode>();
        open();
        Cursor cursor = database.rawQuery("select Customer.* from Customer", null);
        try {
            while (cursor.moveToNext()) {
                settings.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        close();
        return settings;
    }

    /**
     * The base address, http://host:port, of the stored settings; the test port when the user
     * connects to the Test environment. Throws when no settings are stored.
     */
    public String getServerUrl(boolean useAlternatePort) {
        return AppUtils.buildServerUrl(getAll().get(0), useAlternatePort);
    }

    private ActivityCode fromCursor(Cursor cursor) {
        ActivityCode code = new ActivityCode();
        code.setCorporateId(cursor.getInt(cursor.getColumnIndexOrThrow("CorporateID")));
        code.setHost(cursor.getString(cursor.getColumnIndexOrThrow("CorporateIP")));
        code.setPort(cursor.getString(cursor.getColumnIndexOrThrow("CorporateServicePort")));
        code.setTestPort(cursor.getString(cursor.getColumnIndexOrThrow("CorporateTestServicePort")));
        code.setActivationFlag(cursor.getInt(cursor.getColumnIndexOrThrow("Active")));
        code.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("ResponseMessage")));
        code.setAuthenticationFlag(cursor.getInt(cursor.getColumnIndexOrThrow("AuthenticationFlag")));
        code.setEnvironment(cursor.getString(cursor.getColumnIndexOrThrow("UserWillConnectTO")));
        return code;
    }

    public boolean insert(ActivityCode code) {
        if (code == null)
            return false;
        ContentValues values = new ContentValues();
        values.put("CorporateID", code.getCorporateId());
        values.put("CorporateIP", code.getHost());
        values.put("CorporateServicePort", code.getPort());
        values.put("CorporateTestServicePort", code.getTestPort());
        values.put("Active", code.getActivationFlag());
        values.put("ResponseMessage", code.getMessage());
        values.put("AuthenticationFlag", code.getAuthenticationFlag());
        values.put("UserWillConnectTO", code.getEnvironment());
        open();
        database.insert("Customer", null, values);
        close();
        return true;
    }

    /**
     * Returns true only if at least one row was removed.
     */
    public boolean deleteAll() {
        open();
        int count = database.delete("Customer", null, null);
        close();
        return (count > 0);
    }
}
