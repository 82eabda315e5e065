/*
 * Wraps one SQLite database file described by a DatabaseInfo. getVersion and query open it on
 * first use with openOrCreateDatabase, and the handle is kept until close. query runs raw SQL and
 * copies the whole cursor into a QueryResult of column names and rows of strings. SQLiteMonitor
 * shares one instance per path and closes them all when it stops.
 */
package com.cyrarix.sdk.monitors.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.cyrarix.sdk.monitors.sqlite.model.DatabaseInfo;
import com.cyrarix.sdk.monitors.sqlite.model.QueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reference to sqlite database.
 *
 */
class DatabaseConnection {

    /**
     * Null until the first open and again after close. openIfNeeded reopens it whenever isOpen is
     * false, so a closed connection can be used again.
     */
    private SQLiteDatabase database;

    private final DatabaseInfo info;

    DatabaseConnection(DatabaseInfo info) {
        this.info = info;
    }

    /**
     * openOrCreateDatabase creates the file at the info path if it does not exist yet.
     */
    private synchronized void openIfNeeded() {
        if (!isOpen()) {
            database = SQLiteDatabase.openOrCreateDatabase(info.getPath(), null);
        }
    }

    void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    DatabaseInfo getInfo() {
        return info;
    }

    int getVersion() {
        openIfNeeded();
        return database.getVersion();
    }

    boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Queries the database and returns the column names and all rows as strings.
     *
     * @param query         SQL query to execute
     * @param selectionArgs You may include ?s in where clause, which will be replaced by the values from selectionArgs
     * @return result
     */
    QueryResult query(String query, String[] selectionArgs) {
        openIfNeeded();

        Cursor cursor = database.rawQuery(query, selectionArgs);
        try {
            String[] columns = new String[cursor.getColumnCount()];
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                columns[i] = cursor.getColumnName(i);
            }

            List<String[]> data = new ArrayList<>();
            // moveToFirst returns false for an empty result, so data stays empty while columns
            // still lists the names.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String[] row = new String[columns.length];
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row[i] = columnToString(cursor, i);
                    }
                    data.add(row);
                    cursor.moveToNext();
                }
            }

            return new QueryResult(columns, data);
        } finally {
            // Closing in finally releases the cursor even when reading a cell throws.
            cursor.close();
        }
    }

    /**
     * Renders a cell by its storage type. For example, INTEGER 42 gives "42", REAL 1.5 gives
     * "1.5", SQL NULL gives the text null, and a BLOB gives Base64 text encoded with DEFAULT
     * flags.
     */
    private String columnToString(Cursor c, int column) {
        switch (c.getType(column)) {
            case Cursor.FIELD_TYPE_NULL:
                return "null";
            case Cursor.FIELD_TYPE_STRING:
                return c.getString(column);
            case Cursor.FIELD_TYPE_INTEGER:
                return Long.toString(c.getLong(column));
            case Cursor.FIELD_TYPE_FLOAT:
                return Double.toString(c.getDouble(column));
            case Cursor.FIELD_TYPE_BLOB:
                return android.util.Base64.encodeToString(c.getBlob(column), android.util.Base64.DEFAULT);
            default:
                return "Unknown column type: " + c.getType(column);
        }
    }
}
