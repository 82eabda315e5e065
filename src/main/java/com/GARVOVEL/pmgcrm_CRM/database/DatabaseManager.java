package com.GARVOVEL.pmgcrm_CRM.database;

import android.content.Context;

/**
 * Built at start-up (SBPApplicationClass, ActivitySplash): sets up the shared database helper
 * with the application context before any screen or service opens it.
 */
public class DatabaseManager {

    public DatabaseManager(Context context) {
        MedRepDatabaseHelper.getInstance(context);
    }
}
