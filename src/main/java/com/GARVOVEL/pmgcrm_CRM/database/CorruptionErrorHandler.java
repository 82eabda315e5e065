package com.GARVOVEL.pmgcrm_CRM.database;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

/**
 * The DatabaseErrorHandler that MedRepDatabaseHelper hands to SQLiteOpenHelper for sbp_medrep.db.
 * A corrupt file is removed the framework's way, so the next open creates it anew and the data
 * comes back with the next download.
 */
public class CorruptionErrorHandler implements DatabaseErrorHandler {

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        new DefaultDatabaseErrorHandler().onCorruption(dbObj);
    }
}
