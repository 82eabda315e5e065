package com.GARVOVEL.pmgcrm_CRM.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the second file, sbp_medrep_activitylog.db, which holds only the ActivityLog table that
 * ActivityLogDao writes. The table's CREATE text is the one in MedRepDatabaseHelper.
 */
public class ActivityLogDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sbp_medrep_activitylog.db";
    private static final int DATABASE_VERSION = 1;

    private Context context;

    public ActivityLogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MedRepDatabaseHelper.getInstance(context).SQL_CREATE_ACTIVITY_LOG);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
